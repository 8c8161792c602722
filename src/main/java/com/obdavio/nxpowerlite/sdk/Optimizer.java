/*
 * Gives Java callers one native optimizer instance. The constructor creates a
 * NativeOptimizerWrapper and stores the handle that its newOptimizer returns. Every later method
 * passes that same handle to the wrapper method of the same name. The optimize calls turn the
 * wrapper's integer result into an NXStatus. The many setting pairs forward a value to the native
 * side or read one back, so no setting is cached in Java. dispose passes the handle to
 * terminateOptimizer, and the field keeps its value afterwards.
 */
package com.obdavio.nxpowerlite.sdk;

import com.obdavio.nxpowerlite.sdk.internal.NativeOptimizerWrapper;
import com.obdavio.nxpowerlite.sdk.internal.ProgressCancelCallbackDelegate;

public class Optimizer {

	/**
	 * Maps the integer results of the optimize calls to named outcomes. Each constant holds
	 * statusCodesStart() plus a fixed offset, so the absolute numbers come from the wrapper while
	 * the offsets are fixed here.
	 */
	public enum NXStatus {
	  /**
	   * Offsets start at 1 but are not contiguous: 8 and 13 through 18 have no constant.
	   */
	  nxstatusOk (NativeOptimizerWrapper.statusCodesStart() + 1),
	  nxstatusErrorOccurred (NativeOptimizerWrapper.statusCodesStart() + 2),
	  nxstatusUnsupportedFileFormat (NativeOptimizerWrapper.statusCodesStart() + 3),

	  nxstatusOptBusy (NativeOptimizerWrapper.statusCodesStart() + 4),
	  nxstatusFileInUse (NativeOptimizerWrapper.statusCodesStart() + 5),
	  nxstatusAlreadyOptimized (NativeOptimizerWrapper.statusCodesStart() + 6),
	  nxstatusCannotReduce (NativeOptimizerWrapper.statusCodesStart() + 7),

	  nxstatusOfficeFastSavedDoc (NativeOptimizerWrapper.statusCodesStart() + 9),
	  nxstatusInvalidFormat (NativeOptimizerWrapper.statusCodesStart() + 10),
	  nxstatusJPEGTooSmall (NativeOptimizerWrapper.statusCodesStart() + 11),
	  nxstatusFileVersionTooOld (NativeOptimizerWrapper.statusCodesStart() + 12),

	  nxstatusUnsupportedPDFSubset (NativeOptimizerWrapper.statusCodesStart() + 19),

	  nxstatusNotSavedByMSOffice (NativeOptimizerWrapper.statusCodesStart() + 20),
	  nxstatusFileVersionTooNew (NativeOptimizerWrapper.statusCodesStart() + 21),
	  nxstatusDigitallySigned (NativeOptimizerWrapper.statusCodesStart() + 22),
	  nxstatusEncryptedOrPassword (NativeOptimizerWrapper.statusCodesStart() + 23),

	  nxstatusFileNotFound (NativeOptimizerWrapper.statusCodesStart() + 24),
	  nxstatusOptCrashed (NativeOptimizerWrapper.statusCodesStart() + 25),
	  nxstatusTaggingFailed (NativeOptimizerWrapper.statusCodesStart() + 26),
	  nxstatusPDFFailure (NativeOptimizerWrapper.statusCodesStart() + 27),

	  nxstatusFailedToCopyInputFile (NativeOptimizerWrapper.statusCodesStart() + 28),
	  nxstatusCannotCreateOutputFile (NativeOptimizerWrapper.statusCodesStart() + 29),
	  nxstatusOutputFileExists (NativeOptimizerWrapper.statusCodesStart() + 30),

	  nxstatusOptimizerFailure (NativeOptimizerWrapper.statusCodesStart() + 31),
	  nxstatusUserCancelled (NativeOptimizerWrapper.statusCodesStart() + 32),
	  nxstatusUnsupportedTIFFFile (NativeOptimizerWrapper.statusCodesStart() + 33),
	  nxstatusUnsupportedTIFFTags (NativeOptimizerWrapper.statusCodesStart() + 34),
	  nxstatusCannotLockFile (NativeOptimizerWrapper.statusCodesStart() + 35),
	  nxstatusCannotReplaceFile (NativeOptimizerWrapper.statusCodesStart() + 36);
	  
