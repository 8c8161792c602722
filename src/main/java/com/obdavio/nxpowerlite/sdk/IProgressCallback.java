package com.obdavio.nxpowerlite.sdk;

/**
 * The IProgressCallback is a callback interface required by certain methods.
 */

public interface IProgressCallback {
    /**
     * Reports on an operation progress.
     * @param current specifies the current progress of an operation.
     * @param total specifies the amount of progress to complete the operation.
     */
    void progress(int current, int total);
}
