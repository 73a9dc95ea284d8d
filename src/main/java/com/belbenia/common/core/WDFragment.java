package com.belbenia.common.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;

/**
 * Base of the app's tab/page fragments: shows getLayoutId() and calls initView() once the view
 * exists. Subclasses may call initView() again (for example when they become visible).
 */
public abstract class WDFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here. initView waits for onViewCreated, so getView() is already set inside
        // it.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, with the view already returned by getView().
        initView();
    }

    /**
     * The fragment's view. Declared non-null for the subclasses, which use it directly in
     * initView(); it is still null before the view is created (and after it is destroyed), which
     * the subclasses that call initView() early check with view == null.
     */
    @NonNull
    @Override
    public View getView() {
        return super.getView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public abstract String getPageName();

    /** A feature that is not available yet. */
    public void tost() {
        ToastUtils.show("敬请期待");
    }

    public void intent(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Extras "id", "data", "data2", "data3", in that order. */
    public void intent(Class<?> cls, String... values) {
        String[] keys = {"id", "data", "data2", "data3"};
        Intent intent = new Intent(getActivity(), cls);
        // More than four values throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        startActivity(intent);
    }
}