	  /**
	   * Absolute code that getNSStatusFromInt compares against. It is computed once per constant
	   * when the enum class is first initialized, so the first use of NXStatus calls
	   * statusCodesStart once for every constant.
	   */
	  private final int _status;

	  private NXStatus(int status)
	  {
	      this._status = status;
	  }
	  
	  /**
	   * Searches values() in declaration order and returns the first constant whose code equals
	   * the argument; because the offsets are distinct, at most one can match. Example with base
	   * b: b+24 returns nxstatusFileNotFound, while b+8 or b+15 matches nothing and reaches the
	   * default below.
	   */
	  public static NXStatus getNSStatusFromInt(int status)
	  {
		  for( NXStatus nxStatus : NXStatus.values() )
		  {
			  if( nxStatus._status == status )
			  {
				  return nxStatus;
			  }
		  }
		  
		  // unknown status codes map to nxstatusOk
		  return NXStatus.nxstatusOk;
	  }
	  
	};
	
	/**
	 * Per-instance wrapper; every native call made by this class goes through it.
	 */
	private NativeOptimizerWrapper nativeOptimizer; 
	/**
	 * Opaque value from newOptimizer that identifies this optimizer in every wrapper call; each
	 * Optimizer object holds its own.
	 */
	private long nxOptimizerHandle;
	
	/**
	 * The wrapper must exist before initialize runs, because initialize calls newOptimizer on it.
	 * An NXException thrown while getting the handle propagates out of the constructor.
	 */
	public Optimizer() throws NXException
	{
		nativeOptimizer = new NativeOptimizerWrapper();
		initialize();
	}
	
	/**
	 * Package-private. Calling it again overwrites the stored handle, and the previous value is
	 * not passed to terminateOptimizer here.
	 */
	void initialize() throws NXException
	{
		nxOptimizerHandle = nativeOptimizer.newOptimizer();
	}
	
	/**
	 * Hands the stored handle to the native side for termination. Nothing here clears
	 * nxOptimizerHandle or rejects later calls, so the caller decides when this happens relative
	 * to other calls.
	 */
	public void dispose() throws NXException
	{
		nativeOptimizer.terminateOptimizer(nxOptimizerHandle);
	}

	/**
	 * The native side reads inputFile and writes outputFile. The raw int it returns goes through
	 * getNSStatusFromInt, so a code with no matching constant comes back as nxstatusOk rather than
	 * as an exception.
	 */
	public NXStatus optimize(String inputFile, String outputFile) throws NXException
	{
		return NXStatus.getNSStatusFromInt(nativeOptimizer.optimize(nxOptimizerHandle, inputFile, outputFile));
	}

	/**
	 * Same as optimize, except the two callbacks are combined into one
	 * ProgressCancelCallbackDelegate. A new delegate is built for each call and passed to the
	 * native side.
	 */
	public NXStatus optimizeEx(String inputFile, String outputFile, IProgressCallback progressCallback, ICancelCallback cancelCallback) throws NXException
	{
		ProgressCancelCallbackDelegate callbackDelegate = new ProgressCancelCallbackDelegate(progressCallback, cancelCallback);
		return NXStatus.getNSStatusFromInt(nativeOptimizer.optimizeEx(nxOptimizerHandle, inputFile, outputFile, callbackDelegate));
	}

	/**
	 * One path serves as both input and output; the status is mapped the same way as in optimize.
	 */
	public NXStatus optimizeAndReplace(String file) throws NXException
	{
		return NXStatus.getNSStatusFromInt(nativeOptimizer.optimizeAndReplace(nxOptimizerHandle, file));
	}

	/**
	 * In-place form that takes the same kind of callback delegate as optimizeEx.
	 */
	public NXStatus optimizeAndReplaceEx(String file, IProgressCallback progressCallback, ICancelCallback cancelCallback) throws NXException
	{
		ProgressCancelCallbackDelegate callbackDelegate = new ProgressCancelCallbackDelegate(progressCallback, cancelCallback);
		return NXStatus.getNSStatusFromInt(nativeOptimizer.optimizeAndReplaceEx(nxOptimizerHandle, file, callbackDelegate));
	}

