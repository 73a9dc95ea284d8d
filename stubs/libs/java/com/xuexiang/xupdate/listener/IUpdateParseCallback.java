// Stand-in for XUpdate IUpdateParseCallback (not served here): receives the result of an asynchronous update parser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
