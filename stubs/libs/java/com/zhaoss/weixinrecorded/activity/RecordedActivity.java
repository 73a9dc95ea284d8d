// Stand-in for com.zhaoss WeiXinRecorded RecordedActivity (not served here): recording needs the camera and microphone, devices, so the screen closes at once with RESULT_CANCELED.
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.os.Bundle;

public class RecordedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
