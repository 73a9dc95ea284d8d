package com.belbenia.common.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbenia.common.core.db.DaoMaster;
import com.belbenia.common.core.db.ShoppingDaoDao;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hjq.toast.ToastUtils;

/**
 * The application: initialises the libraries and holds the app-wide preferences, context and the
 * DAO of the local shopping cart.
 */
public class WDApplication extends Application {

    /** The app's preferences (token, user profile, location, ...). */
    public static SharedPreferences share;

    /** Set once the location has been started in this process (MainActivity). */
    public static boolean BaiDuMap = false;

    private static Context context;

    private static ShoppingDaoDao dao;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        share = getSharedPreferences("share", MODE_PRIVATE);

        // Images are decoded in Java (no native code).
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
        Fresco.initialize(this, config, null, false);

        ToastUtils.init(this);

        ARouter.init(this);

        // The local shopping cart.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "Shopping.db", null).getWritableDatabase();
        dao = new DaoMaster(db).newSession().getShoppingDaoDao();
    }

    public static SharedPreferences getShare() {
        return share;
    }

    public static Context getContext() {
        return context;
    }

    public static ShoppingDaoDao getDao() {
        return dao;
    }
}
