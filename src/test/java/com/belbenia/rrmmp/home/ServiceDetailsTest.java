/*
 * Robolectric tests of the service detail page. Counts set with + and - are stored in the
 * on-device cart through WDApplication's dao, keyed by the service id, so a second page for the
 * same service starts from the stored count. The cart popup's controls change the page's count,
 * and checkout passes the cart lines and total to OrderActivity. Review rows are checked by
 * binding one reused view holder to each review in turn. Sharing goes to WeChat, which is absent
 * in the test environment.
 */
package com.belbenia.rrmmp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.activity.ServiceDetailsActivity;
import com.belbenia.rrmmp.activity.activity.community.OrderActivity;
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity;
import com.belbenia.rrmmp.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServiceDetailsTest extends HomeTestBase {

    /** As the home feed opens a place-bound service item. */
    private static ServiceDetailsActivity openItem(String id) {
        // The data extra is 0, as the home feed passes it; a price starting with ¥ signals that
        // the detail has loaded.
        ServiceDetailsActivity d = open(ServiceDetailsActivity.class, new Intent().putExtra("id", id).putExtra("data", "0"));
        waitFor("the service detail", () -> text(d, R.id.price).startsWith("¥"));
        return d;
    }

    /** +/- keeps the count in the on-device cart; the cart shows its rows and total, and its +/- reach the page; checkout hands them to the order; each review row shows its own stars and the shop's reply. */
    @Test
    public void deviceCartCountsTotalsAndChecksOut() {
        ServiceDetailsActivity d = openItem("304");
        assertEquals("社区助餐", text(d, R.id.name));
        assertEquals("¥12.00元/份", text(d, R.id.price));
        waitFor("the review count", () -> "评价（ 1 )".equals(text(d, R.id.pingjiatitle)));
        // With nothing in the cart, the cart icon only shows a toast.
        d.findViewById(R.id.shoppingCart).performClick();
        assertEquals("您的购物车还没有商品哦", ShadowToast.getTextOfLatestToast());

        // Two adds at ¥12.00 give a count of 2 and a total of ¥ 24.00; the bubble shows 1 for this
        // single item, and the dao row for id 304 stores the count as the String 2.
        d.findViewById(R.id.add).performClick();
        d.findViewById(R.id.add).performClick();
        assertEquals("2", text(d, R.id.number));
        assertEquals("¥ 24.00", text(d, R.id.text_sum));
        assertEquals("1", text(d, R.id.bub_Text));
        assertEquals("2", WDApplication.getDao().load(304L).getSub());
        d.findViewById(R.id.shoppingCart).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.mRelativeLayout).getVisibility());
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.recyclerView3)).getAdapter().getItemCount());
        // The popup row's own + and - change the same count, so the page's number goes to 3 and
        // back to 2.
        View inCart = row(d.findViewById(R.id.recyclerView3), 0);
        inCart.findViewById(R.id.add).performClick();
        assertEquals("3", text(d, R.id.number)); // the page follows the popup's +/-
        inCart.findViewById(R.id.subtract).performClick();
        assertEquals("2", text(d, R.id.number));
        // The id extra is JSON holding the cart lines; the data extra is the total without the ¥
        // sign, with its leading space kept.
        d.findViewById(R.id.button2).performClick();
        Intent order = opened(d, OrderActivity.class);
        assertTrue(order.getStringExtra("id"), order.getStringExtra("id").contains("\"number\":2"));
        assertEquals(" 24.00", order.getStringExtra("data"));

        // A new page for 304 reads the stored count of 2; two subtracts hide the number at zero
        // and empty the cart, so checkout shows a toast instead of starting an order.
        ServiceDetailsActivity again = openItem("304");
        assertEquals("2", text(again, R.id.number));
        again.findViewById(R.id.subtract).performClick();
        again.findViewById(R.id.subtract).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.number).getVisibility());
        assertEquals("¥ 0.00", text(again, R.id.text_sum));
        again.findViewById(R.id.button2).performClick();
        assertEquals("您的购物车还没有商品哦!", ShadowToast.getTextOfLatestToast());
        // The review header opens EvaluateActivity with type 2.
        again.findViewById(R.id.view).performClick();
        assertEquals(2, opened(again, EvaluateActivity.class).getIntExtra("type", 0));

        ServiceDetailsActivity meals = openItem("101");
        RecyclerView reviews = meals.findViewById(R.id.recyclerView);
        waitFor("the reviews", () -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 2);
        // one row view bound to each review in turn, as a scrolled list rebinds it
        RecyclerView.ViewHolder reused = reviews.getAdapter().createViewHolder(reviews, 0);
        for (int position : new int[]{0, 1, 0, 1}) {
            reviews.getAdapter().bindViewHolder(reused, position);
            boolean fiveStarsAndReply = "张大爷".equals(text(reused.itemView, R.id.name));
            assertEquals(fiveStarsAndReply, ((CheckBox) reused.itemView.findViewById(R.id.checkbox5)).isChecked());
            assertEquals(fiveStarsAndReply ? View.VISIBLE : View.GONE,
                    reused.itemView.findViewById(R.id.linearLayout).getVisibility());
            if (fiveStarsAndReply) assertEquals("感谢您的支持！", text(reused.itemView, R.id.reply));
        }
    }

    /** The share sheet hands the service to WeChat, which is not installed here. */
    @Test
    public void shareGoesToWeChat() {
        ServiceDetailsActivity d = openItem("301");
        // The share icon shows a sheet; choosing WeChat friends dismisses the sheet before the
        // not-installed toast appears.
        d.findViewById(R.id.imageView_fx).performClick();
        PopupWindow sheet = popup();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.wx_friend).performClick();
        assertTrue(!sheet.isShowing());
        waitFor("WeChat's answer", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }
}
