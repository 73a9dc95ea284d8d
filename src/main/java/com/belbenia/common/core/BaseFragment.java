package com.belbenia.common.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of fragments that set themselves up from their root view: shows getLayoutId() and hands
 * the inflated view to initView(view).
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        // Attaching it here would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Runs before the view is returned, so getView() is still null inside initView. Use the
        // view argument instead.
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract String getPageName();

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
