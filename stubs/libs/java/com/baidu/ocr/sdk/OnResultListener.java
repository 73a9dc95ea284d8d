// Stand-in for the Baidu OCR SDK OnResultListener (not served here): receives an OCR answer or error.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
