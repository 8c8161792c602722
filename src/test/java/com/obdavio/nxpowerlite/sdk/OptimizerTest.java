/*
 * JUnit checks of Optimizer against real files in a temporary directory, using a tiny JPEG and its
 * expected stripped form. Before each test a fresh library and one Optimizer with JPEG metadata
 * removal allowed are created, and both are disposed afterwards, optimizer first. The tests cover
 * output to a new file or in place, progress and cancel callbacks, the minimum-reduction
 * threshold, per-handle settings and their ranges, busy refusal during another run, and file
 * problems reported as status values rather than exceptions.
 */
package com.obdavio.nxpowerlite.sdk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.obdavio.nxpowerlite.sdk.Optimizer.NXStatus;

class OptimizerTest
{
	/** SOI, APP1, COM, DQT, SOS with scan data, EOI */
	private static final byte[] JPEG = { (byte)0xFF, (byte)0xD8, (byte)0xFF, (byte)0xE1, 0, 6, 'E', 'x', 'i', 'f',
		(byte)0xFF, (byte)0xFE, 0, 6, 'n', 'o', 't', 'e', (byte)0xFF, (byte)0xDB, 0, 3, 7,
		(byte)0xFF, (byte)0xDA, 0, 2, 1, 2, 3, (byte)0xFF, (byte)0xD9 };
	/**
	 * The JPEG above with its APP1 and COM segments dropped: 16 bytes against 32, so a successful
	 * optimization halves the file.
	 */
	private static final byte[] JPEG_WITHOUT_METADATA = { (byte)0xFF, (byte)0xD8, (byte)0xFF, (byte)0xDB, 0, 3, 7,
		(byte)0xFF, (byte)0xDA, 0, 2, 1, 2, 3, (byte)0xFF, (byte)0xD9 };

	@TempDir
	Path dir;

	private OptimizerLibrary library;
	private Optimizer optimizer;

	@BeforeEach
	void start() throws NXException
	{
		library = new OptimizerLibrary(OptimizerLibrary.NXSDK_VER_MAJOR, OptimizerLibrary.NXSDK_VER_MINOR);
		optimizer = new Optimizer();
		optimizer.allowRemoveMetadataJPEG(true);
	}

	@AfterEach
	void stop() throws NXException
	{
		optimizer.dispose();
		library.dispose();
	}

	/**
	 * Writes the bytes to name inside the temporary directory and returns the path as a string,
	 * the form the optimize methods take.
	 */
	private String file(String name, byte[] content) throws IOException
	{
		return Files.write(dir.resolve(name), content).toString();
	}

	private static byte[] read(String file) throws IOException
	{
		return Files.readAllBytes(Paths.get(file));
	}

	@Test
	void createsAndDisposesOptimizer() throws NXException
	{
		Optimizer other = new Optimizer();
		// A new handle starts with a minimum reduction of 0.
		assertEquals(0, other.minReduction());
		other.dispose();
		// After dispose the handle is dead: a getter and a second dispose both fail with
		// nxerrBadHandle instead of being ignored.
		assertEquals(NXException.NXErr.nxerrBadHandle, assertThrows(NXException.class, other::minReduction).errorCode());
		assertEquals(NXException.NXErr.nxerrBadHandle, assertThrows(NXException.class, other::dispose).errorCode());
	}

	@Test
	void optimizesJpegToNewFile() throws Exception
	{
		String input = file("photo.jpg", JPEG);
		String output = dir.resolve("small.jpg").toString();
		assertEquals(NXStatus.nxstatusOk, optimizer.optimize(input, output));
		assertArrayEquals(JPEG_WITHOUT_METADATA, read(output));
		// Writing to a separate output must leave the input byte for byte as it was.
		assertArrayEquals(JPEG, read(input));
		assertEquals(NXFileType.nxftJPEG, optimizer.lastFileType());
		assertTrue(optimizer.lastFileHadHiddenContent());
		assertTrue(optimizer.lastFileHiddenContentRemoved());
	}

