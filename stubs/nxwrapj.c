/*
 * Stand-in for the native optimizer library nxwrapj, which is not part of this project.
 * It implements every native method of internal/NativeOptimizerWrapper so that the Java binding
 * runs: library start and stop with a number of optimizer slots, per-handle settings with their
 * range rules, file type detection from the content, progress and cancel callbacks, and one real
 * reduction, the removal of APP1-APP15 and COM segments from JPEG files. Every other file type is
 * passed through unchanged; the other settings are only stored.
 */
#include <jni.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>
#include "com_obdavio_nxpowerlite_sdk_internal_NativeOptimizerWrapper.h"

#define NX_FN(name) Java_com_obdavio_nxpowerlite_sdk_internal_NativeOptimizerWrapper_##name

#define NX_STATUS_START 1000
#define NX_GENERAL_START 2000
#define NX_INTERNAL_START 3000

/* offsets in Optimizer.NXStatus */
enum { nxstatusOk = 1, nxstatusUnsupportedFileFormat = 3, nxstatusOptBusy = 4, nxstatusCannotReduce = 7,
	nxstatusFileNotFound = 24, nxstatusCannotCreateOutputFile = 29, nxstatusOutputFileExists = 30,
	nxstatusUserCancelled = 32, nxstatusCannotReplaceFile = 36 };
/* offsets in NXException.NXErr */
enum { nxerrAlreadyInitialized = 1, nxerrNotInitialized = 2, nxerrBadHandle = 4, nxerrBadMemoryAllocation = 5,
	nxerrInvalidParameter = 6 };
/* codes in NXFileType's order */
enum { nxftNotSupported, nxftPPT, nxftDOC, nxftXLS, nxftPPTX, nxftDOCX, nxftXLSX, nxftJPEG, nxftZIP, nxftPDF,
	nxftTIFF };

#define NX_BOOLS(X) X(blockOnBusy) X(msOfficeOnly) X(allowCroppingPowerPoint) X(allowCroppingWord) \
	X(allowCroppingExcel) X(allowResizingPowerPoint) X(allowResizingWord) X(allowResizingExcel) \
	X(allowRemoveHiddenContentPowerPoint) X(allowRemoveHiddenContentWord) X(allowRemoveHiddenContentExcel) \
	X(allowJPEGConversionPowerPoint) X(allowJPEGConversionWord) X(allowJPEGConversionExcel) \
	X(allowResizingJPEG) X(allowRemoveMetadataJPEG) X(allowResizingPDF) X(allowJPEGConversionPDF) \
	X(allowASCIIToBinaryPDF) X(allowRemoveHiddenContentPDF) X(subsetEmbeddedFontsPDF) \
	X(allowPowerPointSlideMasters) X(allowQuantizationPowerPoint) X(allowQuantizationWord) \
	X(allowQuantizationExcel) X(allowCleanExcessCellFormattingExcel) X(allowRemove2007CompatibilityWord) \
	X(allowRemoveEmbeddedChartDataPowerPoint) X(allowRemoveEmbeddedChartDataWord)

/* name, lowest, highest, default */
#define NX_INTS(X) X(dotsPerInchWord, 1, INT_MAX, 300) X(dotsPerInchExcel, 1, INT_MAX, 300) \
	X(dotsPerInchPDF, 1, INT_MAX, 300) X(JPEGQualityPowerPoint, 1, 100, 100) X(JPEGQualityWord, 1, 100, 100) \
	X(JPEGQualityExcel, 1, 100, 100) X(JPEGQualityJPEG, 1, 100, 100) X(JPEGQualityPDF, 1, 100, 100) \
	X(targetScreenWidthPowerPoint, 1, INT_MAX, 1920) X(targetScreenHeightPowerPoint, 1, INT_MAX, 1080) \
	X(minPixelSizeJPEG, 0, INT_MAX, 0) X(longestDimensionJPEG, 0, INT_MAX, 0) X(minReduction, 0, 100, 0)

