/*
 * Command-line example that starts the SDK library, optimizes one input file into a separate
 * output file with JPEG metadata removal allowed, prints progress while it runs, and then prints
 * the status and details of the file it processed; any SDK error is reported by its error code.
 */
import com.obdavio.nxpowerlite.sdk.IProgressCallback;
import com.obdavio.nxpowerlite.sdk.ICancelCallback;
import com.obdavio.nxpowerlite.sdk.NXException;
import com.obdavio.nxpowerlite.sdk.Optimizer;
import com.obdavio.nxpowerlite.sdk.OptimizerLibrary;

//  Optimizes one file to a new file: OptimizeFile <input> <output>
public class OptimizeFile {

  public static void main(String[] args)
  {
	  // Both paths are required; with fewer arguments it prints usage and returns without touching
	  // the SDK.
	  if (args.length < 2)
	  {
		  System.out.println("usage: OptimizeFile <input> <output>");
		  return;
	  }
	  try
	  {
		  // The library must exist before any Optimizer is created, or the Optimizer constructor
		  // fails with nxerrNotInitialized.
		  OptimizerLibrary optLib = new OptimizerLibrary(OptimizerLibrary.NXSDK_VER_MAJOR, OptimizerLibrary.NXSDK_VER_MINOR);
		  Optimizer nxOptimizer = new Optimizer();
		  nxOptimizer.allowRemoveMetadataJPEG(true);

		  IProgressCallback progress = (current, total) -> System.out.println("progress " + current + "/" + total);
		  // Always answers no, so the run ends only by completing or failing.
		  ICancelCallback cancel = () -> false;
		  Optimizer.NXStatus nxStatus = nxOptimizer.optimizeEx(args[0], args[1], progress, cancel);

		  System.out.println("status: " + nxStatus);
		  System.out.println("file type: " + nxOptimizer.lastFileType());
		  System.out.println("had hidden content: " + nxOptimizer.lastFileHadHiddenContent());
		  System.out.println("hidden content removed: " + nxOptimizer.lastFileHiddenContentRemoved());

		  nxOptimizer.dispose();
		  optLib.dispose();
	  }
	  catch (NXException e)
	  {
		  System.out.println("error: " + e.errorCode());
	  }
  }
}
