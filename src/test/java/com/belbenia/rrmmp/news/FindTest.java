/*
 * Covers two flows in the discovery area. In the Find tab's video grid, one row's player is
 * started, expanded to full screen and collapsed again by switching tabs. On the release screen,
 * the add tile starts the recorder, and the result it returns decides whether the photo grid grows
 * or a video view replaces it. The main looper is idled after every tab change so pending fragment
 * transactions finish before views are looked up.
 */
package com.belbenia.rrmmp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.util.video.CustomManager;
import com.belbenia.common.util.video.MultiSampleVideo;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.activity.find.ReleaseActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.mypage.Ui;
import com.belbenia.testing.AppTestSupport;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FindTest extends AppTestSupport {

    /** The Find tab's video grid hands a row's URL to its player, goes full screen and comes back when the tab is left. */
    @Test
    public void findTabPlaysAVideoFullScreen() {
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        ((RadioButton) show.findViewById(R.id.encyclopedias_btn)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = show.findViewById(R.id.video_list);
        // The grid's adapter must report 15 video rows.
        assertEquals(15, grid.getAdapter().getCount());
        // With a null convertView the adapter must build a fresh row, so this player belongs to
        // that detached row view, not to a child the grid is showing.
        MultiSampleVideo player = grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_item_player);
        // Starting play hands row 0's URL to the player's video manager, and the next assertion
        // reads it back from there.
        player.startPlayLogic();
        assertEquals("https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218114723HDu3hhxqIT.mp4",
                player.getGSYVideoManager().getUrl());

        player.getFullscreenButton().performClick();
        ViewGroup content = show.findViewById(Window.ID_ANDROID_CONTENT);
        // Full screen is detected by a view with FULLSCREEN_ID under the window's content root.
        assertNotNull(content.findViewById(CustomManager.FULLSCREEN_ID));
        ((RadioButton) show.findViewById(R.id.home_btn)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to the home tab must remove that view again.
        assertNull(content.findViewById(CustomManager.FULLSCREEN_ID));

        ((RadioButton) show.findViewById(R.id.encyclopedias_btn)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout root = show.findViewById(R.id.mRootView);
        // The last child of the root view is the control tapped here, identified only by the toast
        // it shows.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals("发布", ShadowToast.getTextOfLatestToast());
    }

    /** The add tile opens the recorder; a photo joins the grid, a video plays in place of it. */
    @Test
    public void releaseTakesTheRecordersPhotoOrVideo() {
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        RecyclerView images = release.findViewById(R.id.mImageList);
        Ui.row(images, 0).performClick();
        // The for-result record keeps the request code, and receiveResult below needs this same
        // intent to route the answer back.
        Intent record = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(RecordedActivity.class.getName(), record.getComponent().getClassName());

        // A result_data_type of 2 with a path is handled as a photo: the list goes from the add
        // tile alone to 2 items.
        Intent photo = new Intent().putExtra("result_data_type", 2).putExtra("intent_path", "/sdcard/a.jpg");
        shadowOf(release).receiveResult(record, Activity.RESULT_OK, photo);
        assertEquals(2, images.getAdapter().getItemCount());

        // A type of 1 is handled as a video: the texture view is shown and the image list is
        // hidden.
        Intent video = new Intent().putExtra("result_data_type", 1).putExtra("intent_path", "/sdcard/a.mp4");
        shadowOf(release).receiveResult(record, Activity.RESULT_OK, video);
        assertEquals(View.VISIBLE, release.findViewById(R.id.textureView).getVisibility());
        assertEquals(View.GONE, images.getVisibility());
    }
}
