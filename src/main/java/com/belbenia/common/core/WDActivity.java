package com.belbenia.common.core;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: shows getLayoutId(), binds the @BindView fields, then calls
 * initView(); destoryData() runs when the screen is destroyed.
 */
public abstract class WDActivity extends AppCompatActivity {

    /** Request code of a picture picked from the gallery: getFilePath resolves the returned Uri. */
    private static final int REQUEST_PHOTO = 0;
    /** Request code of a picture taken with the camera: getFilePath returns the file name given. */
    private static final int REQUEST_CAMERA = 1;

    /** The login token (SharedPreferences "token") when the screen was created. */
    protected String token;

    protected Gson gson = new Gson();

    protected HashMap<String, String> map = new HashMap<>();

    /** The screen's refresh/load-more layout, set by screens that have one. */
    protected RefreshLayout refresh;
    protected RefreshLayout loadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per screen: a later login or logout does not change token until the screen is
        // recreated. It is empty when nothing is stored.
        token = WDApplication.getShare().getString("token", "");
        setContentView(getLayoutId());
        // Binding needs the content view set first, and initView() relies on the bound fields, so
        // these three steps must stay in this order.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the framework's own teardown.
        destoryData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void destoryData();

    public void intent(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Extras "id", "data", "data2", "data3", in that order. */
    public void intent(Class<?> cls, String... values) {
        String[] keys = {"id", "data", "data2", "data3"};
        Intent intent = new Intent(this, cls);
        for (int i = 0; i < values.length; i++) {
            // More than four values throws ArrayIndexOutOfBoundsException.
            intent.putExtra(keys[i], values[i]);
        }
        startActivity(intent);
    }

    /** Int extra "id". */
    public void intent(Class<?> cls, int id) {
        Intent intent = new Intent(this, cls);
        // This is an int extra, so the receiver must read it with getIntExtra, not getStringExtra
        // as with the String overloads.
        intent.putExtra("id", id);
        startActivity(intent);
    }

    public void intentByRouter(String path) {
        ARouter.getInstance().build(path).navigation(this);
    }

    /**
     * The path of the picture a result brings back: for a gallery pick (request code 0) the file
     * of the returned Uri, for a camera shot (request code 1) fileName. Null otherwise.
     */
    public String getFilePath(String fileName, int requestCode, Intent data) {
        // The camera is checked first because its result needs no Intent (data may be null). The
        // caller chose the file name.
        if (requestCode == REQUEST_CAMERA) {
            return fileName;
        }
        if (requestCode != REQUEST_PHOTO || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file: Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column can be missing or null for providers that have no file behind the Uri.
        // In that case the code falls through to the copy.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        } catch (Exception e) {
            // A failed query is only logged, and the copy below is tried next.
            e.printStackTrace();
        }
        // No file path behind the Uri: copy the picture into the cache.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        // Each call writes a new cache file named by the current time. Nothing here deletes it.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Returns the copy's path, not the original's.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
