// Stand-in for com.zhy flowlayout TagAdapter (not served here): supplies the tag views of a TagFlowLayout and is told when a tag is selected or unselected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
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
