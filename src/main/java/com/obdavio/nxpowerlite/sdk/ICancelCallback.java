package com.obdavio.nxpowerlite.sdk;

/**
* The ICancelCallback interface is a callback interface required by certain methods.
*/
public interface ICancelCallback
{
    /**
     * Checks whether an operation should be interrupted.
     * @return true if aborting required, false otherwise.
     */
    boolean cancel();
}
