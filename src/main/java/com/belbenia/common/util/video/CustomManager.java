package com.belbenia.common.util.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One player manager per key, so several list rows can each hold their own player
 * (MultiSampleVideo asks for the manager of its tag + position). The statics act on one key or on
 * every manager at once.
 */
public class CustomManager extends GSYVideoBaseManager {

    /** Id of a MultiSampleVideo full-screen copy in the activity content. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    /** Id of a MultiSampleVideo small-window copy. */
    public static final int SMALL_ID = View.generateViewId();

    /**
     * Insertion order, so the statics that act on every manager walk them in creation order.
     */
    private static final Map<String, CustomManager> sMap = new LinkedHashMap<>();

    public CustomManager() {
        init();
    }

    /** The live map of managers by key; callers may remove released keys from it. */
    public static synchronized Map<String, CustomManager> instance() {
        return sMap;
    }

    /** The manager of key, made on first use. */
    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = sMap.get(key);
        if (manager == null) {
            manager = new CustomManager();
            sMap.put(key, manager);
        }
        return manager;
    }

    /** Stops the player bound to key's manager and releases it; the map entry stays. */
    public static void releaseAllVideos(String key) {
        CustomManager manager;
        // Only the lookup holds the class lock; player callbacks run outside it.
        synchronized (CustomManager.class) {
            manager = sMap.get(key);
        }
        if (manager == null) {
            return;
        }
        GSYMediaPlayerListener listener = manager.listener();
        if (listener != null) {
            // The bound view is told of completion before its player is released.
            listener.onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    /** Pauses every manager's bound player. */
    public static void onPauseAll() {
        // Iterates a copy, so managers added or removed meanwhile don't disturb the loop.
        for (CustomManager manager : snapshot()) {
            GSYMediaPlayerListener listener = manager.listener();
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    /** Resumes every manager's bound player. */
    public static void onResumeAll() {
        for (CustomManager manager : snapshot()) {
            GSYMediaPlayerListener listener = manager.listener();
            if (listener != null) {
                listener.onVideoResume();
            }
        }
    }

    /** Releases every player and forgets all managers. */
    public static void clearAllVideo() {
        List<String> keys;
        synchronized (CustomManager.class) {
            // Keys are copied so that each release runs without the lock held.
            keys = new ArrayList<>(sMap.keySet());
        }
        for (String key : keys) {
            releaseAllVideos(key);
        }
        synchronized (CustomManager.class) {
            sMap.clear();
        }
    }

    /**
     * Takes key's full-screen player back into its list row; true when one was shown.
     */
    public static boolean backFromWindowFull(Context context, String key) {
        CustomManager manager;
        synchronized (CustomManager.class) {
            manager = sMap.get(key);
        }
        if (manager == null) {
            return false;
        }
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Full screen counts as shown only while a view with FULLSCREEN_ID sits in the activity
        // content.
        if (content == null || content.findViewById(FULLSCREEN_ID) == null) {
            return false;
        }
        // The previous listener, not the current one, is asked to take playback back.
        GSYMediaPlayerListener last = manager.lastListener();
        if (last != null) {
            last.onBackFullscreen();
        }
        return true;
    }

    private static synchronized List<CustomManager> snapshot() {
        return new ArrayList<>(sMap.values());
    }
}
