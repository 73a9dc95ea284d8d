/*
 * Sets up the process once at start: stores the application context and the "share" preferences in
 * statics, configures Fresco and the toast library, registers ARouter routes by hand before
 * starting ARouter, and opens the local "Shopping.db" database to keep one ShoppingDaoDao. The
 * static getters give these to code that has no Context of its own. Route groups are named after
 * each path's first segment, which route() works out from the path.
 */
package com.belbenia.common.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.belbenia.common.core.db.DaoMaster;
import com.belbenia.common.core.db.ShoppingDaoDao;
import com.belbenia.rrmmp.activity.activity.intelligence.BalanceActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.BloodFatActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.BloodSugarActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.FlexibilityActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.HeartActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.IntelligenceTestActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.ManualActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.MeasurementActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.SphygmomanometerActivity;
import com.belbenia.rrmmp.open_my.activity.AssessmentActivity;
import com.belbenia.rrmmp.open_my.activity.MyOrderActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hjq.toast.ToastUtils;

import java.util.Map;

/**
 * The application: initialises the libraries and holds the app-wide preferences, context and the
 * DAO of the local shopping cart.
 */
public class WDApplication extends Application {

    /** The app's preferences (token, user profile, location, ...). */
    public static SharedPreferences share;

    /** Set once the location has been started in this process (MainActivity). */
    public static boolean BaiDuMap = false;

    /**
     * Set in onCreate and held for the life of the process; null before then.
     */
    private static Context context;

    /**
     * The only DAO kept from the session built in onCreate; null until onCreate has run.
     */
    private static ShoppingDaoDao dao;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // MODE_PRIVATE keeps the file to this app; WDActivity reads "token" from it in its own
        // onCreate, so this must be set before any screen starts.
        share = getSharedPreferences("share", MODE_PRIVATE);

        // Images are decoded in Java (no native code).
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
        // The null DraweeConfig leaves Fresco's default view settings in place.
        Fresco.initialize(this, config, null, false);

        ToastUtils.init(this);

        addRoutes();
        ARouter.init(this);

        // The local shopping cart.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "Shopping.db", null).getWritableDatabase();
        // newSession() uses the session identity scope, so entities loaded through this DAO are
        // cached by key for as long as the process runs.
        dao = new DaoMaster(db).newSession().getShoppingDaoDao();
    }

    /**
     * ARouter's route table (in a Gradle build its annotation processor writes it from @Route;
     * nothing here is annotated): its own services and the screens opened by path. Registered
     * before ARouter.init, which looks up its interceptor service.
     */
    private static void addRoutes() {
        try {
            // ARouter's own group class, registered under its group name "arouter".
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            // Each group is a lambda that fills the route map it is handed; the group name here
            // must equal the first segment of every path put in it, which route() computes.
            LogisticsCenter.addRouteGroupDynamic("main", routes -> {
                route(routes, "/main/sphygmomanometer", SphygmomanometerActivity.class);
                route(routes, "/main/bloodsugar", BloodSugarActivity.class);
                route(routes, "/main/bloodfat", BloodFatActivity.class);
                route(routes, "/main/measurement", MeasurementActivity.class);
                route(routes, "/main/balance", BalanceActivity.class);
                route(routes, "/main/heart", HeartActivity.class);
                route(routes, "/main/manual", ManualActivity.class);
                route(routes, "/main/flexibility", FlexibilityActivity.class);
                // Paths are map keys and match exactly, so callers must use this mixed-case path
                // as written.
                route(routes, "/main/IntelligenceTestActivity", IntelligenceTestActivity.class);
            });
            LogisticsCenter.addRouteGroupDynamic("my", routes -> {
                route(routes, "/my/assessment", AssessmentActivity.class);
                route(routes, "/my/MyOrderActivity", MyOrderActivity.class);
            });
        } catch (Exception e) {
            // Any failure while registering stops application start instead of leaving the app
            // running without routes.
            throw new IllegalStateException(e);
        }
    }

    private static void route(Map<String, RouteMeta> routes, String path, Class<?> activity) {
        String group = path.substring(1, path.indexOf('/', 1));
        routes.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, group, null, -1, Integer.MIN_VALUE));
    }

    /**
     * These getters return null if called before onCreate has run.
     */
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
