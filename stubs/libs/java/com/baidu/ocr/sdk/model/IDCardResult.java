// Stand-in for the Baidu OCR SDK IDCardResult (not served here): the fields of a recognised ID card; with no OCR service the stand-in's result has every field empty.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word name = new Word("");
    private Word address = new Word("");
    private Word ethnic = new Word("");
    private Word gender = new Word("");
    private Word idNumber = new Word("");
    private Word birthday = new Word("");
    private Word issueAuthority = new Word("");
    private Word signDate = new Word("");
    private Word expiryDate = new Word("");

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