	/**
	 * Each setting is an overloaded pair. The one-argument form sends the value for this handle,
	 * and the no-argument form asks the native side for its current value, so reads always go
	 * through the native layer.
	 */
	public void blockOnBusy(boolean f) throws NXException// set
	{
		nativeOptimizer.blockOnBusy(nxOptimizerHandle, f);
	}
	public boolean blockOnBusy() throws NXException// is
	{
		return nativeOptimizer.blockOnBusy(nxOptimizerHandle);
	}

	public void msOfficeOnly(boolean f) throws NXException// set
	{
		nativeOptimizer.msOfficeOnly(nxOptimizerHandle, f);
	}
	public boolean msOfficeOnly() throws NXException// is
	{
		return nativeOptimizer.msOfficeOnly(nxOptimizerHandle);
	}

	public void allowCroppingPowerPoint(boolean f) throws NXException// set
	{
		nativeOptimizer.allowCroppingPowerPoint(nxOptimizerHandle, f);
	}
	public boolean allowCroppingPowerPoint() throws NXException// is
	{
		return nativeOptimizer.allowCroppingPowerPoint(nxOptimizerHandle);
	}

	public void allowCroppingWord(boolean f) throws NXException// set
	{
		nativeOptimizer.allowCroppingWord(nxOptimizerHandle, f);
	}
	public boolean allowCroppingWord() throws NXException// is
	{
		return nativeOptimizer.allowCroppingWord(nxOptimizerHandle);
	}

	public void allowCroppingExcel(boolean f) throws NXException// set
	{
		nativeOptimizer.allowCroppingExcel(nxOptimizerHandle, f);
	}
	public boolean allowCroppingExcel() throws NXException// is
	{
		return nativeOptimizer.allowCroppingExcel(nxOptimizerHandle);
	}

	public void allowResizingPowerPoint(boolean f) throws NXException// set
	{
		nativeOptimizer.allowResizingPowerPoint(nxOptimizerHandle, f);
	}
	public boolean allowResizingPowerPoint() throws NXException// is
	{
		return nativeOptimizer.allowResizingPowerPoint(nxOptimizerHandle);
	}

	public void allowResizingWord(boolean f) throws NXException// set
	{
		nativeOptimizer.allowResizingWord(nxOptimizerHandle, f);
	}
	public boolean allowResizingWord() throws NXException// is
	{
		return nativeOptimizer.allowResizingWord(nxOptimizerHandle);
	}

	public void allowResizingExcel(boolean f) throws NXException// set
	{
		nativeOptimizer.allowResizingExcel(nxOptimizerHandle, f);
	}
	public boolean allowResizingExcel() throws NXException// is
	{
		return nativeOptimizer.allowResizingExcel(nxOptimizerHandle);
	}

	/**
	 * Integer settings are passed through unchanged. No range check happens in Java, so any limits
	 * on dpi are applied natively.
	 */
	public void dotsPerInchWord(int dpi) throws NXException// set
	{
		nativeOptimizer.dotsPerInchWord(nxOptimizerHandle, dpi);
	}
	public int dotsPerInchWord() throws NXException// is
	{
		return nativeOptimizer.dotsPerInchWord(nxOptimizerHandle);
	}

	public void dotsPerInchExcel(int dpi) throws NXException// set
	{
		nativeOptimizer.dotsPerInchExcel(nxOptimizerHandle, dpi);
	}
	public int dotsPerInchExcel() throws NXException// is
	{
		return nativeOptimizer.dotsPerInchExcel(nxOptimizerHandle);
	}

	public void allowRemoveHiddenContentPowerPoint(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemoveHiddenContentPowerPoint(nxOptimizerHandle, f);
	}
	public boolean allowRemoveHiddenContentPowerPoint() throws NXException// is
	{
		return nativeOptimizer.allowRemoveHiddenContentPowerPoint(nxOptimizerHandle);
	}

	public void allowRemoveHiddenContentWord(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemoveHiddenContentWord(nxOptimizerHandle, f);
	}
	public boolean allowRemoveHiddenContentWord() throws NXException// is
	{
		return nativeOptimizer.allowRemoveHiddenContentWord(nxOptimizerHandle);
	}

