/*
 * Shows an institution-introduction screen. Butter Knife binds the views from the layout that
 * getLayoutId supplies, and initView fills the details text with a fixed paragraph. The back bar's
 * title is set again on every resume.
 */
package com.belbenia.rrmmp.activity.activity.mechanism;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbenia.common.core.WDActivity;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.main.R;

public class MechanismIntroduceActivity extends WDActivity {

    @BindView(R.id.back_view)
    BackView backView;
    @BindView(R.id.details)
    TextView details;
    @BindView(R.id.recycler_view_hj)
    RecyclerView recyclerViewHj;
    @BindView(R.id.recycler_view_fj)
    RecyclerView recyclerViewFj;
    @BindView(R.id.recycler_view_ss)
    RecyclerView recyclerViewSs;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.checkbox4)
    CheckBox checkbox4;
    @BindView(R.id.checkbox5)
    CheckBox checkbox5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mechanism_introduce;
    }

    @Override
    protected void initView() {
        // The text is a fixed string in the code, so changing it means editing this literal.
        details.setText("长河街道敬老院于2017年成立。一般医疗机构（医院及其它有医护能力的机构）把对病人的护理难以进行登记划分，共划分出四个等级，从简单到复杂依次为：三级护理、二级护理、一级护理、特级护理。");

    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs in onResume, not initView, so the bar is bound to this activity and titled
        // again each time the screen returns to the foreground.
        backView.onActivity(this);
        backView.setTitle("机构介绍");
    }
}
