/*
 * Holds a server reply for an update check: a status code and message, plus version, download and
 * package details. No method in the class assigns the fields, so their values can only come from
 * deserialization or reflection.
 */
package com.belbenia.rrmmp.activity;

import java.io.Serializable;

public class CustomResult implements Serializable {

    /**
     * Code and Msg give the reply status; the fields below describe the build on offer.
     */
    private int Code;
    private String Msg;

    private int UpdateStatus;
    private int VersionCode;
    private String VersionName;
    private String ModifyContent;
    private String DownloadUrl;
    private int ApkSize;
    private String ApkMd5;
    private String UploadTime;

    public int getCode() {
        return Code;
    }


    public String getMsg() {
        return Msg;
    }



    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getUploadTime() {
        return UploadTime;
    }

    public String getModifyContent() {
        return ModifyContent;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public int getApkSize() {
        return ApkSize;
    }

    public String getApkMd5() {
        return ApkMd5;
    }
}
