package com.belbenia.common.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat through the OpenSDK.
 */
public class WxShareUtils {

    /** Thumbnails are scaled to this square size before WeChat compresses them. */
    private static final int THUMB_SIZE = 150;

    /**
     * Shares webUrl with title and description. thumb may be null (no thumbnail). type is the
     * WeChat scene: 0 a chat (SendMessageToWX.Req.WXSceneSession), 1 Moments (WXSceneTimeline).
     */
    public static void shareWeb(Context context, String appId, String webUrl, String title,
                                String description, Bitmap thumb, int type) {
        // The final argument (true) turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // When WeChat is not installed, a toast is shown and nothing is registered or sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        api.registerApp(appId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // The thumbnail is forced to 150x150 whatever its aspect ratio. The result is a new
            // bitmap; the caller's thumb is left as it was.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.setThumbImage(thumbBmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is made unique per millisecond, so a response can be matched to its
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than 1 goes to a chat.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
