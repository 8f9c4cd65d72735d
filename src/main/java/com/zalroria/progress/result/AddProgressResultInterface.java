/*
 * Callback that receives each ProgressEntity passed through DataSouce.addProgress.
 */
package com.zalroria.progress.result;

import com.zalroria.progress.entity.ProgressEntity;

public interface AddProgressResultInterface {

    void  addProgressResult(ProgressEntity progressEntity);
}
