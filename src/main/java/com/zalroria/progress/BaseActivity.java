/*
 * Injects views into @BindView fields. After the layout is inflated, each annotated field in the
 * activity's class, and in its superclasses below BaseActivity, is set to findViewById of the
 * annotation's id.
 */
package com.zalroria.progress;

import android.app.Activity;

import com.zalroria.progress.utils.BindView;

import java.lang.reflect.Field;

/**
 * Fills each @BindView field with its view as soon as the content view is set.
 */
public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Walks up from the runtime class and stops at BaseActivity, so fields declared in
        // BaseActivity or above are never scanned.
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView != null) {
                    try {
                        field.setAccessible(true);
                        field.set(this, findViewById(bindView.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
