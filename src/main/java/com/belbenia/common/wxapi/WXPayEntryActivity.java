/*
 * Handles WeChat payment results that the WeChat SDK sends back to the app. onCreate builds an
 * IWXAPI and hands it the launching intent, and onNewIntent passes any later intent to that same
 * instance; the SDK then calls onResp with the outcome. Pay responses with a success, user-cancel
 * or general-error code show a toast where needed, then init opens the order list through ARouter
 * and closes this screen.
 */
package com.belbenia.common.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbenia.common.util.LogeUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api field is set only here, and onNewIntent reuses it; passing this activity as the
        // handler is what makes the SDK call onReq and onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

        LogeUtils.e("AAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogeUtils.e("AAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        // Replaces the stored intent so that later getIntent calls return this result rather than
        // the one that first launched the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        LogeUtils.e("AAAAAAAAAAAAAAAAAAAAAAAAAAAAA");

        // Only pay responses are acted on; any other response type leaves the screen open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Error codes other than these three match no case, so nothing is shown and the screen
            // stays open.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:

                    init(resp);

                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:

                    Toast.makeText(this, "取消订单成功！", Toast.LENGTH_SHORT).show();

                    init(resp);

                    break;

                case BaseResp.ErrCode.ERR_COMM:


                    Toast.makeText(this, "支付失败可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。"
                            , Toast.LENGTH_SHORT).show();



                    init(resp);


                    break;
            }
        }
    }

    /**
     * The response is not read; every handled outcome leads to the same order page, and finish
     * removes this screen from the back stack.
     */
    private void init(BaseResp response) {
        LogeUtils.e("AAAAAAAAAAAAAAAAAAAAAAAAAAAAA");

        ARouter.getInstance()
                .build("/my/MyOrderActivity")
                .navigation(this);
        finish();
    }


}
