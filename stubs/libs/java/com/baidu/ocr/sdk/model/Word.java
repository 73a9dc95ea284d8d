// Stand-in for the Baidu OCR SDK Word (not served here): one recognised text field.
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words == null ? "" : words;
    }
}
