/*
 * Turns the JSON reply from the update server into an XUpdate UpdateEntity. Both parseJson
 * overloads go through getParseResult, so the synchronous path and the callback path give the same
 * entity, and isAsyncParser reports that parsing is synchronous.
 */
package com.belbenia.rrmmp.activity;

import com.belbenia.common.bean.AndroidVersionInfoVo;
import com.belbenia.common.bean.Data;
import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        callback.onParseResult(getParseResult(json));
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }

    /**
     * Returns null when Gson yields no object; otherwise the entity is built from the reply's data
     * block.
     */
    private UpdateEntity getParseResult(String json) {
        AndroidVersionInfoVo result = new Gson().fromJson(json, AndroidVersionInfoVo.class);
        if (result != null) {
            Data data = result.getData();

            boolean hasUpdate =false;
            // Any status other than "0" counts as an update, e.g. "1" or "2" both set hasUpdate to
            // true.
            if (!data.getUpdateStatus().equals("0")){
                hasUpdate =true;
            }
            // 是否忽略，false不忽略，true忽略。
            boolean isIgnorable = false;

            // The size arrives as text; a value that is not a whole number throws
            // NumberFormatException, and that exception passes out of parseJson.
            long size = Long.parseLong(data.getApkSize());

            return new UpdateEntity()
                    // 是否有更新true有更新，false没有更新。
                    .setHasUpdate(hasUpdate)

                    //是否忽略，false不忽略，true忽略
                    .setIsIgnorable(isIgnorable)

                    //强制安装
                    .setForce(true)

                    //版本号
                    .setVersionCode(data.getVersionCode())

                    //版本名称
                    .setVersionName(data.getVersionName())

                    .setUpdateContent(data.getModifyContent())

                    .setDownloadUrl(data.getDownloadUrl())

                    .setSize(size);
        }
        return null;
    }
}
