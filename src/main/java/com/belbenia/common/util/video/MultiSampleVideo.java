package com.belbenia.common.util.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * List-row player that plays through its own CustomManager (keyed by play tag and position), so
 * several rows can keep a player each. Shows a cover image until playback starts.
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {

    /**
     * No initializer on purpose. init runs inside the super constructor, and an initializer here
     * would reset the cover afterwards.
     */
    private ImageView mCoverImage;

    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(mCoverImage);
    }

    /**
     * Loads a frame of the video at url as the cover; res shows while it loads and when it
     * cannot be had.
     */
    public void loadCoverImage(String url, int res) {
        // The application context ties the load to the app rather than to this view's screen.
        // frame takes microseconds, so 1000000 asks for the frame at one second.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .error(res)
                        .placeholder(res))
                .load(url)
                .into(mCoverImage);
    }

    /** The key of this row's manager: class, position and tag. */
    public String getKey() {
        // For example, position 3 and tag "feed" give "MultiSampleVideo3feed". Rows with equal
        // position and tag share a manager.
        return "MultiSampleVideo" + mPlayPosition + mPlayTag;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        CustomManager manager = CustomManager.getCustomManager(getKey());
        // Refreshed on every lookup so the manager uses this view's current context.
        manager.initContext(getContext());
        return manager;
    }

    @Override
    protected boolean backFromFull(Context context) {
        return CustomManager.backFromWindowFull(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        CustomManager.releaseAllVideos(getKey());
    }

    @Override
    protected int getFullId() {
        return CustomManager.FULLSCREEN_ID;
    }

    @Override
    protected int getSmallId() {
        return CustomManager.SMALL_ID;
    }
}
