// Stand-in for the Baidu OCR SDK OCRError (not served here): the error an OCR request ends with.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int SERVICE_UNAVAILABLE = 283000;

    /**
     * Unlike the SDK's OCRError, this has no getErrorCode(); the code survives only in the message
     * text, e.g. "[283000] image format error".
     */
    public OCRError(int errorCode, String message) {
        super("[" + errorCode + "] " + message);
    }
}
