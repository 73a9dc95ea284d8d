/*
 * Creates and registers a WeChat API object with one shared app ID, and uses it to check whether
 * WeChat is installed.
 */
package com.belbenia.common.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinUtil {

    public static String APP_ID = "YOUR_WX_APP_ID";

    /**
     * 注册微信
     */

    public static IWXAPI reg(Context context) {

        IWXAPI api = null;

        // With a null context nothing is created or registered, and null is returned.
        if (context != null) {

            // The third argument asks the SDK to check the app signature.
            api = WXAPIFactory.createWXAPI(context, APP_ID, true);

            api.registerApp(APP_ID);
        }


        return api;
    }


    /**
     * 是否已安装微信
     */
    public static boolean isWXAppInstalled(Context context) {
        IWXAPI iwxapi = reg(context);
        if (iwxapi.isWXAppInstalled()) {
            return true;
        }
        return false;
    }

}
