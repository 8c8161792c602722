/*
 * JUnit checks of the library lifecycle: a matching version starts and disposes, wrong versions or
 * a zero third argument are refused with specific error codes, and a second live library or a
 * second dispose is refused. Each test disposes what it starts, so the next test can start a
 * library again.
 */
package com.obdavio.nxpowerlite.sdk;

import static com.obdavio.nxpowerlite.sdk.OptimizerLibrary.NXSDK_VER_MAJOR;
import static com.obdavio.nxpowerlite.sdk.OptimizerLibrary.NXSDK_VER_MINOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class OptimizerLibraryTest
{
	/**
	 * Runs the call, requires it to throw NXException, and compares that exception's errorCode
	 * with the expected one.
	 */
	private static void assertError(NXException.NXErr expected, org.junit.jupiter.api.function.Executable call)
	{
		assertEquals(expected, assertThrows(NXException.class, call).errorCode());
	}

	@Test
	void startsAndDisposes() throws NXException
	{
		OptimizerLibrary library = new OptimizerLibrary(NXSDK_VER_MAJOR, NXSDK_VER_MINOR, 2);
		library.dispose();
		new OptimizerLibrary(NXSDK_VER_MAJOR, NXSDK_VER_MINOR).dispose();
	}

	@Test
	void refusesBadStarts()
	{
		// A newer major version is incompatible, while a newer minor version is reported as the
		// SDK being too old.
		assertError(NXException.NXErr.nxerrSDKIncompatible, () -> new OptimizerLibrary(NXSDK_VER_MAJOR + 1, 0));
		assertError(NXException.NXErr.nxerrSDKTooOld, () -> new OptimizerLibrary(NXSDK_VER_MAJOR, NXSDK_VER_MINOR + 1));
		assertError(NXException.NXErr.nxerrInvalidParameter, () -> new OptimizerLibrary(NXSDK_VER_MAJOR, NXSDK_VER_MINOR, 0));
		// No library is live at this point, so a bare Optimizer is refused as not initialized.
		assertError(NXException.NXErr.nxerrNotInitialized, Optimizer::new);
	}

	@Test
	void refusesSecondLibraryAndSecondDispose() throws NXException
	{
		OptimizerLibrary library = new OptimizerLibrary(NXSDK_VER_MAJOR, NXSDK_VER_MINOR);
		assertError(NXException.NXErr.nxerrAlreadyInitialized, () -> new OptimizerLibrary(NXSDK_VER_MAJOR, NXSDK_VER_MINOR));
		library.dispose();
		assertError(NXException.NXErr.nxerrNotInitialized, library::dispose);
	}
}
