// Stand-in for the Huawei HMS services (not rebuilt): called with the value of a successful task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
