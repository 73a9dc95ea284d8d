// Stand-in for the Baidu OCR SDK OCR client (not served here): the OCR cloud service is absent, so the token request ends in onError (SERVICE_UNAVAILABLE); an ID card picture that decodes comes back as a result with no field recognised, anything else as an error, on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    private static OCR sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /** No licence file ships with the stand-in. */
    public String getLicense() {
        return "";
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        fail(listener, "OCR service not available: no access token can be issued");
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        // The image is decoded on the caller's thread only to check that it is readable; its
        // pixels go unused.
        if (params.getImageFile() == null || BitmapFactory.decodeFile(params.getImageFile().getPath()) == null) {
            fail(listener, "image format error");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new IDCardResult());
            }
        });
    }

    private void fail(final OnResultListener<?> listener, final String message) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(OCRError.SERVICE_UNAVAILABLE, message));
            }
        });
    }
}
