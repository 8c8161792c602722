/*
 * Declares the Java side of a JNI binding to a native optimizer library named nxwrapj, which the
 * static initializer loads as soon as the class is initialized. The calls fall into three tiers.
 * Library-wide calls take no optimizer handle. Per-optimizer calls take, as their first argument,
 * the long handle that newOptimizer returns. Static queries return base values for code ranges.
 * Because every per-optimizer call takes that handle, the handle identifies optimizer state across
 * calls, not the Java object.
 */
package com.obdavio.nxpowerlite.sdk.internal;

import com.obdavio.nxpowerlite.sdk.NXException;

/**
 * Holds no fields, so one instance can be used with any number of optimizer handles; each
 * optimizer is identified only by the long value passed in.
 */
public class NativeOptimizerWrapper
{
	static {
		// Runs once, when the class is first initialized, so any use of the class, including the
		// static range queries, loads the library first. The name is mapped per platform, for
		// example to libnxwrapj.so on Linux or nxwrapj.dll on Windows, and searched on
		// java.library.path; if it is not found, initialization throws UnsatisfiedLinkError and
		// the class cannot be used.
		System.loadLibrary("nxwrapj");
	}

	//
	// Library
	//
	public native void startOptimizerLibrary(int ver_major, int ver_minor, int numOptimizerObjects) throws NXException;
	/**
	 * Pairs with startOptimizerLibrary, declared just above; neither of the two takes an optimizer
	 * handle.
	 */
	public native void terminateOptimizerLibrary() throws NXException;


	//
	// Optimizer creation and running
	//
	public native long newOptimizer() throws NXException; // factory
	/**
	 * Takes the handle returned by newOptimizer. The Java side keeps no record of handles, so
	 * tracking which ones are still live is left to the caller.
	 */
	public native void terminateOptimizer(long nxOptimizerPtr) throws NXException;

	/**
	 * Input and output are separate paths passed as plain Java strings, and the int result comes
	 * back from native code unchanged.
	 */
	public native int optimize(long optimizerPtr, String input, String output) throws NXException;
	/**
	 * Same as optimize, plus a delegate the native code can call back. The delegate's cancel
	 * returns false when it was built without a cancel callback, and its progress does nothing
	 * without a progress callback, so either callback may be null.
	 */
	public native int optimizeEx(long optimizerPtr, String input, String output, ProgressCancelCallbackDelegate iProgressCancelCallbackDelegate) throws NXException;

	/**
	 * Takes only an input path, with no separate output path as optimize has.
	 */
	public native int optimizeAndReplace(long optimizerPtr, String input) throws NXException;
	/**
	 * Callback-carrying form of optimizeAndReplace; the same null rules for the delegate's two
	 * callbacks apply as for optimizeEx.
	 */
	public native int optimizeAndReplaceEx(long optimizerPtr, String input, ProgressCancelCallbackDelegate iProgressCancelCallbackDelegate) throws NXException;

	//
	// Optimizer properties
	//
	public native void blockOnBusy(long optimizerPtr, boolean blockOnBusy) throws NXException;
	/**
	 * Getter overload of the pair above: Java picks the method by arity, so passing a value sets
	 * the property and passing only the handle reads it back. Every property pair below follows
	 * this pattern: the setter returns void and the getter returns the value's type.
	 */
	public native boolean blockOnBusy(long optimizerPtr) throws NXException;

	public native void msOfficeOnly(long optimizerPtr, boolean msOfficeOnly) throws NXException;
	public native boolean msOfficeOnly(long optimizerPtr) throws NXException;

	public native void allowCroppingPowerPoint(long optimizerPtr, boolean allowCroppingPowerPoint) throws NXException;
	public native boolean allowCroppingPowerPoint(long optimizerPtr) throws NXException;

	public native void allowCroppingWord(long optimizerPtr, boolean allowCroppingWord) throws NXException;
	public native boolean allowCroppingWord(long optimizerPtr) throws NXException;

	public native void allowCroppingExcel(long optimizerPtr, boolean allowCroppingExcel) throws NXException;
	public native boolean allowCroppingExcel(long optimizerPtr) throws NXException;

	public native void allowResizingPowerPoint(long optimizerPtr, boolean allowResizingPowerPoint) throws NXException;
	public native boolean allowResizingPowerPoint(long optimizerPtr) throws NXException;

	public native void allowResizingWord(long optimizerPtr, boolean allowResizingWord) throws NXException;
	public native boolean allowResizingWord(long optimizerPtr) throws NXException;

