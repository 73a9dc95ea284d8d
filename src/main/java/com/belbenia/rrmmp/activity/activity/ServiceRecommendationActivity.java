/*
 * Shows a paged list of service items for the saved city through
 * STbServiceitemVoListByCatalogSubIdPresenter and HomeCareAdapter, with pull-to-refresh, load-more
 * and a choice of ordering. The refresh, load-more and price-button handlers adjust the shared
 * page and orderByCondition fields and then call STbServiceitemVoListByCatalogSubID, whose
 * callbacks replace or append items, update lastPage and close the indicators. The price button
 * switches between two orderings on each tap, and its arrow icon is reset when another ordering
 * button in radioGroup2 is checked. Tapping an item opens HomeDetailsActivity, and the search
 * field opens SearchActivity for a result.
 */
package com.belbenia.rrmmp.activity.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbenia.common.bean.home.TbServiceItemVoListBean;
import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.WDActivity;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.exception.ApiException;
import com.belbenia.common.util.view.LoadView;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.home.HomeDetailsActivity;
import com.belbenia.rrmmp.activity.adapter.HomeCareAdapter;
import com.belbenia.rrmmp.activity.presenter.STbServiceitemVoListByCatalogSubIdPresenter;
import com.belbenia.rrmmp.main.R;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ServiceRecommendationActivity extends WDActivity {

    @BindView(R.id.edText)
    TextView edtext;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.back_view)
    BackView backView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mLoadView)
    LoadView mLoadView;
    @BindView(R.id.radioGroup2)
    RadioGroup radioGroup2;

    /**
     * Null until a response arrives; until then the load-more listener loads nothing.
     */
    Boolean lastPage;
    /**
     * One-based page number; reset to 1 by refresh and by the price button, raised by load-more
     * and lowered again when a load-more fails.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_recommendation;
    }

    @Override
    protected void destoryData() {

    }

    /**
     * Built during field initialization, so the adapter exists before initView attaches it to the
     * RecyclerView.
     */
    public HomeCareAdapter adapter = new HomeCareAdapter(this);

    /**
     * Direction of the next price tap; false at start, flipped by each tap.
     */
    boolean PRICE;
    String orderByCondition = "";

    @Override
    protected void initView() {
        // The first page loads with an empty ordering before any listener is attached.
        STbServiceitemVoListByCatalogSubID();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                STbServiceitemVoListByCatalogSubID();
                refresh = refreshLayout;
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A null lastPage, before any response arrives, falls into the else branch just as
                // true does.
                if (Boolean.FALSE.equals(lastPage)) {
                    loadMore = refreshLayout;
                    page++;
                    STbServiceitemVoListByCatalogSubID();
                } else {
                    ToastUtils.show("没有更多了!");
                    refreshLayout.finishLoadMore(0);
                }
            }
        });

        //搜索
        edtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Bundle holding "name" is itself stored as an extra under the key "name", and
                // the search screen is started with request code 1.
                Bundle bundle = new Bundle();
                bundle.putString("name", "上门服务");
                Intent intent = new Intent();
                intent.setClass(ServiceRecommendationActivity.this, SearchActivity.class);
                intent.putExtra("name", bundle);
                startActivityForResult(intent, 1);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //点击事件
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //当点击其他按钮时，价格标签恢复
                if (checkedId != R.id.radioButton4) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.price_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    radioButton.setCompoundDrawables(null, null, drawable, null);
                }
                // Only radioButton1 and radioButton2 change the code, and no request is sent here,
                // so the new value takes effect on the next refresh, load-more or price tap.
                if (checkedId == R.id.radioButton1) {
                    orderByCondition = "";
                } else if (checkedId == R.id.radioButton2) {
                    orderByCondition = "11";
                }
            }
        });

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable ss_price = getResources().getDrawable(R.mipmap.ss_price);
                Drawable xj_price = getResources().getDrawable(R.mipmap.xj_price);
                // PRICE starts false, so the first tap sends "32" with the xj_price icon and sets
                // PRICE true; the second tap sends "31" with ss_price, and later taps keep
                // alternating.
                if (PRICE) {
                    orderByCondition = "31";
                    ss_price.setBounds(0, 0, ss_price.getMinimumWidth(), ss_price.getMinimumHeight());
                    radioButton.setCompoundDrawables(null, null, ss_price, null);
                    PRICE=false;
                } else {
                    orderByCondition = "32";
                    xj_price.setBounds(0, 0, xj_price.getMinimumWidth(), xj_price.getMinimumHeight());
                    radioButton.setCompoundDrawables(null, null, xj_price, null);
                    PRICE=true;
                }
                page = 1;
                STbServiceitemVoListByCatalogSubID();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        backView.setTitle("服务推荐");
        backView.onActivity(this);
    }

    /**
     * Requests the current page for the saved city (empty string when none is stored) with
     * orderByCondition; page 1 replaces the list and later pages append to it.
     */
    public void STbServiceitemVoListByCatalogSubID() {
        String cityText = WDApplication.getShare().getString("cityText", "");
        new STbServiceitemVoListByCatalogSubIdPresenter(new DataCall<TbServiceItemVoListBean>() {
            @Override
            public void success(TbServiceItemVoListBean data, List<Object> list) {
                mLoadView.loadComplete();
                if (data != null) {
                    lastPage = data.isLastPage();
                }
                if (page == 1) {
                    adapter.setData(data.getList());
                } else {
                    adapter.addData(data.getList());
                }

                //点击事件
                adapter.setonclicklistener(new HomeCareAdapter.setonclick() {
                    @Override
                    public void click(int id) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        intent(HomeDetailsActivity.class, bundle);
                    }
                });
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }

            // Failures end the load view, refresh and load-more indicators and step back the
            // page number of a failed load-more.
            @Override
            public void fail(ApiException e, List<Object> list) {
                mLoadView.loadComplete();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        }).reqeust(String.valueOf(page), cityText,orderByCondition);
    }
}
