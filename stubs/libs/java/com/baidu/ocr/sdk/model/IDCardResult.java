// Stand-in for the Baidu OCR SDK IDCardResult (not served here): the fields of a recognised ID card (never produced by the stand-in, which has no OCR service).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word name;
    private Word address;
    private Word ethnic;
    private Word gender;
    private Word idNumber;
    private Word birthday;
    private Word issueAuthority;
    private Word signDate;
    private Word expiryDate;

    public Word getName() {
        return name;
    }

    public Word getAddress() {
        return address;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getGender() {
        return gender;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
