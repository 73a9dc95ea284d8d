// Stand-in for the Baidu OCR SDK AccessToken (not served here): the type of the sign-in answer, which the stand-in never issues.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
