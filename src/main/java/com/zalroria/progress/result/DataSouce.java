/*
 * A lazily created singleton that forwards each added ProgressEntity to the one registered
 * AddProgressResultInterface, and drops it when none is set.
 */
package com.zalroria.progress.result;

import com.zalroria.progress.entity.ProgressEntity;

public class DataSouce {

    private  static  DataSouce dataSouce;

    public static DataSouce getInstance(){
        if (dataSouce==null){
            dataSouce=new DataSouce();
        }
        return dataSouce;

    }

    private  AddProgressResultInterface progressResultInterface;


    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setProgressResultInterface(AddProgressResultInterface progressResultInterface) {
        this.progressResultInterface = progressResultInterface;
    }

    public void addProgress(ProgressEntity progressEntity){
         if (progressResultInterface!=null){
             progressResultInterface.addProgressResult(progressEntity);
         }
    }
}
