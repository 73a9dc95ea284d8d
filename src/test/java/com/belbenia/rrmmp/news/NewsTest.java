/*
 * Exercises the news screens. The consultation list is loaded, paged and opened into an article.
 * The detail screen's comment dialog and share popup are then driven. Finally, the party-building
 * and messages screens are checked for their titles and rows. The detail activity is built from
 * the very intent the list started, so it receives the list's extras, and its name is compared
 * with the tapped row's.
 */
package com.belbenia.rrmmp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.view.InputTextMsgDialog;
import com.belbenia.rrmmp.activity.activity.ConsultationDetailsActivity;
import com.belbenia.rrmmp.activity.activity.ConsultationListActivity;
import com.belbenia.rrmmp.activity.activity.party.PartyBuildingActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.mypage.Ui;
import com.belbenia.rrmmp.open_my.activity.NewsActivity;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTestSupport {

    /** The party-news list (one page) opens an article; its comment box and share sheet work. */
    @Test
    public void newsListOpensAnArticleToCommentOnAndShare() {
        ConsultationListActivity list = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // One page of four articles. The pull-up that follows must end with the no-more-data
        // toast.
        waitFor("the articles", () -> rows.getAdapter().getItemCount() == 4);
        pullUp(list, list.findViewById(R.id.refreshLayout));
        assertEquals("没有更多了!", ShadowToast.getTextOfLatestToast());
        // Ui.row lays the list out first. Without a layout pass, findViewHolderForAdapterPosition
        // finds no holder.
        View first = Ui.row(rows, 0);
        assertEquals("2025-10-29", text(first, R.id.time));
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ConsultationDetailsActivity.class.getName(), open.getComponent().getClassName());

        // Building from open keeps the extras the list put on the intent.
        ConsultationDetailsActivity detail = Robolectric.buildActivity(ConsultationDetailsActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.name);
        waitFor("the article", () -> name.getText().length() > 0);
        assertEquals(text(first, R.id.name), name.getText().toString());
        // The time field is looked up from the whole decor view, and its text must begin with the
        // expected source text.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.time).startsWith("赛罕区委组织部"));
        WebView web = detail.findViewById(R.id.mWebView);
        // The article body goes through loadDataWithBaseURL, and the shadow records the last such
        // call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>"));

        detail.findViewById(R.id.ed_Text).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment instanceof InputTextMsgDialog && comment.isShowing());
        // Sending with an empty input keeps the dialog open and only toasts. After text is set,
        // the same send closes it.
        comment.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_input_message)).setText("写得好");
        comment.findViewById(R.id.tv_send).performClick();
        assertFalse(comment.isShowing());

        detail.findViewById(R.id.mImageView).performClick();
        PopupWindow share = Ui.popup();
        assertTrue(share.isShowing());
        // Tapping the share target dismisses the popup at once. The toast about the missing client
        // arrives later, hence waitFor.
        share.getContentView().findViewById(R.id.wx_friend).performClick();
        assertFalse(share.isShowing());
        waitFor("the WeChat check", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        PartyBuildingActivity party = Robolectric.buildActivity(PartyBuildingActivity.class).setup().get();
        // Ui.title reads the BackView's title view.
        assertEquals("党建", Ui.title(party));
    }

    /** The messages page lists its three messages. */
    @Test
    public void messagesPageListsItsMessages() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView rows = news.findViewById(R.id.mRecyclerView);
        // Exactly three messages. Position 1 is the second one.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("缴费提醒!", text(Ui.row(rows, 1), R.id.name));
        assertEquals("消息", Ui.title(news));
    }
}