	public void allowRemoveHiddenContentExcel(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemoveHiddenContentExcel(nxOptimizerHandle, f);
	}
	public boolean allowRemoveHiddenContentExcel() throws NXException// is
	{
		return nativeOptimizer.allowRemoveHiddenContentExcel(nxOptimizerHandle);
	}

	public void allowJPEGConversionPowerPoint(boolean f) throws NXException// set
	{
		nativeOptimizer.allowJPEGConversionPowerPoint(nxOptimizerHandle, f);
	}
	public boolean allowJPEGConversionPowerPoint() throws NXException// is
	{
		return nativeOptimizer.allowJPEGConversionPowerPoint(nxOptimizerHandle);
	}

	public void allowJPEGConversionWord(boolean f) throws NXException// set
	{
		nativeOptimizer.allowJPEGConversionWord(nxOptimizerHandle, f);
	}
	public boolean allowJPEGConversionWord() throws NXException// is
	{
		return nativeOptimizer.allowJPEGConversionWord(nxOptimizerHandle);
	}

	public void allowJPEGConversionExcel(boolean f) throws NXException// set
	{
		nativeOptimizer.allowJPEGConversionExcel(nxOptimizerHandle, f);
	}
	public boolean allowJPEGConversionExcel() throws NXException// is
	{
		return nativeOptimizer.allowJPEGConversionExcel(nxOptimizerHandle);
	}

	/**
	 * JPEG quality is held per format. PowerPoint, Word, Excel, JPEG and PDF each have their own
	 * pair, and setting one does not touch the others on the Java side.
	 */
	public void JPEGQualityPowerPoint(int val) throws NXException// set
	{
		nativeOptimizer.JPEGQualityPowerPoint(nxOptimizerHandle, val);
	}
	public int JPEGQualityPowerPoint() throws NXException// is
	{
		return nativeOptimizer.JPEGQualityPowerPoint(nxOptimizerHandle);
	}

	public void JPEGQualityWord(int val) throws NXException// set
	{
		nativeOptimizer.JPEGQualityWord(nxOptimizerHandle, val);
	}
	public int JPEGQualityWord() throws NXException// is
	{
		return nativeOptimizer.JPEGQualityWord(nxOptimizerHandle);
	}

	public void JPEGQualityExcel(int val) throws NXException// set
	{
		nativeOptimizer.JPEGQualityExcel(nxOptimizerHandle, val);
	}
	public int JPEGQualityExcel() throws NXException// is
	{
		return nativeOptimizer.JPEGQualityExcel(nxOptimizerHandle);
	}

	/**
	 * Height and width are separate settings, each forwarded in its own native call.
	 */
	public void targetScreenHeightPowerPoint(int val) throws NXException// set
	{
		nativeOptimizer.targetScreenHeightPowerPoint(nxOptimizerHandle, val);
	}
	public int targetScreenHeightPowerPoint() throws NXException// is
	{
		return nativeOptimizer.targetScreenHeightPowerPoint(nxOptimizerHandle);
	}

	public void targetScreenWidthPowerPoint(int val) throws NXException// set
	{
		nativeOptimizer.targetScreenWidthPowerPoint(nxOptimizerHandle, val);
	}
	public int targetScreenWidthPowerPoint() throws NXException// is
	{
		return nativeOptimizer.targetScreenWidthPowerPoint(nxOptimizerHandle);
	}

	/**
	 * Pairs with the JPEG suffix form their own group, separate from the per-format JPEGQuality
	 * pairs above.
	 */
	public void allowResizingJPEG(boolean f) throws NXException// set
	{
		nativeOptimizer.allowResizingJPEG(nxOptimizerHandle, f);
	}
	public boolean allowResizingJPEG() throws NXException// is
	{
		return nativeOptimizer.allowResizingJPEG(nxOptimizerHandle);
	}

	/**
	 * Forwarded as given, like the other integer settings, with no check in Java.
	 */
	public void minPixelSizeJPEG(int val) throws NXException// set
	{
		nativeOptimizer.minPixelSizeJPEG(nxOptimizerHandle, val);
	}
	public int minPixelSizeJPEG() throws NXException// is
	{
		return nativeOptimizer.minPixelSizeJPEG(nxOptimizerHandle);
	}