	@Test
	void writesNothingWhenNothingIsReduced() throws Exception
	{
		// Builds a minimal DOCX, a zip holding only word/document.xml, which the optimizer
		// recognises as DOCX but cannot shrink.
		ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(dir.resolve("report.docx")));
		zip.putNextEntry(new ZipEntry("word/document.xml"));
		zip.write("<w:document/>".getBytes("UTF-8"));
		zip.close();
		assertEquals(NXStatus.nxstatusCannotReduce, optimizer.optimize(dir.resolve("report.docx").toString(), dir.resolve("out.docx").toString()));
		assertEquals(NXFileType.nxftDOCX, optimizer.lastFileType());
		// A CannotReduce result leaves no output file behind.
		assertFalse(Files.exists(dir.resolve("out.docx")));

		// With removal disallowed, the metadata is still detected but kept, so the JPEG cannot be
		// reduced either.
		optimizer.allowRemoveMetadataJPEG(false);
		assertEquals(NXStatus.nxstatusCannotReduce, optimizer.optimize(file("photo.jpg", JPEG), dir.resolve("out.jpg").toString()));
		assertTrue(optimizer.lastFileHadHiddenContent());
		assertFalse(optimizer.lastFileHiddenContentRemoved());
	}

	@Test
	void optimizeExReportsProgress() throws Exception
	{
		List<int[]> steps = new ArrayList<>();
		String output = dir.resolve("small.jpg").toString();
		assertEquals(NXStatus.nxstatusOk, optimizer.optimizeEx(file("photo.jpg", JPEG), output, (current, total) -> steps.add(new int[] { current, total }), () -> false));
		// Only the final step is checked, and it must report 100 of 100.
		assertArrayEquals(new int[] { 100, 100 }, steps.get(steps.size() - 1));
		assertArrayEquals(JPEG_WITHOUT_METADATA, read(output));
	}

	@Test
	void optimizesInPlaceAboveMinReduction() throws Exception
	{
		String input = file("photo.jpg", JPEG);
		// The stripped file is half the size, so a minimum of 60 refuses it and leaves the file as
		// it was, while 40 accepts it and replaces the file in place.
		optimizer.minReduction(60);
		assertEquals(NXStatus.nxstatusCannotReduce, optimizer.optimizeAndReplace(input));
		assertArrayEquals(JPEG, read(input));
		optimizer.minReduction(40);
		assertEquals(NXStatus.nxstatusOk, optimizer.optimizeAndReplace(input));
		assertArrayEquals(JPEG_WITHOUT_METADATA, read(input));
	}

	@Test
	void optimizesInPlaceWithCallbacks() throws Exception
	{
		String input = file("photo.jpg", JPEG);
		List<Integer> steps = new ArrayList<>();
		assertEquals(NXStatus.nxstatusOk, optimizer.optimizeAndReplaceEx(input, (current, total) -> steps.add(current), () -> false));
		assertEquals(100, (int)steps.get(steps.size() - 1));
		assertArrayEquals(JPEG_WITHOUT_METADATA, read(input));
	}

	@Test
	void keepsSettingsPerHandle() throws NXException
	{
		Optimizer other = new Optimizer();
		try
		{
			optimizer.JPEGQualityJPEG(50);
			optimizer.archiveEntryExtensionFilter("xml");
			assertEquals(50, optimizer.JPEGQualityJPEG());
			assertEquals("xml", optimizer.archiveEntryExtensionFilter());
			assertTrue(optimizer.allowRemoveMetadataJPEG());
			// The second handle shows the defaults, unaffected by settings made on the first:
			// quality 100, an empty filter and metadata removal off.
			assertEquals(100, other.JPEGQualityJPEG());
			assertEquals("", other.archiveEntryExtensionFilter());
			assertFalse(other.allowRemoveMetadataJPEG());
		}
		finally
		{
			other.dispose();
		}
	}

	@Test
	void refusesOutOfRangeSettings() throws NXException
	{
		assertEquals(NXException.NXErr.nxerrInvalidParameter, assertThrows(NXException.class, () -> optimizer.JPEGQualityJPEG(101)).errorCode());
		assertEquals(NXException.NXErr.nxerrInvalidParameter, assertThrows(NXException.class, () -> optimizer.dotsPerInchPDF(0)).errorCode());
		assertEquals(NXException.NXErr.nxerrInvalidParameter, assertThrows(NXException.class, () -> optimizer.archiveEntryExtensionFilter(null)).errorCode());
		// Refused values leave the earlier settings in place rather than clamping them.
		assertEquals(100, optimizer.JPEGQualityJPEG());
		assertEquals(300, optimizer.dotsPerInchPDF());
		assertEquals("", optimizer.archiveEntryExtensionFilter());
	}

	@Test
	void cancelWritesNothing() throws Exception
	{
		String input = file("photo.jpg", JPEG);
		// A cancel callback that returns true stops the run, and a null progress callback is
		// accepted.
		assertEquals(NXStatus.nxstatusUserCancelled, optimizer.optimizeEx(input, dir.resolve("small.jpg").toString(), null, () -> true));
		assertFalse(Files.exists(dir.resolve("small.jpg")));
		assertEquals(NXStatus.nxstatusUserCancelled, optimizer.optimizeAndReplaceEx(input, null, () -> true));
		// A cancelled in-place run keeps the original content.
		assertArrayEquals(JPEG, read(input));
	}

	@Test
	void answersBusyWhenNoOptimizerIsFree() throws Exception
	{
		Optimizer other = new Optimizer();
		String second = file("second.jpg", JPEG);
		List<NXStatus> inner = new ArrayList<>();
		try
		{
			// The first run's progress callback starts a second handle while the first is still
			// optimizing; the wrapping is needed because the lambda cannot throw the checked
			// NXException.
			optimizer.optimizeEx(file("photo.jpg", JPEG), dir.resolve("small.jpg").toString(), (current, total) ->
			{
				try
				{
					inner.add(other.optimize(second, dir.resolve("second-small.jpg").toString()));
				}
				catch (NXException e)
				{
					throw new IllegalStateException(e);
				}
			}, null);
			// During the run the second handle is refused as busy; afterwards it runs, but only
			// reaches CannotReduce because its metadata removal is off by default.
			assertEquals(NXStatus.nxstatusOptBusy, inner.get(0));
			assertEquals(NXStatus.nxstatusCannotReduce, other.optimize(second, dir.resolve("second-small.jpg").toString()));
		}
		finally
		{
			other.dispose();
		}
	}

	@Test
	void reportsFileErrors() throws Exception
	{
		String input = file("photo.jpg", JPEG);
		String existing = file("existing.jpg", new byte[] { 1 });
		// Ordinary file problems come back as status values; only the null path below throws, with
		// nxerrInvalidParameter.
		assertEquals(NXStatus.nxstatusFileNotFound, optimizer.optimize(dir.resolve("missing.jpg").toString(), dir.resolve("out.jpg").toString()));
		assertEquals(NXStatus.nxstatusOutputFileExists, optimizer.optimize(input, existing));
		// The existing output keeps its content.
		assertArrayEquals(new byte[] { 1 }, read(existing));
		// Plain text is not a supported type, as shown both by the status and by lastFileType.
		assertEquals(NXStatus.nxstatusUnsupportedFileFormat, optimizer.optimizeAndReplace(file("notes.txt", "plain text".getBytes("UTF-8"))));
		assertEquals(NXFileType.nxftNotSupported, optimizer.lastFileType());
		assertEquals(NXException.NXErr.nxerrInvalidParameter, assertThrows(NXException.class, () -> optimizer.optimize(null, existing)).errorCode());
	}
}
