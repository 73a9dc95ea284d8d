package com.belbenia.common.bean;

import java.util.Map;

/**
 * The outcome of an Alipay payment. PayTask.payV2 answers with a map holding "resultStatus"
 * (e.g. "9000" paid, "8000" processing, "4000" failed, "6001" cancelled by the user, "6002"
 * network error), "result" (the signed order result string) and "memo" (a message); the first
 * two are kept here.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A key missing from rawResult leaves its field null. Codes stay strings such as "9000", and
     * "memo" is never read here.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