	public void JPEGQualityJPEG(int val) throws NXException// set
	{
		nativeOptimizer.JPEGQualityJPEG(nxOptimizerHandle, val);
	}
	public int JPEGQualityJPEG() throws NXException// is
	{
		return nativeOptimizer.JPEGQualityJPEG(nxOptimizerHandle);
	}

	public void allowRemoveMetadataJPEG(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemoveMetadataJPEG(nxOptimizerHandle, f);
	}
	public boolean allowRemoveMetadataJPEG() throws NXException// is
	{
		return nativeOptimizer.allowRemoveMetadataJPEG(nxOptimizerHandle);
	}

	public void longestDimensionJPEG(int val) throws NXException// set
	{
		nativeOptimizer.longestDimensionJPEG(nxOptimizerHandle, val);
	}
	public int longestDimensionJPEG() throws NXException// is
	{
		return nativeOptimizer.longestDimensionJPEG(nxOptimizerHandle);
	}

	/**
	 * Pairs with the PDF suffix follow the same pattern: a boolean or int sent for this handle and
	 * read back natively.
	 */
	public void allowResizingPDF(boolean f) throws NXException// set
	{
		nativeOptimizer.allowResizingPDF(nxOptimizerHandle, f);
	}
	public boolean allowResizingPDF() throws NXException// is
	{
		return nativeOptimizer.allowResizingPDF(nxOptimizerHandle);
	}

	public void allowJPEGConversionPDF(boolean f) throws NXException// set
	{
		nativeOptimizer.allowJPEGConversionPDF(nxOptimizerHandle, f);
	}
	public boolean allowJPEGConversionPDF() throws NXException// is
	{
		return nativeOptimizer.allowJPEGConversionPDF(nxOptimizerHandle);
	}

	public void allowRemoveHiddenContentPDF(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemoveHiddenContentPDF(nxOptimizerHandle, f);
	}
	public boolean allowRemoveHiddenContentPDF() throws NXException// is
	{
		return nativeOptimizer.allowRemoveHiddenContentPDF(nxOptimizerHandle);
	}

	public void dotsPerInchPDF(int val) throws NXException// set
	{
		nativeOptimizer.dotsPerInchPDF(nxOptimizerHandle, val);
	}
	public int dotsPerInchPDF() throws NXException// is
	{
		return nativeOptimizer.dotsPerInchPDF(nxOptimizerHandle);
	}

	public void JPEGQualityPDF(int val) throws NXException// set
	{
		nativeOptimizer.JPEGQualityPDF(nxOptimizerHandle, val);
	}
	public int JPEGQualityPDF() throws NXException// is
	{
		return nativeOptimizer.JPEGQualityPDF(nxOptimizerHandle);
	}

	public void subsetEmbeddedFontsPDF(boolean f) throws NXException// set
	{
		nativeOptimizer.subsetEmbeddedFontsPDF(nxOptimizerHandle, f);
	}
	public boolean subsetEmbeddedFontsPDF() throws NXException// is
	{
		return nativeOptimizer.subsetEmbeddedFontsPDF(nxOptimizerHandle);
	}

	public void allowASCIIToBinaryPDF(boolean f) throws NXException// set
	{
		nativeOptimizer.allowASCIIToBinaryPDF(nxOptimizerHandle, f);
	}
	public boolean allowASCIIToBinaryPDF() throws NXException// is
	{
		return nativeOptimizer.allowASCIIToBinaryPDF(nxOptimizerHandle);
	}

	/**
	 * The only String setting. The filter text goes to the native side as given, and the getter
	 * returns the String that the native side supplies.
	 */
	public void archiveEntryExtensionFilter(String filter) throws NXException// set
	{
		nativeOptimizer.archiveEntryExtensionFilter(nxOptimizerHandle, filter);
	}
	public String archiveEntryExtensionFilter() throws NXException// is
	{
		return nativeOptimizer.archiveEntryExtensionFilter(nxOptimizerHandle);
	}

	/**
	 * Read-only: there is no setter, and the text comes entirely from the native side for this
	 * handle.
	 */
	public String supportedExtensions() throws NXException// is
	{
		return nativeOptimizer.supportedExtensions(nxOptimizerHandle);
	}

