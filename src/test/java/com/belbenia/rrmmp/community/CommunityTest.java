/*
 * Drives the community-service screens, each built by open from an intent made by screen, which
 * maps up to three extras onto "id", "data" and "data2" in that order. Tests cover centre list
 * loading, sorting, searching and paging, the detail screen's navigation to other screens through
 * intents read with next, the on-device cart kept in WDApplication.getDao(), and activity sign-ups
 * read back from the backend with enrolment. Most steps wait with waitFor because answers arrive
 * asynchronously.
 */
package com.belbenia.rrmmp.community;

import static com.belbenia.rrmmp.community.CommunityUi.count;
import static com.belbenia.rrmmp.community.CommunityUi.next;
import static com.belbenia.rrmmp.community.CommunityUi.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.LaunchTest;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.activity.SearchActivity;
import com.belbenia.rrmmp.activity.activity.community.ActivityDetailsActivity;
import com.belbenia.rrmmp.activity.activity.community.CommunityActivity;
import com.belbenia.rrmmp.activity.activity.community.CommunityDetailsActivity;
import com.belbenia.rrmmp.activity.activity.community.ExerciseActivity;
import com.belbenia.rrmmp.activity.activity.community.IntroduceActivity;
import com.belbenia.rrmmp.activity.activity.community.OrderActivity;
import com.belbenia.rrmmp.activity.activity.community.ServiceActivity;
import com.belbenia.rrmmp.activity.activity.community.SignUpActivity;
import com.belbenia.rrmmp.activity.activity.community.SupportServicesActivity;
import com.belbenia.rrmmp.activity.activity.community.VolunteerActivity;
import com.belbenia.rrmmp.activity.activity.city.CityChoiceActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommunityTest extends AppTestSupport {

    private static Intent screen(Class<?> type, String... extras) {
        Intent intent = new Intent(WDApplication.getContext(), type);
        // At most three extras: a fourth would index past keys and throw
        // ArrayIndexOutOfBoundsException.
        String[] keys = {"id", "data", "data2"};
        for (int i = 0; i < extras.length; i++) {
            intent.putExtra(keys[i], extras[i]);
        }
        return intent;
    }

    /**
     * Builds the activity, runs it through setup, and returns the instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home → 社区服务 lists the city's centres, sorts them by distance, searches, and opens one. */
    @Test
    public void centresListSortsSearchesAndOpensOne() {
        WDApplication.BaiDuMap = false; // a new process: the splash takes its location fix again
        // The tab screen starts from the intent the splash hands on, as after a real launch.
        ShowActivity show = open(ShowActivity.class, LaunchTest.splashToTabs());
        show.findViewById(R.id.but_community).performClick();
        CommunityActivity list = open(CommunityActivity.class, next(show));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the centres of 呼和浩特市", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("回民区中山西路社区养老服务站", text(row(rows, 1), R.id.name));
        // Sorting by distance changes the centre at position 1, which the wait below checks.
        list.findViewById(R.id.but2).performClick();
        waitFor("nearest first", () -> text(row(rows, 1), R.id.name).equals("赛罕区大学东街社区日间照料中心"));

        // The search box opens SearchActivity tagged "社区服务"; a result naming "海拉尔" narrows the
        // list to one centre.
        list.findViewById(R.id.ed_Text).performClick();
        Intent search = next(list);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("社区服务", search.getStringExtra("name"));
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("name", "海拉尔"));
        waitFor("the search result", () -> rows.getAdapter().getItemCount() == 1);

        row(rows, 0).performClick();
        Intent detail = next(list);
        assertEquals(CommunityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the centre id, a "data" value of "5", and a distance ending in
        // "m".
        assertEquals("309", detail.getStringExtra("id"));
        assertEquals("5", detail.getStringExtra("data"));
        assertTrue(detail.getStringExtra("data2").endsWith("m"));

        // a new sort after a load-more starts again from page 1
        WDApplication.getShare().edit().putString("city", "鄂尔多斯市").commit(); // as the splash stores it there
        show.findViewById(R.id.but_community).performClick();
        CommunityActivity many = open(CommunityActivity.class, next(show));
        RecyclerView centres = many.findViewById(R.id.recyclerView);
        // This city has more centres than one page, so page 1 holds 10 and a load-more adds the
        // 11th.
        waitFor("page 1 of 鄂尔多斯市", () -> centres.getAdapter().getItemCount() == 10);
        // initView and onResume both ask for page 1; their answers may land in either order
        waitOut("both answers");
        // Pulling up loads page 2.
        pullUp(many, many.findViewById(R.id.refreshLayout));
        waitFor("page 2", () -> centres.getAdapter().getItemCount() == 11);
        many.findViewById(R.id.but3).performClick();
        // After the new sort the count drops back to 10, so the list was reloaded from page 1
        // rather than appended to.
        waitFor("page 1 in the new order", () -> centres.getAdapter().getItemCount() == 10);
        pullUp(many, many.findViewById(R.id.refreshLayout));
        waitFor("page 2 in the new order", () -> centres.getAdapter().getItemCount() == 11);
    }

    /** A centre shows its address, stars and service tiles, and opens services, introduction, activities, navigation. */
    @Test
    public void centreDetailOpensItsServicesAndNavigation() {
        registerAndLogIn(newPhone(), "123456");
        // The extras give id "309", data "5" and data2 "830m"; the distance shows as "距我830m".
        CommunityDetailsActivity a = open(CommunityDetailsActivity.class, screen(CommunityDetailsActivity.class, "309", "5", "830m"));
        RecyclerView tiles = a.findViewById(R.id.recyclerView);
        // Five rows means four service tiles plus the 托养服务 tile.
        waitFor("4 service tiles and 托养服务", () -> count(a, R.id.recyclerView) == 5);
        assertEquals("新城区海拉尔东路社区居家养老服务中心", text(a, R.id.name));
        assertEquals("内蒙古自治区呼和浩特市新城区海拉尔东路88号", text(a, R.id.position));
        assertEquals("距我830m", text(a, R.id.distance));
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox5)).isChecked());
        View loadView = a.findViewById(R.id.mLoadView);
        loadView.findViewById(R.id.ll_error_net).performClick(); // its reload, as after a failed load
        long settle = System.currentTimeMillis() + 500; // the catalogue, detail and floor answers
        waitFor("the reload, each tile once", () -> loadView.getVisibility() == View.GONE && count(a, R.id.recyclerView) == 5
                && System.currentTimeMillis() > settle);

        // The tile is found by its name text; it opens ServiceActivity with the tile id "522" and
        // centre "309" as data.
        row(tiles, R.id.name, "康复护理").performClick();
        Intent service = next(a);
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("522", service.getStringExtra("id"));
        assertEquals("309", service.getStringExtra("data"));
        row(tiles, R.id.name, "托养服务").performClick();
        assertEquals(SupportServicesActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.details).performClick();
        Intent intro = next(a);
        assertEquals(IntroduceActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("309", intro.getStringExtra("id"));
        // The activity entry appears only after its answer arrives, so the test waits before
        // tapping it.
        waitFor("the 活动 entry", () -> a.findViewById(R.id.activity).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.activity).performClick();
        assertEquals(ExerciseActivity.class.getName(), next(a).getComponent().getClassName());

        // No Baidu Map is installed here, so its choice in the navigation chooser only toasts.
        a.findViewById(R.id.daohang).performClick();
        View chooser = CommunityUi.popup();
        chooser.findViewById(R.id.baidu_map).performClick();
        assertEquals("尚未安装百度地图", ShadowToast.getTextOfLatestToast());
    }

    /** The introduction shows the summary and photo grids; a photo opens full screen and back closes it first. */
    @Test
    public void introductionShowsPhotosAndPreview() {
        IntroduceActivity a = open(IntroduceActivity.class, screen(IntroduceActivity.class, "309"));
        ViewGroup page = a.findViewById(android.R.id.content);
        // The preview is the second child of the page's root layout and starts hidden.
        View preview = ((ViewGroup) page.getChildAt(0)).getChildAt(1);
        waitFor("the introduction", () -> count(a, R.id.mRecyclerView) == 2);
        assertTrue(text(a, R.id.details).startsWith("中心设有日间照料室"));
        assertEquals(2, count(a, R.id.recyclerView_fj));
        assertEquals(1, count(a, R.id.recyclerView_ss));
        assertEquals(View.GONE, preview.getVisibility());
        row(a.findViewById(R.id.recyclerView_fj), 0).findViewById(R.id.images).performClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The first back press only hides the preview; the second finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, preview.getVisibility());
        assertTrue(!a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** +/- per service fill the on-device cart, the bar totals it, the cart popup lists it, checkout hands it on. */
    @Test
    public void servicesGoThroughTheLocalCartToCheckout() {
        // The extras are service "522", centre "309" and the centre name, which checkout passes
        // on.
        ServiceActivity a = open(ServiceActivity.class, screen(ServiceActivity.class, "522", "309", "海东路养老中心"));
        a.findViewById(R.id.button).performClick();
        // With an empty cart, checkout and the cart icon both refuse, with slightly different
        // toasts.
        assertEquals("您的购物车还没有商品哦!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.shoppingCart).performClick();
        assertEquals("您的购物车还没有商品哦", ShadowToast.getTextOfLatestToast());
        waitFor("both sub-categories with their services", () -> count(a, R.id.mRecyclerView) == 2
                && items(a, 0).getAdapter().getItemCount() == 1 && items(a, 1).getAdapter().getItemCount() == 1);

        // Two adds and one subtract on the first service plus one add on the second leave one unit
        // of each: a total of ¥80.00 and two rows in the DAO.
        View first = row(items(a, 0), 0);
        first.findViewById(R.id.add).performClick();
        first.findViewById(R.id.add).performClick();
        row(items(a, 1), 0).findViewById(R.id.add).performClick();
        row(items(a, 0), 0).findViewById(R.id.subtract).performClick();
        assertEquals("¥80.00", text(a, R.id.text_sum));
        assertEquals("2", text(a, R.id.nubText));
        assertEquals(2, WDApplication.getDao().loadAll().size());

        a.findViewById(R.id.shoppingCart).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(2, count(a, R.id.recyclerView3));
        // Checkout passes the total without the ¥ sign as "data" and text containing the centre
        // name as "id".
        a.findViewById(R.id.button).performClick();
        Intent order = next(a);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("80.00", order.getStringExtra("data"));
        assertTrue(order.getStringExtra("id").contains("海东路养老中心"));
        RecyclerView cart = a.findViewById(R.id.recyclerView3);
        // Each cart line holds one unit, so one subtract removes a line and the other line moves
        // to row 0; two subtracts empty the cart.
        row(cart, 0).findViewById(R.id.subtract).performClick();
        row(cart, 0).findViewById(R.id.subtract).performClick();
        assertEquals(0, cart.getAdapter().getItemCount());
        assertEquals("¥0.00", text(a, R.id.text_sum));
        a.findViewById(R.id.button).performClick();
        assertEquals("您还没有选择服务哦", ShadowToast.getTextOfLatestToast());

        // Opening the screen again clears the stored cart.
        open(ServiceActivity.class, screen(ServiceActivity.class, "522", "309", "海东路养老中心"));
        assertEquals("a new visit starts with an empty cart", 0, WDApplication.getDao().loadAll().size());
    }

    /**
     * Gets the service list inside the fragment at that page index.
     */
    private static RecyclerView items(ServiceActivity a, int page) {
        return a.getMutableList().get(page).getView().findViewById(R.id.mRecyclerView);
    }

    /** The centre's activities open their detail; enrollcls decides the sign-up buttons; share needs WeChat. */
    @Test
    public void activitiesOpenTheirDetailAndSignUps() {
        ExerciseActivity list = open(ExerciseActivity.class, screen(ExerciseActivity.class, "309"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the activities of 309", () -> rows.getAdapter().getItemCount() == 3);
        row(rows, R.id.name, "健康义诊进社区").performClick();
        Intent detail = next(list);
        // The list passes the activity id as an int, while the detail passes it on to
        // SignUpActivity as the string "902" with data "2".
        assertEquals(902, detail.getIntExtra("id", 0));

        ActivityDetailsActivity a = open(ActivityDetailsActivity.class, detail);
        waitFor("the detail", () -> text(a, R.id.name).equals("健康义诊进社区"));
        assertEquals("活动地点: 海东路社区卫生服务站", text(a, R.id.hddd));
        assertEquals(View.GONE, a.findViewById(R.id.button).getVisibility());
        a.findViewById(R.id.button2).performClick();
        Intent signUp = next(a);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("902", signUp.getStringExtra("id"));
        assertEquals("2", signUp.getStringExtra("data"));

        // The share icon sits in the back bar; without WeChat it only toasts.
        a.findViewById(R.id.backView).findViewById(R.id.imageView).performClick();
        waitFor("the share", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static final String ID_CARD = "110101195001011234";

    /** Fills the sign-up form field by field (checking, if asked, that each missing one is named), then submits. */
    private static void fillAndSubmit(Activity a, String phone, boolean checkMissing) {
        // The three arrays line up by index. With checkMissing, the button is clicked before each
        // field is filled, so the first click names the name field and the next names age, once
        // the name is set.
        int[] fields = {R.id.name, R.id.age, R.id.IDcard, R.id.phone, R.id.address};
        String[] missing = {"请输入姓名！", "请输入年龄！", "请输入身份证号！", "请输入手机号！", "请输入家庭地址！"};
        String[] values = {"王秀英", "68", ID_CARD, phone, "海拉尔东路88号"};
        for (int i = 0; i < fields.length; i++) {
            if (checkMissing) {
                a.findViewById(R.id.button).performClick();
                assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            }
            ((TextView) a.findViewById(fields[i])).setText(values[i]);
        }
        a.findViewById(R.id.button).performClick();
    }

    /**
     * Looks up this user's enrolment for a task and class; "data" is JSON null once there is none.
     */
    private static JsonElement enrolment(String token, int task, String cls) {
        JsonObject body = new JsonObject();
        body.addProperty("taskId", String.valueOf(task));
        body.addProperty("enrollCls", cls);
        return post("app/tb/taskenroll/getTaskEnrollVo", token, body).get("data");
    }

    /** A volunteer signs up (each empty field named), sees the form again prefilled, and cancels. */
    @Test
    public void volunteerSignsUpAndCancels() {
        String phone = newPhone();
        String token = registerAndLogIn(phone, "123456");
        // Task 901 with class "1" is the volunteer sign-up.
        VolunteerActivity a = open(VolunteerActivity.class, screen(VolunteerActivity.class, "901", "1"));
        fillAndSubmit(a, phone, true);
        waitFor("the success popup", CommunityUi::popupShown);
        CommunityUi.popup().findViewById(R.id.button).performClick();
        assertTrue(a.isFinishing());
        assertEquals("王秀英", enrolment(token, 901, "1").getAsJsonObject().get("username").getAsString());

        VolunteerActivity again = open(VolunteerActivity.class, screen(VolunteerActivity.class, "901", "1"));
        // Reopening shows the saved enrolment prefilled, with the button turned into a cancel.
        waitFor("the enrolment", () -> text(again, R.id.button).equals("取消报名"));
        assertEquals(ID_CARD, text(again, R.id.IDcard));
        again.findViewById(R.id.button).performClick();
        CommunityUi.popup().findViewById(R.id.yes).performClick();
        waitFor("the cancel", again::isFinishing);
        // After the cancel the backend holds no enrolment for the task.
        assertTrue(enrolment(token, 901, "1").isJsonNull());
    }

    /** A participant signs up and cancels; one who already volunteers for the activity is refused. */
    @Test
    public void participantSignsUpOnceAndCancels() {
        String phone = newPhone();
        String token = registerAndLogIn(phone, "123456");
        // Task 902 with class "2" is a participant sign-up; the missing-field toasts are already
        // covered above.
        SignUpActivity a = open(SignUpActivity.class, screen(SignUpActivity.class, "902", "2"));
        fillAndSubmit(a, phone, false);
        waitFor("the success popup", CommunityUi::popupShown);
        CommunityUi.popup().findViewById(R.id.button).performClick();
        assertEquals("2", enrolment(token, 902, "2").getAsJsonObject().get("enrollCls").getAsString());

        SignUpActivity again = open(SignUpActivity.class, screen(SignUpActivity.class, "902", "2"));
        waitFor("the enrolment", () -> text(again, R.id.button).equals("取消报名"));
        again.findViewById(R.id.button).performClick();
        CommunityUi.popup().findViewById(R.id.yes).performClick();
        waitFor("the cancel", again::isFinishing);
        assertTrue(enrolment(token, 902, "2").isJsonNull());

        VolunteerActivity volunteer = open(VolunteerActivity.class, screen(VolunteerActivity.class, "901", "1"));
        fillAndSubmit(volunteer, phone, false);
        // The backend is polled until the volunteer enrolment exists, before the second sign-up.
        waitFor("the volunteer enrolment", () -> !enrolment(token, 901, "1").isJsonNull());
        // Class "2" on the same task 901 must be refused, since this user already volunteers
        // there.
        SignUpActivity twice = open(SignUpActivity.class, screen(SignUpActivity.class, "901", "2"));
        fillAndSubmit(twice, phone, false);
        waitFor("the refusal", () -> "您已经报名志愿者，不能重复报名！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** CityChoiceActivity (started by the 辅具租赁 list): opens, and its back arrow closes it. */
    @Test
    public void cityChoiceOpensAndGoesBack() {
        // No extras are needed for this screen.
        CityChoiceActivity a = open(CityChoiceActivity.class, screen(CityChoiceActivity.class));
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }
}
