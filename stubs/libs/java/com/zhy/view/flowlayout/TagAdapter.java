// Stand-in for com.zhy flowlayout TagAdapter (not served here): supplies the tag views of a TagFlowLayout and is told when a tag is selected or unselected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public TagAdapter(T[] datas) {
        mTagDatas = datas != null ? new ArrayList<>(Arrays.asList(datas)) : new ArrayList<T>();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called with the adapter's own view when its tag becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called with the adapter's own view when its tag stops being selected. */
    public void unSelected(int position, View view) {
    }
}
