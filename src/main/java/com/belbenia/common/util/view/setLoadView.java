/*
 * Maps an error code to a LoadView state: the network-error code shows errorNet, the 401 string
 * only shows a toast, and other codes change nothing.
 */
package com.belbenia.common.util.view;

import com.belbenia.common.core.exception.CustomException;
import com.hjq.toast.ToastUtils;

/**
 * 按错误码处理加载视图
 */
public class setLoadView {

    /**
     * @param errorcode 异常类型
     */
    public static void loadView(String errorcode, LoadView loadView) {
        // errorcode must not be null, since equals is called on it.
        if (errorcode.equals(CustomException.INSTANCE.getNETWORK_ERROR())) {
            // 网络错误
            if (loadView != null) {
                loadView.errorNet();
            }
        } else if (errorcode.equals("错误：401")) {
            // 401 错误，仅提示
            ToastUtils.show("错误：401");
        }
    }
}
