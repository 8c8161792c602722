package com.obdavio.nxpowerlite.sdk;

import com.obdavio.nxpowerlite.sdk.internal.NativeOptimizerWrapper;

/** The exception that is thrown by NXOptimizerLib occurrences */
public class NXException extends Exception {
    /**
     * Indicates the reason for a failure
     */
    public enum NXErr {
        /**  Indicates success of  an operation */
        nxerrNoError(NativeOptimizerWrapper.generalErrorsStart() + 0),
        /** Already initialized */
        nxerrAlreadyInitialized(NativeOptimizerWrapper.generalErrorsStart() + 1),
        /** Not initialized */
        nxerrNotInitialized(NativeOptimizerWrapper.generalErrorsStart() + 2),
        /** Failed to initialize NX library */
        nxerrFailedToInitialize(NativeOptimizerWrapper.generalErrorsStart() + 3),
        /** bad handle */
        nxerrBadHandle(NativeOptimizerWrapper.generalErrorsStart() + 4),
        /** Bad memory allocation */
        nxerrBadMemoryAllocation(NativeOptimizerWrapper.generalErrorsStart() + 5),
        /** Invalid parameter */
        nxerrInvalidParameter(NativeOptimizerWrapper.generalErrorsStart() + 6),
        /** Insufficient disk space available */
        nxerrOutOfDiskSpace(NativeOptimizerWrapper.generalErrorsStart() + 10),
        /** Wrong version of SDK files */
        nxerrSDKIncompatible(NativeOptimizerWrapper.generalErrorsStart() + 11),
        /** Wrong version of SDK files  */
        nxerrSDKTooOld(NativeOptimizerWrapper.generalErrorsStart() + 12),
        /** Incompatible components - One or more components versions are not compatible. */
        nxerrIncompatibleComponents(NativeOptimizerWrapper.generalErrorsStart() + 13),
        /** Unexpected Exception - An unexpected error has occurred. */
        nxerrUnexpectedException(NativeOptimizerWrapper.generalErrorsStart() + 15),
        /**
         * Offsets in this list are relative to the native general-error base, and some numbers are
         * left unused (7 to 9, 14, 16 to 19). A native code that lands in a gap has no constant
         * here and so is reported as nxerrNoError.
         */
        nxerrMoreData(NativeOptimizerWrapper.generalErrorsStart() + 20),
        /** If getting a property is unavailable*/
        nxerrPropertyNotReady(NativeOptimizerWrapper.generalErrorsStart() + 21),

        /**
         * Internal errors count from a separate native base, so a constant's offset only means
         * something together with the base it is added to.
         */
        nxerrFailedToGeneratePipeName(NativeOptimizerWrapper.internalErrorsStart() + 1),
        nxerrFailedToCleanupPipe(NativeOptimizerWrapper.internalErrorsStart() + 2),
        nxerrFailedToSendMessageToOpt(NativeOptimizerWrapper.internalErrorsStart() + 3),
        nxerrFailedToReadMessageFromOpt(NativeOptimizerWrapper.internalErrorsStart() + 4),
        nxerrFailedToFindFreeOpt(NativeOptimizerWrapper.internalErrorsStart() + 5),
        nxerrFailedToStartOpt(NativeOptimizerWrapper.internalErrorsStart() + 6),
        nxerrFailedToTerminateOpt(NativeOptimizerWrapper.internalErrorsStart() + 7),
        nxerrFailedToCloseOptHandle(NativeOptimizerWrapper.internalErrorsStart() + 8),
        nxerrOptProcessTableIndexOutOfBounds(NativeOptimizerWrapper.internalErrorsStart() + 9),
        nxerrOptPipeReadingFilenameFailed(NativeOptimizerWrapper.internalErrorsStart() + 11),
        nxerrOptPipeReadingSettingsFailed(NativeOptimizerWrapper.internalErrorsStart() + 12),
        nxerrOptPipeReadingVersionProtocolFailed(NativeOptimizerWrapper.internalErrorsStart() + 14),
        nxerrFailedToDeleteOptFile(NativeOptimizerWrapper.internalErrorsStart() + 15),
        nxerrFailedToCopyString(NativeOptimizerWrapper.internalErrorsStart() + 19),
        nxerrFailedToSendProgressMsgRspToOpt(NativeOptimizerWrapper.internalErrorsStart() + 20),
        nxerrFailedToReadProgressMsgFromOpt(NativeOptimizerWrapper.internalErrorsStart() + 21),
        nxerrOptPipeReadingProgressMsgRspFailed(NativeOptimizerWrapper.internalErrorsStart() + 22),
        nxerrOptPipeWritingProgressMsgFailed(NativeOptimizerWrapper.internalErrorsStart() + 23),
        nxerrFailedToCreateTempFile(NativeOptimizerWrapper.internalErrorsStart() + 24);


            /**
             * This holds the absolute native code, base plus offset, which is what getNXErrFromInt
             * compares against.
             */
            private final int _error;

        NXErr(int errorValue)
        {
            this._error = errorValue;
        }

        /** Maps a native error number to its value; unknown numbers give nxerrNoError. */
        static NXErr getNXErrFromInt(int nXErrorNum)
        {
            // This is a linear scan in declaration order, so the first constant with a matching
            // code wins. If the two native bases ever made codes collide, the general-error entry
            // would shadow the internal one.
            for (NXErr e : values())
            {
                if (e._error == nXErrorNum) {
                    return e;
                }
            }
            return NXErr.nxerrNoError;
        }

    }
    private NXErr nxErr;
    private static final long serialVersionUID = -6888448888695577955L;

    /**
     * Constructors without an explicit error start as nxerrNoError. A caller can only tell an
     * actual failure kind from errorCode() after setNXErrorNum or the NXErr constructor has run.
     */
    NXException(){
        nxErr = NXErr.nxerrNoError;
    }
    NXException(String strMsg){
        super(strMsg);
        nxErr = NXErr.nxerrNoError;
    }
    NXException(NXErr aNXErr){
        nxErr = aNXErr;
    }

    /**
     * The raw number is converted right away. An unrecognised value is therefore lost and becomes
     * nxerrNoError rather than being kept as-is.
     */
    void setNXErrorNum(int nXErrorNum){
        nxErr = NXErr.getNXErrFromInt(nXErrorNum);
    }
    /**
     * To learn the reason for the failure (if any).
     * @return Reason for error.
     */
    public NXErr errorCode(){
        return  nxErr;
    }
}