#define NX_B_ENUM(name) nxb_##name,
#define NX_I_ENUM(name, lo, hi, def) nxi_##name,
/* after the settings, what the last optimize call on the handle found */
enum { NX_BOOLS(NX_B_ENUM) nxbLastHidden, nxbLastRemoved, nxbCount };
enum { NX_INTS(NX_I_ENUM) nxiLastType, nxiCount };

#define NX_I_LO(name, lo, hi, def) lo,
#define NX_I_HI(name, lo, hi, def) hi,
#define NX_I_DEF(name, lo, hi, def) def,
static const jint nxIntLo[] = { NX_INTS(NX_I_LO) };
static const jint nxIntHi[] = { NX_INTS(NX_I_HI) };
static const jint nxIntDef[nxiCount] = { NX_INTS(NX_I_DEF) };

typedef struct
{
	jboolean b[nxbCount];
	jint i[nxiCount];
	char *filter;
} nxOptimizer;

static pthread_mutex_t nxLock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t nxSlotFreed = PTHREAD_COND_INITIALIZER;
static int nxStarted;
static int nxSlots;
static int nxSlotsUsed;
/* handle h is nxOpts[h - 1]; handles are never reused, a terminated one stays NULL */
static nxOptimizer **nxOpts;
static jlong nxOptCount;

static void nxThrow(JNIEnv *env, int offset, const char *msg)
{
	jclass cls = (*env)->FindClass(env, "com/obdavio/nxpowerlite/sdk/NXException");
	if (cls == NULL)
		return;
	jobject ex = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"),
		(*env)->NewStringUTF(env, msg));
	if (ex == NULL)
		return;
	(*env)->CallVoidMethod(env, ex, (*env)->GetMethodID(env, cls, "setNXErrorNum", "(I)V"), NX_GENERAL_START + offset);
	if (!(*env)->ExceptionCheck(env))
		(*env)->Throw(env, (jthrowable)ex);
}

/* Call with nxLock held; throws nxerrBadHandle and returns NULL for an unknown or terminated handle. */
static nxOptimizer *nxFind(JNIEnv *env, jlong h)
{
	if (h < 1 || h > nxOptCount || nxOpts[h - 1] == NULL)
	{
		nxThrow(env, nxerrBadHandle, "bad handle");
		return NULL;
	}
	return nxOpts[h - 1];
}

JNIEXPORT jint JNICALL NX_FN(statusCodesStart)(JNIEnv *env, jclass cls)
{
	return NX_STATUS_START;
}

JNIEXPORT jint JNICALL NX_FN(generalErrorsStart)(JNIEnv *env, jclass cls)
{
	return NX_GENERAL_START;
}

JNIEXPORT jint JNICALL NX_FN(internalErrorsStart)(JNIEnv *env, jclass cls)
{
	return NX_INTERNAL_START;
}

JNIEXPORT void JNICALL NX_FN(startOptimizerLibrary)(JNIEnv *env, jobject self, jint verMaj, jint verMin, jint numOptimizers)
{
	pthread_mutex_lock(&nxLock);
	if (nxStarted)
		nxThrow(env, nxerrAlreadyInitialized, "library already started");
	else if (numOptimizers < 1)
		nxThrow(env, nxerrInvalidParameter, "number of optimizers must be at least 1");
	else
	{
		nxStarted = 1;
		nxSlots = numOptimizers;
		nxSlotsUsed = 0;
	}
	pthread_mutex_unlock(&nxLock);
}

JNIEXPORT void JNICALL NX_FN(terminateOptimizerLibrary)(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&nxLock);
	if (!nxStarted)
		nxThrow(env, nxerrNotInitialized, "library not started");
	else
	{
		for (jlong h = 0; h < nxOptCount; h++)
		{
			if (nxOpts[h] != NULL)
			{
				free(nxOpts[h]->filter);
				free(nxOpts[h]);
				nxOpts[h] = NULL;
			}
		}
		nxStarted = 0;
	}
	pthread_mutex_unlock(&nxLock);
}

