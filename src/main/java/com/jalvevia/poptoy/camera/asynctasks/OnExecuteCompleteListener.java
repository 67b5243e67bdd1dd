/*
 * Callback that receives the result of finished background work.
 */
package com.jalvevia.poptoy.camera.asynctasks;

public interface OnExecuteCompleteListener<T> {
    void onExecuted(T result);
}
