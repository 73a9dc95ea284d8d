// Stand-in for GSYVideoPlayer GSYVideoControlView (not served here): the player's controls — cover area, title, back, start/pause and full-screen buttons (from getLayoutId()'s layout when it has ids thumb/title/back/start/fullscreen, else built in code).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoControlView extends GSYVideoView {

    // Assigned in init(), which runs inside the super constructor: no field initializers here.
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected View mStartButton;
    protected boolean mIsTouchWiget;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setBackgroundColor(Color.BLACK);
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        // This stub has only the cover, back, title, start and full-screen controls. The library's
        // standard player also has a seek bar, play times, a loading view, a lock button and touch
        // gestures.
        mThumbImageViewLayout = findByName("thumb", RelativeLayout.class);
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleTextView = findByName("title", TextView.class);
        mBackButton = findByName("back", ImageView.class);
        mStartButton = findByName("start", View.class);
        mFullscreenButton = findByName("fullscreen", ImageView.class);
        int pad = dp(8);
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
            mBackButton.setPadding(pad, pad, pad, pad);
            addView(mBackButton, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));
        }
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTitleTextView.setSingleLine(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40), Gravity.TOP | Gravity.START);
            lp.leftMargin = dp(44);
            mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
            addView(mTitleTextView, lp);
        }
        if (mStartButton == null) {
            TextView start = new TextView(context);
            start.setTextColor(Color.WHITE);
            start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            start.setGravity(Gravity.CENTER);
            mStartButton = start;
            addView(mStartButton, new LayoutParams(dp(64), dp(64), Gravity.CENTER));
        }
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
            mFullscreenButton.setPadding(pad, pad, pad, pad);
            addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
        }
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        updateStartButton();
    }

    private <T extends View> T findByName(String name, Class<T> type) {
        if (getLayoutId() == 0) {
            return null;
        }
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View v = id == 0 ? null : findViewById(id);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    /** Start, pause or resume, as the start button does. */
    protected void clickStartIcon() {
        VideoAllCallBack callBack = mVideoAllCallBack;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            onVideoPause();
            if (callBack != null) {
                callBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
            if (callBack != null) {
                callBack.onClickResume(mOriginUrl, mTitle, this);
            }
        } else {
            if (callBack != null) {
                callBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updateStartButton();
        if (mThumbImageViewLayout != null) {
            boolean showCover = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                    || state == CURRENT_STATE_AUTO_COMPLETE || state == -1;
            mThumbImageViewLayout.setVisibility(showCover ? VISIBLE : INVISIBLE);
        }
    }

    private void updateStartButton() {
        // A start button that comes from an app layout keeps the same look through every state
        // change here. The library swaps that button's image for play, pause and error.
        if (mStartButton instanceof TextView && getLayoutId() == 0) {
            boolean playing = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING;
            ((TextView) mStartButton).setText(playing ? "❚❚" : "▶");
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                         String title) {
        boolean set = super.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        if (set && mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    /** Puts a cover view (e.g. an ImageView the app loads) into the cover area. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null || view == null) {
            return;
        }
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Whether the small (non-full-screen) player takes seek/volume gestures; the stand-in has none. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
