/*
 * Main screen with four tabs, selected through a RadioGroup. initView first shows the privacy
 * dialog if it has not been accepted yet. It then makes the status bar transparent, creates all
 * four fragments, adds only the home one, and starts the update check. A tab change hides the
 * current fragment and shows the chosen one. The update check compares the server's version code
 * with the installed one and, if they differ, lets XUpdate fetch mUpdateUrl and parse the reply
 * with CustomUpdateParser. The back key closes the app only on a second press within two seconds.
 */
package com.belbenia.rrmmp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbenia.common.bean.Data;
import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.WDActivity;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.exception.ApiException;
import com.belbenia.common.util.LogeUtils;
import com.belbenia.common.util.StringUtils;
import com.belbenia.rrmmp.activity.fragment.EncyclopediasFragment;
import com.belbenia.rrmmp.activity.fragment.HomeFragment;
import com.belbenia.rrmmp.activity.fragment.MyFragment;
import com.belbenia.rrmmp.activity.fragment.ShoppingFragment;
import com.belbenia.rrmmp.activity.presenter.AndroidVersionInfoVoPresenter;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.UserActivity;
import com.hjq.toast.ToastUtils;
import com.xuexiang.xupdate.XUpdate;

import java.util.List;

public class ShowActivity extends WDActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * XUpdate makes its own request to this address; the reply is parsed by CustomUpdateParser,
     * not taken from the presenter's data.
     */
    private String mUpdateUrl = "https://update.example/api_v2/app/tc/open/sysconfig/getAndroidVersionInfoVo?versionType=1";

    RadioGroup radioGroup;


    HomeFragment homeFragment;/*首页*/

    EncyclopediasFragment encyclopediasFragment;/*示场*/

    ShoppingFragment shoppingFragment;/*商城*/

    MyFragment myFragment;/*我的*/

    /**
     * The fragment now on screen; showFragment hides it before showing the next one. It starts as
     * home, the only fragment added in initView.
     */
    Fragment currentFragment;

    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
     * the toast.
     */
    private long exitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void initView() {
        mzsm();

        radioGroup = findViewById(R.id.radioGroup);

        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//内容延伸到状态栏下
            getWindow().setStatusBarColor(getResources().getColor(R.color.blackff_transparent)); //设置透明
        }

        radioGroup.setOnCheckedChangeListener(this);

        homeFragment = new HomeFragment();

        encyclopediasFragment = new EncyclopediasFragment();

        shoppingFragment = new ShoppingFragment();

        myFragment = new MyFragment();

        currentFragment = homeFragment;

        // Home is added and shown at once, and currentFragment already points to it, so selecting
        // home first does nothing.
        getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment).show(homeFragment).commit();

        update();


    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        if (checkedId == R.id.home_btn) {

            showFragment(homeFragment);

        } else if (checkedId == R.id.shopping_btn) {

            showFragment(shoppingFragment);

        } else if (checkedId == R.id.encyclopedias_btn) {

            showFragment(encyclopediasFragment);

        } else if (checkedId == R.id.my_btn) {

            showFragment(myFragment);

        }
    }


    private void showFragment(Fragment fragment) {
        // Choosing the tab already shown does nothing, which avoids an empty hide and show.
        if (currentFragment != fragment) {


            FragmentManager manager = getSupportFragmentManager();

            FragmentTransaction ft = manager.beginTransaction();


            // The old fragment must be hidden before currentFragment is reassigned, or the
            // reference to it is lost.
            ft.hide(currentFragment);

            currentFragment = fragment;
            // Fragments are added on first selection and after that only hidden or shown, so each
            // keeps its views and state between tab changes.
            if (!fragment.isAdded()) {
                // 如未添加到container中，则添加
                ft.add(R.id.container, fragment).show(fragment)
                        .commit();
            } else {
                ft.show(fragment).commit();
            }
        }
    }

    @Override
    protected void destoryData() {

    }

    public void update() {

        //    更新
        AndroidVersionInfoVoPresenter presenter = new AndroidVersionInfoVoPresenter(new DataCall<Data>() {
            @Override
            public void success(Data data, List<Object> list) {

                LogeUtils.e("" + data.getVersionCode() + "版本号");
                try {
                    //版本更新
                    if (getVersionCode() != data.getVersionCode()) {
                        XUpdate.newBuild(ShowActivity.this).updateUrl(mUpdateUrl).updateParser(new CustomUpdateParser()).update();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(ApiException e, List<Object> list) {
                // On failure only the error message is shown, and no update check follows.
                ToastUtils.show(e.getDisplayMessage());
            }
        });
        presenter.reqeust();
    }


    /**
     * Reads the installed versionCode, or returns 0 if the package lookup throws
     * NameNotFoundException.
     */
    public static int getVersionCode() {
        try {
            PackageInfo info = WDApplication.getContext().getPackageManager().getPackageInfo(WDApplication.getContext().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /*免责声明*/
    private void mzsm() {

        // The dialog appears only while the "XY" preference is missing or empty. Pressing agree
        // stores a non-empty value, so it is not shown on later launches.
        if (StringUtils.isEmpty(WDApplication.getShare().getString("XY", null))) {

            // 自定义Dialog布局监听控件事件
            final View view = LayoutInflater.from(this).inflate(R.layout.alert, null, false);
            final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setTitle("个人信息保护指引").setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // commit writes to disk before returning, so the flag is saved even if the app
                    // is killed soon after.
                    WDApplication.getShare().edit().putString("XY", "个人信息保护指引").commit();

                }
            }).create();
            dialog.show();
            // A dialog that cannot be cancelled ignores back presses and taps outside it, so only
            // the agree button closes it.
            dialog.setCancelable(false);


            // The two links in the dialog open their document screens through the base class's
            // intent helper, and the dialog stays open.
            view.findViewById(R.id.yszc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    intent(UserActivity.class);
                }
            });

            view.findViewById(R.id.yhxy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    intent(ServiceItemActivity.class);
                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press never reaches super, so the default close is skipped and exit decides what
        // happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 点击两次退出程序
    public void exit() {
        // For example, a press at t sets exitTime. A second press at t+1500 is within 2000 ms, so
        // the activity finishes and System.exit ends the process. A press at t+2500 shows the
        // toast again and resets the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


}
