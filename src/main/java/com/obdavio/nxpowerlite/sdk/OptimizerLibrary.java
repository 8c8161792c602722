/*
 * Starts the native optimizer library after checking the caller's requested version against the
 * constants here. It terminates the library through dispose, or from finalize if that is still
 * pending. needsTerminate records whether a start completed and has not yet been terminated.
 */
package com.obdavio.nxpowerlite.sdk;

import com.obdavio.nxpowerlite.sdk.internal.NativeOptimizerWrapper;

//  Optimizer library 'manager' class
public class OptimizerLibrary {
	
  public static final int NXSDK_VER_MAJOR=6;
  public static final int NXSDK_VER_MINOR=0;

  /*  verMaj/verMin should be set to NXSDK_VER_MAJOR/NXSDK_VER_MINOR
  */
  private final int DEFAULT_NUM_OPTIMIZERS=1;
  
  private boolean needsTerminate;
  
  /**
   * The major version must match exactly, and the requested minor must not exceed NXSDK_VER_MINOR.
   * Examples: 6.0 passes, 6.1 throws nxerrSDKTooOld, and 5.0 throws nxerrSDKIncompatible.
   */
  private void initialize(int verMaj,  int verMin, int numOptimizerObjects) throws NXException
  {
	  needsTerminate=false;
	  
	  if (NXSDK_VER_MAJOR!=verMaj)
		  throw new NXException(NXException.NXErr.nxerrSDKIncompatible);
	  else if (NXSDK_VER_MINOR<verMin)
		  throw new NXException(NXException.NXErr.nxerrSDKTooOld);
	  
	  NativeOptimizerWrapper optLibW = new NativeOptimizerWrapper();  
	  if(optLibW != null)
	  {
	  	  optLibW.startOptimizerLibrary(verMaj, verMin, numOptimizerObjects);
		  // Set only after startOptimizerLibrary returns, so a start that throws leaves it false
		  // and finalize skips termination.
		  needsTerminate=true;
	  }
	  
	 
  }
  
  public OptimizerLibrary(int verMaj,  int verMin) throws NXException
  {
	  this.initialize(verMaj, verMin, DEFAULT_NUM_OPTIMIZERS);
  }
	
  public OptimizerLibrary(int verMaj,  int verMin, int numOptimizerObjects) throws NXException
  {
	  this.initialize(verMaj, verMin, numOptimizerObjects);
  }
  
  @Override
  protected void finalize() throws Throwable
  {
	  try
	  {
		  if(needsTerminate)
			  this.dispose();
	  }
	  finally
	  {
		  super.finalize();
	  }
  }
  
  /**
   * Uses a new wrapper rather than a stored one. Clearing the flag stops finalize from terminating
   * the library a second time.
   */
  public void dispose() throws NXException
  {

	  NativeOptimizerWrapper optLibW = new NativeOptimizerWrapper();  
	  if(optLibW != null)
	  {
		  optLibW.terminateOptimizerLibrary();
		  needsTerminate=false;
	  }
  }
}
