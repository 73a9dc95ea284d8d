// Stand-in for GSYVideoPlayer GSYVideoBaseManager (not served here): a player manager without a decoder — it records the URL and play state and tells its bound view "prepared" on the main thread; subclasses (the app's CustomManager) keep one per key.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class GSYVideoBaseManager implements GSYVideoViewBridge {

    protected Context context;
    protected Handler mainThreadHandler;
    protected String playTag = "";
    protected int playPosition = -22;
    protected String url;
    protected boolean playing;

    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;

    /** Sets up the main-thread handler; subclasses call it from their constructor. */
    protected void init() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Records the URL and reports "prepared" to the bound view; nothing is decoded. */
    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache,
                        File cachePath, String overrideExtension) {
        if (mainThreadHandler == null) {
            init();
        }
        this.url = url;
        this.playing = false;
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GSYMediaPlayerListener l = listener();
                if (l != null) {
                    l.onPrepared();
                }
            }
        });
    }

    @Override
    public void releaseMediaPlayer() {
        // Only the stored URL, the flag and the pending posts are cleared here, while the
        // library's manager also releases its underlying media player.
        url = null;
        playing = false;
        if (mainThreadHandler != null) {
            mainThreadHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void start() {
        // Only the playing flag is set, so no media plays, unlike the library's manager, which
        // starts its player here.
        if (url != null) {
            playing = true;
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
