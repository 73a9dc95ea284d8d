/*
 * Feeds a ListView with a fixed list of sample video URLs, one lazily set-up MultiSampleVideo
 * player per row. getView reuses rows through a ViewHolder tag and labels each player with TAG and
 * its row index. It sets the player up for its URL unless that player is already playing, so a
 * recycled row that is playing keeps its video. Each player gets the same display options and a
 * callback that records the fullscreen player's key in fullKey, which getFullKey exposes to the
 * host.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belbenia.common.util.video.MultiSampleVideo;
import com.belbenia.rrmmp.main.R;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ListMultiNormalAdapter extends BaseAdapter {
    public static final String TAG = "ListMultiNormalAdapter";
    /**
     * Filled once in the constructor. The last four entries repeat four earlier ones, so rows are
     * told apart by position rather than by URL.
     */
    private List<String> list = new ArrayList<>();
    private LayoutInflater inflater = null;

    private Context context;
    /**
     * Holds the string "null", not a null reference, whenever no row is fullscreen.
     */
    private String fullKey = "null";

    public ListMultiNormalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        list.add("https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218114723HDu3hhxqIT.mp4");
        list.add("https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218093206z8V1JuPlpe.mp4");
        list.add("https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218025702PSiVKDB5ap.mp4");

        list.add("https://v-cdn.zjol.com.cn/276984.mp4");
        list.add("https://v-cdn.zjol.com.cn/276988.mp4");
        list.add("https://stream7.iqilu.com/10339/upload_transcode/202002/16/20200216050645YIMfjPq5Nw.mp4");

        list.add("https://stream7.iqilu.com/10339/upload_transcode/202002/09/20200209105011F0zPoYzHry.mp4");
        list.add("https://v-cdn.zjol.com.cn/277001.mp4");
        list.add("https://v-cdn.zjol.com.cn/277002.mp4");
        list.add("https://v-cdn.zjol.com.cn/277003.mp4");
        list.add("https://v-cdn.zjol.com.cn/277004.mp4");

        list.add("https://v-cdn.zjol.com.cn/277001.mp4");
        list.add("https://v-cdn.zjol.com.cn/277002.mp4");
        list.add("https://v-cdn.zjol.com.cn/277003.mp4");
        list.add("https://v-cdn.zjol.com.cn/277004.mp4");
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Rows are never looked up by item or id: getItem gives null and every id is 0.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MultiSampleVideo gsyVideoPlayer;
        final ViewHolder holder;

        // A new row is inflated and its player stored in a tag holder. A recycled row reuses that
        // holder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_video_item_mutli, null);
            holder.gsyVideoPlayer = (MultiSampleVideo) view.findViewById(R.id.video_item_player);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        gsyVideoPlayer = holder.gsyVideoPlayer;
        // The tag and the row index mark this player with its list and its row.
        gsyVideoPlayer.setPlayTag(TAG);
        gsyVideoPlayer.setPlayPosition(i);

        // The branch is empty on purpose: a player that is playing keeps its setup. Any other
        // player is lazily set up for this row's URL, with no caching and a fixed title.
        if (gsyVideoPlayer.getCurrentPlayer().isInPlayingState()) {
        } else {
            gsyVideoPlayer.setUpLazy(list.get(i), false, null, null, "这是title");
        }
        //隐藏title
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //设置返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(holder.gsyVideoPlayer);
            }
        });

        //设置旋转
        gsyVideoPlayer.setRotateViewAuto(true);

        // Fullscreen stays locked to landscape, alongside the automatic rotation set above.
        gsyVideoPlayer.setLockLand(true);

        // The player is not released when audio focus is lost.
        gsyVideoPlayer.setReleaseWhenLossAudio(false);

        gsyVideoPlayer.setShowFullAnimation(true);

        //小屏时不触摸滑动
        gsyVideoPlayer.setIsTouchWiget(false);
        gsyVideoPlayer.setNeedLockFull(true);

        // Both parities load the cover the same way, from the row's URL with the aaaa mipmap.
        if (i % 2 == 0) {
            gsyVideoPlayer.loadCoverImage(list.get(i), R.mipmap.aaaa);
        } else {
            gsyVideoPlayer.loadCoverImage(list.get(i), R.mipmap.aaaa);
        }

        gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Returns to the "null" marker once fullscreen ends.
                fullKey = "null";
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // The first extra callback argument is cast to String and shown as the fullscreen
                // title.
                holder.gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                // Records the key of this row's player so the host can find the one that is
                // fullscreen.
                fullKey = holder.gsyVideoPlayer.getKey();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }
        });

        return view;
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Passes false and true as the action bar and status bar flags of the fullscreen switch.
        standardGSYVideoPlayer.startWindowFullscreen(context, false, true);
    }

    class ViewHolder {
        MultiSampleVideo gsyVideoPlayer;
    }


    public String getFullKey() {
        return fullKey;
    }
}
