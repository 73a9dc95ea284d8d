/*
 * Shows a paged, filterable list of organizations for the city saved in shared preferences,
 * loading pages through HSOrganizationVoListPresenter into OrganizationVoListAdapter.
 * Pull-to-refresh, load-more and the filter radio group all change the shared page and filter
 * fields and then call getOrganizationVoList, so each request uses whatever values those fields
 * hold at that moment. The response callbacks decide from page whether to replace or extend the
 * list, update lastPage, and close the refresh indicators. A dropdown PopupWindow opened from
 * radioButton lets the user pick a category label, and tapping an item opens
 * CommunityDetailsActivity.
 */
package com.belbenia.rrmmp.activity.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbenia.common.bean.community.OrganizationVoListBean;
import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.WDActivity;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.exception.ApiException;
import com.belbenia.common.util.view.LoadView;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.community.CommunityDetailsActivity;
import com.belbenia.rrmmp.activity.adapter.OrganizationVoListAdapter;
import com.belbenia.rrmmp.activity.presenter.HSOrganizationVoListPresenter;
import com.belbenia.rrmmp.main.R;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MerchantRecommendationActivity extends WDActivity {

    @BindView(R.id.back_view)
    BackView backView;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.layout_2)
    RelativeLayout layout_2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Boxed and null until the first successful response; until then the load-more listener
     * loads nothing.
     */
    Boolean lastPage;
    /**
     * One-based page number sent with each request; refresh and filter changes set it to 1,
     * load-more adds one, and a failed load-more takes that step back.
     */
    int page = 1;
    @BindView(R.id.mLoadView)
    LoadView mLoadView;

    private OrganizationVoListAdapter adapter;


    /**
     * Sends the current page, the saved city text (empty string when none is stored),
     * organizationSubCls and orderByCondition in that order, so callers must set page and the
     * filters before calling.
     */
    public void getOrganizationVoList() {
        String cityText = WDApplication.getShare().getString("cityText", "");
        new HSOrganizationVoListPresenter(new DataCall<OrganizationVoListBean>() {
            @Override
            public void success(OrganizationVoListBean data, List<Object> list) {
                mLoadView.loadComplete();
                if (data != null) {
                    // lastPage changes only on a non-null response, so a null body keeps the
                    // previous value.
                    lastPage = data.isLastPage();
                }
                // Page 1 replaces the adapter contents and any later page appends: after a refresh
                // the list holds only page 1, while load-more to page 2 keeps page 1 and adds page
                // 2 below it.
                if (page == 1) {
                    adapter.setData(data.getList());
                } else {
                    adapter.addData(data.getList());
                }
                // Both indicators are finished whichever gesture started the request, since the
                // callback cannot tell which one it was.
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
        }).reqeust(String.valueOf(page), cityText,organizationSubCls,orderByCondition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_recommendation;
    }

    @Override
    protected void destoryData() {

    }


    /**
     * Filter codes sent with every request; an empty string sends no filter value, and only the
     * radio group listener changes them.
     */
    String organizationSubCls="";
    String orderByCondition="";

    @Override
    protected void initView() {

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page must be reset before the request so the success callback replaces the list
                // rather than appending to it.
                page = 1;
                getOrganizationVoList();
                refresh = refreshLayout;
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // equals on Boolean.FALSE treats a null lastPage like true, so before any response
                // or on the last page the else branch shows a toast and ends load-more at once
                // with no delay.
                if (Boolean.FALSE.equals(lastPage)) {
                    loadMore = refreshLayout;
                    page++;
                    getOrganizationVoList();
                } else {
                    ToastUtils.show("没有更多了!");
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrganizationVoListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Loads page 1 with both filters empty as soon as the views are set up.
        getOrganizationVoList();

        adapter.setonclicklistener(new OrganizationVoListAdapter.setonclick() {
            @Override
            public void click(int id, int grade, String distance) {
                // Passes id, grade and distance to the detail screen as strings in that order.
                intent(CommunityDetailsActivity.class, String.valueOf(id),String.valueOf(grade),String.valueOf(distance));
            }
        });

        //标签
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // radio1 clears both codes, radio2 sets only the sub-class, radio3 sets
                // only the ordering, so radio2 and radio3 keep the other field's earlier choice.
                if(checkedId==R.id.radio1){
                    orderByCondition="";
                    organizationSubCls="";
                }else if(checkedId==R.id.radio2){
                    organizationSubCls="01";
                }else if(checkedId==R.id.radio3){
                    orderByCondition="11";
                }
                // A filter change always restarts at page 1 so the new results replace the old
                // list.
                page=1;
                getOrganizationVoList();
            }
        });


        //弹窗
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopwind();
            }
        });


    }

    //一级弹窗
    private PopupWindow window;
    /**
     * Toggles the dropdown; the PopupWindow is built once, from the view inflated on the first
     * call, and is then reused. The true argument makes it focusable, and together with the
     * background drawable and outside-touchable flag a tap outside closes it.
     */
    private void onPopwind(){
        View inflate= LayoutInflater.from(this).inflate(R.layout.popwindow2,null,false);
        RadioGroup group=inflate.findViewById(R.id.radioGroup);

        if(window==null){
            window=new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //背景透明
            window.setOutsideTouchable(true);   //点击外部关闭
            window.setTouchable(true);  //响应
        }

        // When the window is open it is dismissed and the arrow becomes xl; otherwise it drops
        // down below recyclerView and the arrow becomes sl.
        if(window.isShowing()){
            window.dismiss();
            Drawable drawable=getDrawable(R.mipmap.xl);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
            // would have zero size and not be drawn.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null,null,drawable,null);
        }else{
            window.showAsDropDown(recyclerView,0,0);
            Drawable drawable=getDrawable(R.mipmap.sl);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null,null,drawable,null);
        }


        //点击事件
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.but1){
                    radioButton.setText("全部  ");
                }else if(checkedId==R.id.but2){
                    radioButton.setText("居家服务  ");
                }else if(checkedId==R.id.but3){
                    radioButton.setText("机构养老  ");
                }else if(checkedId==R.id.but4){
                    radioButton.setText("定点服务  ");
                }
                window.dismiss();
                Drawable drawable=getDrawable(R.mipmap.xl);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                radioButton.setCompoundDrawables(null,null,drawable,null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and back handling are reapplied on every resume.
        backView.onActivity(this);
        backView.setTitle("服务商推荐");
    }


    /**
     * Bound only to ed_Text, so a tap here opens SearchActivity.
     */
    @OnClick(R.id.ed_Text)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ed_Text) {
            intent(SearchActivity.class);
        } else if (id == R.id.imageView) {    //选择器
            onPopwind();
        }
    }
}
