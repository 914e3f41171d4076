package com.netease.mpay.task.core;

import com.netease.mpay.task.core.error.ErrorCode;

/**
 * The outcome of a task, on the main thread: its parsed answer, or why it failed.
 */
public interface TaskCallback {
    void onFailure(ErrorCode code, String message);

    void onSuccess(Object result);
}
