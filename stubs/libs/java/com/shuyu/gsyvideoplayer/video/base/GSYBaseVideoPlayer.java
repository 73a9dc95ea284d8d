// Stand-in for GSYVideoPlayer GSYBaseVideoPlayer (not served here): full-screen handling — a copy of the player (same class) is laid over the activity content under getFullId(), and taken away again on back.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.lang.reflect.Constructor;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    // Assigned from setters only; no field initializers (init runs inside the super constructor).
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;
    protected boolean mNeedLockFull;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Id given to the full-screen copy of this player. */
    protected abstract int getFullId();

    /** Id given to a small-window copy of this player. */
    protected abstract int getSmallId();

    @Override
    protected void init(Context context) {
        super.init(context);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    quitFullscreen();
                } else {
                    startWindowFullscreen(getContext(), false, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    quitFullscreen();
                } else {
                    Activity activity = CommonUtil.scanForActivity(getContext());
                    if (activity != null) {
                        goBack(activity);
                    }
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static void goBack(Activity activity) {
        activity.onBackPressed();
    }

    /** From the full-screen copy: asks the list player behind it to take it away. */
    private void quitFullscreen() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.lastListener() != null) {
            manager.lastListener().onBackFullscreen();
        } else {
            backFromFull(getContext());
        }
    }

    private ViewGroup contentOf(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * Lays a copy of this player over the activity content and hands the manager to it. The copy
     * is made with the (Context, Boolean) or (Context) constructor of this player's class.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub. In GSYVideoPlayer,
        // startWindowFullscreen hides the action bar and the status bar as these arguments ask.
        ViewGroup content = contentOf(context);
        if (content == null) {
            return null;
        }
        View old = content.findViewById(getFullId());
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full = newInstance(context);
        full.setId(getFullId());
        full.mIfCurrentIsFullscreen = true;
        copyStateTo(full);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.setLastListener(this);
        manager.setListener(full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Removes the full-screen copy and takes its state back. */
    protected void clearFullscreenLayout() {
        ViewGroup content = contentOf(getContext());
        View fullView = content == null ? null : content.findViewById(getFullId());
        if (fullView instanceof GSYBaseVideoPlayer) {
            GSYBaseVideoPlayer full = (GSYBaseVideoPlayer) fullView;
            setStateAndUi(full.mCurrentState);
            content.removeView(full);
        } else if (fullView != null) {
            content.removeView(fullView);
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.setListener(this);
        manager.setLastListener(null);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    private GSYBaseVideoPlayer newInstance(Context context) {
        try {
            Constructor<? extends GSYBaseVideoPlayer> c = getClass().getConstructor(Context.class, Boolean.class);
            return c.newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            try {
                Constructor<? extends GSYBaseVideoPlayer> c = getClass().getConstructor(Context.class);
                return c.newInstance(context);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException(getClass().getName() + " needs a (Context) constructor", e2);
            }
        }
    }

    private void copyStateTo(GSYBaseVideoPlayer to) {
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mUrl = mUrl;
        to.mOriginUrl = mOriginUrl;
        to.mTitle = mTitle;
        to.mCache = mCache;
        to.mCachePath = mCachePath;
        to.mMapHeadData = mMapHeadData;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mRotateViewAuto = mRotateViewAuto;
        to.mLockLand = mLockLand;
        to.mShowFullAnimation = mShowFullAnimation;
        to.mNeedLockFull = mNeedLockFull;
        to.mReleaseWhenLossAudio = mReleaseWhenLossAudio;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(mTitle);
        }
        to.setStateAndUi(mCurrentState);
    }

    /**
     * The four flags mRotateViewAuto, mLockLand, mShowFullAnimation and mNeedLockFull are only
     * stored and copied to the full-screen copy in this stub. In the library they drive sensor
     * rotation, landscape locking in full screen, the full-screen animation and the lock button.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }
}