JNIEXPORT jlong JNICALL NX_FN(newOptimizer)(JNIEnv *env, jobject self)
{
	jlong h = 0;
	pthread_mutex_lock(&nxLock);
	if (!nxStarted)
		nxThrow(env, nxerrNotInitialized, "library not started");
	else
	{
		nxOptimizer *opt = calloc(1, sizeof(nxOptimizer));
		nxOptimizer **opts = realloc(nxOpts, (nxOptCount + 1) * sizeof(nxOptimizer *));
		if (opts != NULL)
			nxOpts = opts;
		if (opt == NULL || opts == NULL || (opt->filter = strdup("")) == NULL)
		{
			free(opt);
			nxThrow(env, nxerrBadMemoryAllocation, "out of memory");
		}
		else
		{
			for (int i = 0; i < nxiCount; i++)
				opt->i[i] = nxIntDef[i];
			nxOpts[nxOptCount++] = opt;
			h = nxOptCount;
		}
	}
	pthread_mutex_unlock(&nxLock);
	return h;
}

JNIEXPORT void JNICALL NX_FN(terminateOptimizer)(JNIEnv *env, jobject self, jlong h)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	if (opt != NULL)
	{
		free(opt->filter);
		free(opt);
		nxOpts[h - 1] = NULL;
	}
	pthread_mutex_unlock(&nxLock);
}

static void nxSetBool(JNIEnv *env, jlong h, int prop, jboolean value)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	if (opt != NULL)
		opt->b[prop] = value;
	pthread_mutex_unlock(&nxLock);
}

static jboolean nxGetBool(JNIEnv *env, jlong h, int prop)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	jboolean value = opt != NULL ? opt->b[prop] : JNI_FALSE;
	pthread_mutex_unlock(&nxLock);
	return value;
}

static void nxSetInt(JNIEnv *env, jlong h, int prop, jint value)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	if (opt != NULL)
	{
		if (value < nxIntLo[prop] || value > nxIntHi[prop])
			nxThrow(env, nxerrInvalidParameter, "value out of range");
		else
			opt->i[prop] = value;
	}
	pthread_mutex_unlock(&nxLock);
}

static jint nxGetInt(JNIEnv *env, jlong h, int prop)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	jint value = opt != NULL ? opt->i[prop] : 0;
	pthread_mutex_unlock(&nxLock);
	return value;
}