	public native void allowResizingExcel(long optimizerPtr, boolean allowResizingExcel) throws NXException;
	public native boolean allowResizingExcel(long optimizerPtr) throws NXException;

	/**
	 * DPI values are plain ints with no range check on the Java side; whatever is passed goes
	 * straight to native code.
	 */
	public native void dotsPerInchWord(long optimizerPtr, int dotsPerInchDoc) throws NXException;
	public native int dotsPerInchWord(long optimizerPtr) throws NXException;

	public native void dotsPerInchExcel(long optimizerPtr, int dotsPerInchWorkbook) throws NXException;
	public native int dotsPerInchExcel(long optimizerPtr) throws NXException;

	public native void allowRemoveHiddenContentPowerPoint(long optimizerPtr, boolean allowRemoveHiddenContentPowerPoint) throws NXException;
	public native boolean allowRemoveHiddenContentPowerPoint(long optimizerPtr) throws NXException;

	public native void allowRemoveHiddenContentWord(long optimizerPtr, boolean allowRemoveHiddenContentWord) throws NXException;
	public native boolean allowRemoveHiddenContentWord(long optimizerPtr) throws NXException;

	public native void allowRemoveHiddenContentExcel(long optimizerPtr, boolean allowRemoveHiddenContentExcel) throws NXException;
	public native boolean allowRemoveHiddenContentExcel(long optimizerPtr) throws NXException;

	public native void allowJPEGConversionPowerPoint(long optimizerPtr, boolean allowJpegConversionPowerPoint) throws NXException;
	public native boolean allowJPEGConversionPowerPoint(long optimizerPtr) throws NXException;

	public native void allowJPEGConversionWord(long optimizerPtr, boolean allowJpegConversionWord) throws NXException;
	public native boolean allowJPEGConversionWord(long optimizerPtr) throws NXException;

	public native void allowJPEGConversionExcel(long optimizerPtr, boolean allowJpegConversionExcel) throws NXException;
	public native boolean allowJPEGConversionExcel(long optimizerPtr) throws NXException;

	/**
	 * Quality values are also unchecked ints here, so any limits are enforced only past the native
	 * boundary, if at all.
	 */
	public native void JPEGQualityPowerPoint(long optimizerPtr, int jpegQualityPowerPoint) throws NXException;
	public native int JPEGQualityPowerPoint(long optimizerPtr) throws NXException;

	public native void JPEGQualityWord(long optimizerPtr, int jpegQualityWord) throws NXException;
	public native int JPEGQualityWord(long optimizerPtr) throws NXException;

	public native void JPEGQualityExcel(long optimizerPtr, int jpegQualityExcel) throws NXException;
	public native int JPEGQualityExcel(long optimizerPtr) throws NXException;

	public native void targetScreenHeightPowerPoint(long optimizerPtr, int targetScreenHeightPowerPoint) throws NXException;
	public native int targetScreenHeightPowerPoint(long optimizerPtr) throws NXException;

	public native void targetScreenWidthPowerPoint(long optimizerPtr, int targetScreenWidthPowerPoint) throws NXException;
	public native int targetScreenWidthPowerPoint(long optimizerPtr) throws NXException;

	public native void allowResizingJPEG(long optimizerPtr, boolean allowResizing) throws NXException;
	public native boolean allowResizingJPEG(long optimizerPtr) throws NXException;

	public native void minPixelSizeJPEG(long optimizerPtr, int minPixelSize) throws NXException;
	public native int minPixelSizeJPEG(long optimizerPtr) throws NXException;

	public native void JPEGQualityJPEG(long optimizerPtr, int jpegQuality) throws NXException;
	public native int JPEGQualityJPEG(long optimizerPtr) throws NXException;

	public native void allowRemoveMetadataJPEG(long optimizerPtr, boolean allowRemoveMetadata) throws NXException;
	public native boolean allowRemoveMetadataJPEG(long optimizerPtr) throws NXException;

	public native void longestDimensionJPEG(long optimizerPtr, int longestDimension) throws NXException;
	public native int longestDimensionJPEG(long optimizerPtr) throws NXException;

	public native void allowResizingPDF(long optimizerPtr, boolean allowResizing) throws NXException;
	public native boolean allowResizingPDF(long optimizerPtr) throws NXException;

	public native void allowJPEGConversionPDF(long optimizerPtr, boolean allowJPEGConversion) throws NXException;
	public native boolean allowJPEGConversionPDF(long optimizerPtr) throws NXException;

