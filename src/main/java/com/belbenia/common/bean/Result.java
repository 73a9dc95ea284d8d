package com.belbenia.common.bean;

/**
 * Envelope of every server answer: {"code":"200","msg":"...","data":...}. Only the code "200"
 * counts as success (see WDPresenter).
 */
public class Result<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

}