#define NX_BOOL_PROPERTY(name) \
	JNIEXPORT void JNICALL NX_FN(name##__JZ)(JNIEnv *env, jobject self, jlong h, jboolean value) \
	{ \
		nxSetBool(env, h, nxb_##name, value); \
	} \
	JNIEXPORT jboolean JNICALL NX_FN(name##__J)(JNIEnv *env, jobject self, jlong h) \
	{ \
		return nxGetBool(env, h, nxb_##name); \
	}

#define NX_INT_PROPERTY(name, lo, hi, def) \
	JNIEXPORT void JNICALL NX_FN(name##__JI)(JNIEnv *env, jobject self, jlong h, jint value) \
	{ \
		nxSetInt(env, h, nxi_##name, value); \
	} \
	JNIEXPORT jint JNICALL NX_FN(name##__J)(JNIEnv *env, jobject self, jlong h) \
	{ \
		return nxGetInt(env, h, nxi_##name); \
	}

NX_BOOLS(NX_BOOL_PROPERTY)
NX_INTS(NX_INT_PROPERTY)

JNIEXPORT void JNICALL NX_FN(archiveEntryExtensionFilter__JLjava_lang_String_2)(JNIEnv *env, jobject self, jlong h, jstring filter)
{
	const char *chars = filter != NULL ? (*env)->GetStringUTFChars(env, filter, NULL) : NULL;
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	if (opt != NULL)
	{
		char *copy = chars != NULL ? strdup(chars) : NULL;
		if (filter == NULL)
			nxThrow(env, nxerrInvalidParameter, "filter is null");
		else if (copy == NULL)
			nxThrow(env, nxerrBadMemoryAllocation, "out of memory");
		else
		{
			free(opt->filter);
			opt->filter = copy;
		}
	}
	pthread_mutex_unlock(&nxLock);
	if (chars != NULL)
		(*env)->ReleaseStringUTFChars(env, filter, chars);
}

JNIEXPORT jstring JNICALL NX_FN(archiveEntryExtensionFilter__J)(JNIEnv *env, jobject self, jlong h)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	jstring filter = opt != NULL ? (*env)->NewStringUTF(env, opt->filter) : NULL;
	pthread_mutex_unlock(&nxLock);
	return filter;
}

JNIEXPORT jstring JNICALL NX_FN(supportedExtensions)(JNIEnv *env, jobject self, jlong h)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	pthread_mutex_unlock(&nxLock);
	return opt != NULL ? (*env)->NewStringUTF(env, "ppt;doc;xls;pptx;docx;xlsx;jpg;jpeg;zip;pdf;tif;tiff") : NULL;
}

JNIEXPORT jboolean JNICALL NX_FN(lastFileHadHiddenContent)(JNIEnv *env, jobject self, jlong h)
{
	return nxGetBool(env, h, nxbLastHidden);
}

JNIEXPORT jboolean JNICALL NX_FN(lastFileHiddenContentRemoved)(JNIEnv *env, jobject self, jlong h)
{
	return nxGetBool(env, h, nxbLastRemoved);
}

JNIEXPORT jint JNICALL NX_FN(lastFileType)(JNIEnv *env, jobject self, jlong h)
{
	return nxGetInt(env, h, nxiLastType);
}

static unsigned nxLE(const unsigned char *p, int n)
{
	unsigned v = 0;
	while (n-- > 0)
		v = (v << 8) | p[n];
	return v;
}

/* First entry of a ZIP's central directory that names a Word, PowerPoint or Excel part. */
static int nxZipType(const unsigned char *buf, size_t len)
{
	if (len < 22)
		return nxftZIP;
	for (size_t e = len - 22 + 1; e-- > 0;)
	{
		if (memcmp(buf + e, "PK\5\6", 4) != 0)
			continue;
		size_t p = nxLE(buf + e + 16, 4);
		for (unsigned n = nxLE(buf + e + 10, 2); n > 0 && p + 46 <= len && memcmp(buf + p, "PK\1\2", 4) == 0; n--)
		{
			size_t nameLen = nxLE(buf + p + 28, 2);
			const char *name = (const char *)buf + p + 46;
			if (p + 46 + nameLen > len)
				break;
			if (nameLen >= 5 && strncmp(name, "word/", 5) == 0)
				return nxftDOCX;
			if (nameLen >= 4 && strncmp(name, "ppt/", 4) == 0)
				return nxftPPTX;
			if (nameLen >= 3 && strncmp(name, "xl/", 3) == 0)
				return nxftXLSX;
			p += 46 + nameLen + nxLE(buf + p + 30, 2) + nxLE(buf + p + 32, 2);
		}
		break;
	}
	return nxftZIP;
}

static int nxFileType(const unsigned char *buf, size_t len, const char *path)
{
	if (len >= 3 && memcmp(buf, "\xFF\xD8\xFF", 3) == 0)
		return nxftJPEG;
	if (len >= 4 && memcmp(buf, "%PDF", 4) == 0)
		return nxftPDF;
	if (len >= 4 && (memcmp(buf, "II*\0", 4) == 0 || memcmp(buf, "MM\0*", 4) == 0))
		return nxftTIFF;
	if (len >= 4 && memcmp(buf, "PK\3\4", 4) == 0)
		return nxZipType(buf, len);
	if (len >= 8 && memcmp(buf, "\xD0\xCF\x11\xE0\xA1\xB1\x1A\xE1", 8) == 0)
	{
		const char *ext = strrchr(path, '.');
		if (ext != NULL && strchr(ext, '/') == NULL)
		{
			if (strcasecmp(ext, ".doc") == 0)
				return nxftDOC;
			if (strcasecmp(ext, ".xls") == 0)
				return nxftXLS;
			if (strcasecmp(ext, ".ppt") == 0)
				return nxftPPT;
		}
	}
	return nxftNotSupported;
}

/*
 * Copies a JPEG to out, leaving out the APP1-APP15 and COM segments before the scan when remove is
 * set; returns the new length and tells in *hidden whether there were any.
 */
static size_t nxStripJPEG(const unsigned char *in, size_t len, unsigned char *out, int remove, jboolean *hidden)
{
	size_t p = 2, n = 2;
	memcpy(out, in, 2);
	while (p + 4 <= len && in[p] == 0xFF)
	{
		unsigned char marker = in[p + 1];
		size_t segLen = 2;
		if (marker == 0xDA || marker == 0xD9)
			break;
		if (marker != 0x01 && marker != 0xFF && (marker < 0xD0 || marker > 0xD7))
			segLen += (in[p + 2] << 8) | in[p + 3];
		else if (marker == 0xFF)
			segLen = 1;
		if (p + segLen > len)
			break;
		int isHidden = (marker >= 0xE1 && marker <= 0xEF) || marker == 0xFE;
		if (isHidden)
			*hidden = JNI_TRUE;
		if (!(isHidden && remove))
		{
			memcpy(out + n, in + p, segLen);
			n += segLen;
		}
		p += segLen;
	}
	memcpy(out + n, in + p, len - p);
	return n + len - p;
}

static unsigned char *nxReadFile(const char *path, size_t *len)
{
	FILE *f = fopen(path, "rb");
	unsigned char *buf = NULL;
	size_t cap = 0, n = 0, got;
	if (f == NULL)
		return NULL;
	do
	{
		if (n == cap)
		{
			unsigned char *bigger = realloc(buf, cap = cap * 2 + 65536);
			if (bigger == NULL)
			{
				free(buf);
				fclose(f);
				return NULL;
			}
			buf = bigger;
		}
		got = fread(buf + n, 1, cap - n, f);
		n += got;
	}
	while (got > 0);
	if (ferror(f))
	{
		free(buf);
		buf = NULL;
	}
	fclose(f);
	*len = n;
	return buf;
}

static int nxWriteFile(const char *path, const unsigned char *buf, size_t len)
{
	FILE *f = fopen(path, "wb");
	if (f == NULL)
		return 0;
	int ok = fwrite(buf, 1, len, f) == len;
	return fclose(f) == 0 && ok;
}

/* The four optimize calls; output is unused for the AndReplace pair, delegate NULL for the plain pair. */
static jint nxRun(JNIEnv *env, jlong h, jstring input, jstring output, int replace, jobject delegate)
{
	pthread_mutex_lock(&nxLock);
	nxOptimizer *opt = nxFind(env, h);
	jboolean block = opt != NULL && opt->b[nxb_blockOnBusy];
	int remove = opt != NULL && opt->b[nxb_allowRemoveMetadataJPEG];
	jint minReduction = opt != NULL ? opt->i[nxi_minReduction] : 0;
	pthread_mutex_unlock(&nxLock);
	if (opt == NULL)
		return 0;
	if (input == NULL || (!replace && output == NULL))
	{
		nxThrow(env, nxerrInvalidParameter, "path is null");
		return 0;
	}

	pthread_mutex_lock(&nxLock);
	while (nxSlotsUsed >= nxSlots && block)
		pthread_cond_wait(&nxSlotFreed, &nxLock);
	int busy = nxSlotsUsed >= nxSlots;
	if (!busy)
		nxSlotsUsed++;
	pthread_mutex_unlock(&nxLock);
	if (busy)
		return NX_STATUS_START + nxstatusOptBusy;

	const char *in = (*env)->GetStringUTFChars(env, input, NULL);
	const char *out = replace ? in : (*env)->GetStringUTFChars(env, output, NULL);
	int type = nxftNotSupported, status;
	jboolean hidden = JNI_FALSE, removed = JNI_FALSE;
	size_t len = 0, newLen = 0;
	unsigned char *buf = nxReadFile(in, &len), *result = NULL;
	jmethodID cancel = NULL, progress = NULL;
	if (buf == NULL)
		status = nxstatusFileNotFound;
	else if ((type = nxFileType(buf, len, in)) == nxftNotSupported)
		status = nxstatusUnsupportedFileFormat;
	else if (!replace && access(out, F_OK) == 0)
		status = nxstatusOutputFileExists;
	else
	{
		status = 0;
		if (delegate != NULL)
		{
			jclass cls = (*env)->GetObjectClass(env, delegate);
			cancel = (*env)->GetMethodID(env, cls, "cancel", "()Z");
			progress = (*env)->GetMethodID(env, cls, "progress", "(II)V");
		}
		for (size_t done = 0; delegate != NULL && done < len && status == 0;)
		{
			if ((*env)->CallBooleanMethod(env, delegate, cancel))
				status = nxstatusUserCancelled;
			else if (!(*env)->ExceptionCheck(env))
			{
				done = len - done > 65536 ? done + 65536 : len;
				(*env)->CallVoidMethod(env, delegate, progress, (jint)(done * 100 / len), 100);
			}
			if ((*env)->ExceptionCheck(env))
				status = -1;
		}
	}
	if (status == 0)
	{
		result = type == nxftJPEG ? malloc(len) : NULL;
		if (result != NULL)
			newLen = nxStripJPEG(buf, len, result, remove, &hidden);
		else
			newLen = len;
		if (newLen >= len || (long long)(len - newLen) * 100 < (long long)minReduction * len)
			status = nxstatusCannotReduce;
		else if (!nxWriteFile(out, result, newLen))
			status = replace ? nxstatusCannotReplaceFile : nxstatusCannotCreateOutputFile;
		else
		{
			status = nxstatusOk;
			removed = hidden && remove;
		}
	}
	free(result);
	free(buf);
	if (!replace)
		(*env)->ReleaseStringUTFChars(env, output, out);
	(*env)->ReleaseStringUTFChars(env, input, in);

	pthread_mutex_lock(&nxLock);
	nxSlotsUsed--;
	pthread_cond_broadcast(&nxSlotFreed);
	if (nxOpts[h - 1] != NULL)
	{
		nxOpts[h - 1]->i[nxiLastType] = type;
		nxOpts[h - 1]->b[nxbLastHidden] = hidden;
		nxOpts[h - 1]->b[nxbLastRemoved] = removed;
	}
	pthread_mutex_unlock(&nxLock);
	return status < 0 ? 0 : NX_STATUS_START + status;
}

JNIEXPORT jint JNICALL NX_FN(optimize)(JNIEnv *env, jobject self, jlong h, jstring input, jstring output)
{
	return nxRun(env, h, input, output, 0, NULL);
}

JNIEXPORT jint JNICALL NX_FN(optimizeEx)(JNIEnv *env, jobject self, jlong h, jstring input, jstring output, jobject delegate)
{
	return nxRun(env, h, input, output, 0, delegate);
}

JNIEXPORT jint JNICALL NX_FN(optimizeAndReplace)(JNIEnv *env, jobject self, jlong h, jstring input)
{
	return nxRun(env, h, input, NULL, 1, NULL);
}

JNIEXPORT jint JNICALL NX_FN(optimizeAndReplaceEx)(JNIEnv *env, jobject self, jlong h, jstring input, jobject delegate)
{
	return nxRun(env, h, input, NULL, 1, delegate);
}
