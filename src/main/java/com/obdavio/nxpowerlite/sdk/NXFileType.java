package com.obdavio.nxpowerlite.sdk;

/**
 * Supported file types in the <strong>NXOptimizerLib</strong>.
 * These are the possible file types that can be optimized.
 */
public enum NXFileType {

    /**
     *  Not supported file type.
     */
    nxftNotSupported,

    /**
     *  PPT file format.
     */
    nxftPPT,

    /**
     * DOC file format.
     */
    nxftDOC,

    /**
     * XLS file format.
     */
    nxftXLS,

    /**
     * PPTX file format.
     */
    nxftPPTX,

    /**
     *  DOCX file format.
     */
    nxftDOCX,

    /**
     *  XLSX file format.
     */
    nxftXLSX,

    /**
     *  JPEG file format.
     */
    nxftJPEG,

    /**
     *  ZIP file format.
     */
    nxftZIP,

    /**
     *  PDF file format.
     */
    nxftPDF,

    /**
     *  TIFF file format
     */
    nxftTIFF;

    /**
     * Maps a numeric file type code to its value; unknown codes give nxftNotSupported.
     */
    public static NXFileType fromInt(int n){
        // Cases 0 to 10 follow declaration order, so fromInt(n) equals values()[n] in that range.
        // A new constant also needs its own case here, or its code will map to nxftNotSupported.
        switch (n){
            case 0: return nxftNotSupported;
            case 1: return nxftPPT;
            case 2: return nxftDOC;
            case 3: return nxftXLS;
            case 4: return nxftPPTX;
            case 5: return nxftDOCX;
            case 6: return nxftXLSX;
            case 7: return nxftJPEG;
            case 8: return nxftZIP;
            case 9: return nxftPDF;
            case 10: return nxftTIFF;
            // Negative or out-of-range codes never throw. They are treated the same as code 0.
            default: return nxftNotSupported;
        }
    }
}
