package com.obdavio.nxpowerlite.sdk.internal;

import com.obdavio.nxpowerlite.sdk.ICancelCallback;
import com.obdavio.nxpowerlite.sdk.IProgressCallback;

/**
 * Adapter handed to the native optimizer; either callback may be null, and each method then falls
 * back to a no-op.
 */
public class ProgressCancelCallbackDelegate
{
	private IProgressCallback _iProgressCallback;
	private ICancelCallback _iCancelCallback;

	public ProgressCancelCallbackDelegate(IProgressCallback iProgressCallback, ICancelCallback iCancelCallback) {
		_iProgressCallback = iProgressCallback;
		_iCancelCallback = iCancelCallback;
	}

	//
	// Nx Native library uses this from its callback upcall
	//
	public boolean cancel() {
		// With no cancel callback the answer is false, so the run continues.
		if (null != _iCancelCallback) {
			return _iCancelCallback.cancel();
		}
		return false;
	}

	//
	// Nx Native library uses this from its callback upcall
	//
	public void progress(int current, int total) {
		// Progress is dropped when no progress callback was supplied.
		if (null != _iProgressCallback) {
			_iProgressCallback.progress(current, total);
		}
	}
}
