// Stand-in for XUpdate UpdateManager (not served here): fetches the update URL with OkHttp off the main thread (the placeholder hosts rewritten to the origin of the app's backend_url setting), hands the body to the app's parser, and shows a plain AlertDialog when the result has an update.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateManager {

    private static final String TAG = "XUpdate";
    private static final String[] PLACEHOLDER_HOSTS = {"https://update.example/", "https://backend.example/"};

    private final Context mContext;
    private final String mUpdateUrl;
    private final IUpdateParser mParser;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mParser = builder.parser;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        /** Builds and starts the check. */
        public void update() {
            build().update();
        }
    }

    /** Starts the check on a background thread. */
    public void update() {
        if (mUpdateUrl == null || mParser == null) {
            Log.e(TAG, "update url or parser missing");
            return;
        }
        final String url = rewrite(mContext, mUpdateUrl);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                check(url);
            }
        }, "xupdate-check");
        worker.setDaemon(true);
        worker.start();
    }

    private void check(String url) {
        String body;
        try {
            // The request goes straight through a new OkHttpClient here. XUpdate sends it through
            // the IUpdateHttpService the app registers with XUpdate.get(), as a GET or a POST
            // depending on its settings.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute();
            try {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    Log.e(TAG, "update check failed: HTTP " + response.code());
                    return;
                }
                body = responseBody.string();
            } finally {
                response.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "update check failed: " + e);
            return;
        }
        try {
            if (mParser.isAsyncParser()) {
                mParser.parseJson(body, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        deliver(updateEntity);
                    }
                });
            } else {
                deliver(mParser.parseJson(body));
            }
        } catch (Exception e) {
            Log.e(TAG, "update parse failed: " + e);
        }
    }

    private void deliver(final UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate()) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                showPrompt(entity);
            }
        });
    }

    private void showPrompt(final UpdateEntity entity) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            Log.i(TAG, "update " + entity.getVersionName() + " available, no screen to show it on");
            return;
        }
        String content = entity.getUpdateContent() == null ? "" : entity.getUpdateContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(content)
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(entity.getDownloadUrl());
                    }
                });
        if (!entity.isForce()) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    private void openDownload(String downloadUrl) {
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return;
        }
        // The download URL is handed to whatever app can view it. XUpdate instead downloads the
        // APK itself, shows the progress and starts the install.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rewrite(mContext, downloadUrl)));
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app to open " + downloadUrl);
        }
    }

    /** Replaces the code's placeholder host with the origin of the app's backend_url setting. */
    static String rewrite(Context context, String url) {
        int id = context.getResources().getIdentifier("backend_url", "string", context.getPackageName());
        if (id == 0) {
            return url;
        }
        Uri backend = Uri.parse(context.getResources().getString(id));
        if (backend.getScheme() == null || backend.getAuthority() == null) {
            return url;
        }
        String origin = backend.getScheme() + "://" + backend.getAuthority() + "/";
        for (String host : PLACEHOLDER_HOSTS) {
            if (url.startsWith(host)) {
                return origin + url.substring(host.length());
            }
        }
        return url;
    }
}