	/**
	 * These three read results that the native side keeps for this handle. Java stores nothing
	 * about earlier optimize calls, so their values depend entirely on that native record.
	 */
	public boolean lastFileHadHiddenContent() throws NXException// is
	{
		return nativeOptimizer.lastFileHadHiddenContent(nxOptimizerHandle);
	}
	public boolean lastFileHiddenContentRemoved() throws NXException// is
	{
		return nativeOptimizer.lastFileHiddenContentRemoved(nxOptimizerHandle);
	}
	/**
	 * The native int is converted with NXFileType.fromInt rather than returned raw.
	 */
	public NXFileType lastFileType() throws NXException// is
	{
		return NXFileType.fromInt(nativeOptimizer.lastFileType(nxOptimizerHandle));
	}

	/**
	 * Forwarded as an int with no check in Java; its units and range are decided natively.
	 */
	public void minReduction(int val) throws NXException// set
	{
		nativeOptimizer.minReduction(nxOptimizerHandle, val);
	}
	public int minReduction() throws NXException// is
	{
		return nativeOptimizer.minReduction(nxOptimizerHandle);
	}

	/**
	 * The same set/read pattern continues through the rest of the class, one native call per
	 * method.
	 */
	public void allowPowerPointSlideMasters(boolean f) throws NXException// set
	{
		nativeOptimizer.allowPowerPointSlideMasters(nxOptimizerHandle, f);
	}
	public boolean allowPowerPointSlideMasters() throws NXException// is
	{
		return nativeOptimizer.allowPowerPointSlideMasters(nxOptimizerHandle);
	}

	public void allowQuantizationPowerPoint(boolean f) throws NXException// set
	{
		nativeOptimizer.allowQuantizationPowerPoint(nxOptimizerHandle, f);
	}
	public boolean allowQuantizationPowerPoint() throws NXException// is
	{
		return nativeOptimizer.allowQuantizationPowerPoint(nxOptimizerHandle);
	}

	public void allowQuantizationWord(boolean f) throws NXException// set
	{
		nativeOptimizer.allowQuantizationWord(nxOptimizerHandle, f);
	}
	public boolean allowQuantizationWord() throws NXException// is
	{
		return nativeOptimizer.allowQuantizationWord(nxOptimizerHandle);
	}

	public void allowQuantizationExcel(boolean f) throws NXException// set
	{
		nativeOptimizer.allowQuantizationExcel(nxOptimizerHandle, f);
	}
	public boolean allowQuantizationExcel() throws NXException// is
	{
		return nativeOptimizer.allowQuantizationExcel(nxOptimizerHandle);
	}

	/**
	 * Excel-only setting; no Word or PowerPoint counterpart exists in this class.
	 */
	public void allowCleanExcessCellFormattingExcel(boolean f) throws NXException// set
	{
		nativeOptimizer.allowCleanExcessCellFormattingExcel(nxOptimizerHandle, f);
	}
	public boolean allowCleanExcessCellFormattingExcel() throws NXException// is
	{
		return nativeOptimizer.allowCleanExcessCellFormattingExcel(nxOptimizerHandle);
	}

	/**
	 * Word-only setting, forwarded like the rest.
	 */
	public void allowRemove2007CompatibilityWord(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemove2007CompatibilityWord(nxOptimizerHandle, f);
	}
	public boolean allowRemove2007CompatibilityWord() throws NXException// is
	{
		return nativeOptimizer.allowRemove2007CompatibilityWord(nxOptimizerHandle);
	}

	/**
	 * Chart-data removal has separate PowerPoint and Word pairs.
	 */
	public void allowRemoveEmbeddedChartDataPowerPoint(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemoveEmbeddedChartDataPowerPoint(nxOptimizerHandle, f);
	}
	public boolean allowRemoveEmbeddedChartDataPowerPoint() throws NXException// is
	{
		return nativeOptimizer.allowRemoveEmbeddedChartDataPowerPoint(nxOptimizerHandle);
	}

	public void allowRemoveEmbeddedChartDataWord(boolean f) throws NXException// set
	{
		nativeOptimizer.allowRemoveEmbeddedChartDataWord(nxOptimizerHandle, f);
	}
	public boolean allowRemoveEmbeddedChartDataWord() throws NXException// is
	{
		return nativeOptimizer.allowRemoveEmbeddedChartDataWord(nxOptimizerHandle);
	}
}
