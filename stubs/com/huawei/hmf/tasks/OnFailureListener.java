// Stand-in for the Huawei HMS services (not rebuilt): called with the error of a failed task.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
