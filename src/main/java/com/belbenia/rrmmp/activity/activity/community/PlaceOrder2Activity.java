/*
 * Order-confirmation screen. It shows the total price and id passed in the intent, and lists the
 * bed entries decoded from the "data" JSON in an expandable list. On the button, it checks that
 * each entry's form fields are filled before opening PaymentActivity with those entries.
 * Validation stops at the first empty field and shows a single prompt for it.
 */
package com.belbenia.rrmmp.activity.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belbenia.common.bean.home.ListBed;
import com.belbenia.common.core.WDActivity;
import com.belbenia.common.util.LogeUtils;
import com.belbenia.common.util.StringUtils;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.PaymentActivity;
import com.belbenia.rrmmp.activity.adapter.PlaceOrder2Adapter;
import com.belbenia.rrmmp.main.R;
import com.hjq.toast.ToastUtils;

/**
 * 更多社区提交订单
 */
public class PlaceOrder2Activity extends WDActivity {
    TextView price;
    ExpandableListView expandable;
    BackView backView;
    TextView textView;
    /**
     * Decoded from the "data" extra, handed to the adapter, and serialized again when the order is
     * submitted.
     */
    private ListBed listBed;
    private String price_sum;
    private Button button;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order2;
    }

    @Override
    protected void initView() {
        price = (TextView) findViewById(R.id.price);
        expandable = (ExpandableListView) findViewById(R.id.expandable);
        backView = (BackView) findViewById(R.id.backView);
        textView = (TextView) findViewById(R.id.textView);
        button = (Button) findViewById(R.id.button);
        String json = getIntent().getStringExtra("data");
        // Shown as given and forwarded unchanged under "price".
        price_sum = getIntent().getStringExtra("data2");//总价格
        price.setText(price_sum);
        textView.setText(getIntent().getStringExtra("id"));
        listBed = gson.fromJson(json, ListBed.class);
        PlaceOrder2Adapter adapter = new PlaceOrder2Adapter(this, listBed, this);
        expandable.setAdapter(adapter);
        // Opens the first group so its rows are visible without a tap.
        expandable.expandGroup(0);
        expandable.setDivider(null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The header and title are set on every resume, including when returning from another
        // screen.
        BackView.onActivity(this);
        BackView.setTitle("提交订单");
    }

    @Override
    protected void destoryData() {

    }

    public void onViewClicked() {
        // Logs the entries as they stand at submission.
        LogeUtils.e(gson.toJson(listBed));
        boolean isTrue = true;
        // Each entry's fields are checked in a fixed order: name, ID card, phone, emergency phone,
        // relation, check-in time, check-out time.
        for (int i = 0; i < listBed.size(); i++) {
            if (StringUtils.isEmpty(listBed.get(i).getName())) {
                ToastUtils.show("请输入姓名");
                // Setting i to the size ends the loop after this prompt, so only the first missing
                // field is reported. For example, if entry 0 is complete and entry 1 lacks a
                // phone, one phone prompt shows and payment does not open.
                i = listBed.size();
                isTrue = false;
            } else if (StringUtils.isEmpty(listBed.get(i).getIDcard())) {
                ToastUtils.show("请输入身份证");
                i = listBed.size();
                isTrue = false;
            } else if (StringUtils.isEmpty(listBed.get(i).getPhone())) {
                ToastUtils.show("请输入手机号");
                i = listBed.size();
                isTrue = false;
            } else if (StringUtils.isEmpty(listBed.get(i).getPhone2())) {
                ToastUtils.show("请输入紧急联系电话");
                i = listBed.size();
                isTrue = false;
            } else if (StringUtils.isEmpty(listBed.get(i).getGx())) {
                ToastUtils.show("请输入与入住人关系");
                i = listBed.size();
                isTrue = false;
            } else if (StringUtils.isEmpty(listBed.get(i).getSeartTime())) {
                ToastUtils.show("请输入与入院时间");
                i = listBed.size();
                isTrue = false;
            }else if (StringUtils.isEmpty(listBed.get(i).getEndTime())) {
                ToastUtils.show("请输入与离院时间");
                i = listBed.size();
                isTrue = false;
            }
            }
            // Reached with isTrue still true only when every entry passed every check.
            if (isTrue) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // PaymentActivity receives type 2, the entries serialized back to JSON, and the
                // total price string.
                bundle.putString("json", gson.toJson(listBed));
                bundle.putString("price", price_sum);
                intent(PaymentActivity.class, bundle);

            }

        }
    }