	public native void allowASCIIToBinaryPDF(long optimizerPtr, boolean allowASCIIToBinary) throws NXException;
	public native boolean allowASCIIToBinaryPDF(long optimizerPtr) throws NXException;

	public native void allowRemoveHiddenContentPDF(long optimizerPtr, boolean allowRemoveHiddenContent) throws NXException;
	public native boolean allowRemoveHiddenContentPDF(long optimizerPtr) throws NXException;

	public native void dotsPerInchPDF(long optimizerPtr, int dpiPDF) throws NXException;
	public native int dotsPerInchPDF(long optimizerPtr) throws NXException;

	public native void JPEGQualityPDF(long optimizerPtr, int jpegQualityPDF) throws NXException;
	public native int JPEGQualityPDF(long optimizerPtr) throws NXException;

	public native void subsetEmbeddedFontsPDF(long optimizerPtr, boolean subsetEmbeddedFonts) throws NXException;
	public native boolean subsetEmbeddedFontsPDF(long optimizerPtr) throws NXException;

	/**
	 * The only string-valued property pair; the filter crosses the native boundary as a Java
	 * String in both directions.
	 */
	public native void archiveEntryExtensionFilter(long optimizerPtr, String archiveEntryExtensionFilter) throws NXException;
	public native String archiveEntryExtensionFilter(long optimizerPtr) throws NXException;

	/**
	 * Read-only: it has no setter overload, unlike the property pairs around it.
	 */
	public native String supportedExtensions(long optimizerPtr) throws NXException;

	/**
	 * Like the two methods after it, this is a query with only a handle parameter and no setter
	 * counterpart.
	 */
	public native boolean lastFileHadHiddenContent(long optimizerPtr) throws NXException;

	public native boolean lastFileHiddenContentRemoved(long optimizerPtr) throws NXException;

	/**
	 * Returns the type as a raw int; this class defines no constant or enum to interpret it.
	 */
	public native int lastFileType(long optimizerPtr) throws NXException;

	/**
	 * The setter and getter for minReduction are separated by a blank line but still form one
	 * overloaded pair, resolved by arity like the others.
	 */
	public native void minReduction(long optimizerPtr, int minReduction) throws NXException;

	public native int minReduction(long optimizerPtr) throws NXException;

	public native void allowPowerPointSlideMasters(long optimizerPtr, boolean allowPowerPointSlideMasters) throws NXException;
	public native boolean allowPowerPointSlideMasters(long optimizerPtr) throws NXException;

	public native void allowQuantizationPowerPoint(long optimizerPtr, boolean allowQuantizationPowerPoint) throws NXException;
	public native boolean allowQuantizationPowerPoint(long optimizerPtr) throws NXException;

	public native void allowQuantizationWord(long optimizerPtr, boolean allowQuantizationWord) throws NXException;
	public native boolean allowQuantizationWord(long optimizerPtr) throws NXException;

	public native void allowQuantizationExcel(long optimizerPtr, boolean allowQuantizationExcel) throws NXException;
	public native boolean allowQuantizationExcel(long optimizerPtr) throws NXException;

	public native void allowCleanExcessCellFormattingExcel(long optimizerPtr, boolean allowCleanExcessCellFormattingExcel) throws NXException;
	public native boolean allowCleanExcessCellFormattingExcel(long optimizerPtr) throws NXException;

	public native void allowRemove2007CompatibilityWord(long optimizerPtr, boolean allowRemove2007CompatibilityWord) throws NXException;
	public native boolean allowRemove2007CompatibilityWord(long optimizerPtr) throws NXException;

	public native void allowRemoveEmbeddedChartDataPowerPoint(long optimizerPtr, boolean allowRemoveEmbeddedChartDataPowerPoint) throws NXException;
	public native boolean allowRemoveEmbeddedChartDataPowerPoint(long optimizerPtr) throws NXException;

	public native void allowRemoveEmbeddedChartDataWord(long optimizerPtr, boolean allowRemoveEmbeddedChartDataWord) throws NXException;
	public native boolean allowRemoveEmbeddedChartDataWord(long optimizerPtr) throws NXException;

	//
	// Enumerations and error codes
	//
	public static native int statusCodesStart();
	/**
	 * Like statusCodesStart, these are static and declare no NXException, so they need neither an
	 * instance nor an optimizer handle. Calling them still triggers class initialization and
	 * therefore the library load.
	 */
	public static native int generalErrorsStart();
	/**
	 * The class holds no constants for these bases, so callers must fetch them at run time through
	 * these calls.
	 */
	public static native int internalErrorsStart();
}
