/*
 * Shows one status panel at a time: a loading indicator, a network-error panel, two no-data panels
 * or an image placeholder, all inflated from one layout. Each show method makes the whole view
 * visible and hides the other four panels, so the last call decides what appears. loadComplete
 * hides the view itself. Clicks on the action button, the error panel or either no-data panel go
 * to onClick, which can switch back to loading and ask the listener to reload.
 */
package com.belbenia.common.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.rrmmp.common.R;
import com.mingle.widget.LoadingView;

/**
 * 加载状态视图：请求中、网络错误、无数据、完成
 */
public class LoadView extends LinearLayout implements View.OnClickListener {

    public LoadingView mLoadingView;
    private LinearLayout ll_error_net;
    private LinearLayout ll_no_data;
    private TextView tv_tvNodata;
    private OnReloadDataListener onReloadDataListener;
    private LinearLayout ll_no_data1;
    private ImageView imageView;
    private TextView button;
    private LoadOnClick loadOnClick;
    private LinearLayout zwpj;

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before initView looks up the children by id,
        // or those lookups find nothing.
        inflate(context, R.layout.layout_loadview, this);

        initView();
    }

    private void initView() {
        mLoadingView = findViewById(R.id.mLoadingView);
        ll_error_net = findViewById(R.id.ll_error_net);
        zwpj = findViewById(R.id.zwpj);
        ll_no_data1 = findViewById(R.id.ll_no_data1);
        tv_tvNodata = findViewById(R.id.tv_tvNodata);
        imageView = findViewById(R.id.imageView);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        // The placeholder panel itself gets no click listener here; only the button and the error
        // and no-data panels do.
        ll_error_net.setOnClickListener(this);
        ll_no_data = findViewById(R.id.ll_no_data);
        ll_no_data.setOnClickListener(this);
        ll_no_data1 = findViewById(R.id.ll_no_data1);
        ll_no_data1.setOnClickListener(this);
    }

    public void setOnReloadDataListener(OnReloadDataListener onReloadDataListener) {
        this.onReloadDataListener = onReloadDataListener;
    }

    @Override
    public void onClick(View v) {
        // Switches to loading before calling onReload, so a listener that reports its result at
        // once, such as by calling errorNet, is not overwritten by the loading state.
        if (onReloadDataListener != null) {
            loading();
            onReloadDataListener.onReload();
        }
        // Runs as well as the reload listener when both are set, and gets the clicked view so the
        // caller can tell which one was tapped.
        if (loadOnClick != null) {
            loadOnClick.loadOnClick(v);
        }
    }

    /**
     * 网络错误
     */
    public void errorNet() {
        setVisibility(VISIBLE);
        ll_error_net.setVisibility(VISIBLE);
        zwpj.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        ll_no_data.setVisibility(GONE);
        ll_no_data1.setVisibility(GONE);
    }

    /**
     * 显示带指定图片的占位视图
     */
    public void zwpj(int imgId) {
        setVisibility(VISIBLE);
        // imgId must be a drawable resource id; the image is set before the panel is shown.
        imageView.setImageDrawable(getResources().getDrawable(imgId));
        zwpj.setVisibility(VISIBLE);

        ll_error_net.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        ll_no_data.setVisibility(GONE);
        ll_no_data1.setVisibility(GONE);
    }

    /**
     * 没有更多
     */
    public void noData() {
        setVisibility(VISIBLE);
        ll_no_data.setVisibility(VISIBLE);
        zwpj.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        ll_error_net.setVisibility(GONE);
        ll_no_data1.setVisibility(GONE);
    }

    /**
     * 请求中
     */
    public void loading() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        zwpj.setVisibility(GONE);
        ll_no_data.setVisibility(GONE);
        ll_error_net.setVisibility(GONE);
        ll_no_data1.setVisibility(GONE);
    }

    /**
     * 没有更多数据
     */
    public void noData1() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        ll_no_data.setVisibility(GONE);
        ll_error_net.setVisibility(GONE);
        ll_no_data1.setVisibility(VISIBLE);
        zwpj.setVisibility(GONE);
    }

    /**
     * 完成处理
     */
    public void loadComplete() {
        // Only the outer view is hidden; the panels keep the last state that was set, so
        // setVisibility(VISIBLE) alone would show that state again.
        setVisibility(GONE);
    }

    // 重新请求的回调
    public interface OnReloadDataListener {
        void onReload();
    }

    //点击事件
    public interface LoadOnClick {
        void loadOnClick(View view);
    }

    public void setOnLoadOnClick(LoadOnClick loadOnClick) {
        this.loadOnClick = loadOnClick;
    }
}
