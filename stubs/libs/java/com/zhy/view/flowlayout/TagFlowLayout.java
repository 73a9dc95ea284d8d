// Stand-in for com.zhy flowlayout TagFlowLayout (not served here): a FlowLayout of the adapter's tag views; a tap toggles the tag's selection (max_select attribute, default unlimited) and calls the select and tag-click listeners.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    mSelectedMax = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * Tag views are built once per setAdapter call, and no tag starts checked. The library's
     * TagAdapter can also preselect tags and rebuild the layout through notifyDataChanged.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            TagView holder = new TagView(getContext(), tagView);
            MarginLayoutParams lp;
            ViewGroup.LayoutParams own = tagView.getLayoutParams();
            if (own instanceof MarginLayoutParams) {
                lp = new MarginLayoutParams((MarginLayoutParams) own);
            } else if (own != null) {
                lp = new MarginLayoutParams(own);
            } else {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            addView(holder, lp);
            tagView.setDuplicateParentStateEnabled(true);
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                int previous = mSelectedView.iterator().next();
                TagView prevView = (TagView) getChildAt(previous);
                setChildChecked(previous, prevView, false);
                setChildChecked(position, child, true);
                mSelectedView.remove(previous);
                mSelectedView.add(position);
            } else {
                if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                    return;
                }
                setChildChecked(position, child, true);
                mSelectedView.add(position);
            }
        } else {
            setChildChecked(position, child, false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    private void setChildChecked(int position, TagView view, boolean checked) {
        if (view == null) {
            return;
        }
        view.setChecked(checked);
        if (checked) {
            mTagAdapter.onSelected(position, view.getTagView());
        } else {
            mTagAdapter.unSelected(position, view.getTagView());
        }
    }

    /** Holder of one adapter view; keeps its checked state. */
    static final class TagView extends FrameLayout {
        private final View mTagView;
        private boolean mChecked;

        TagView(Context context, View tagView) {
            super(context);
            mTagView = tagView;
            addView(tagView);
        }

        View getTagView() {
            return mTagView;
        }

        boolean isChecked() {
            return mChecked;
        }

        /**
         * A checked tag is marked only through the selected state, so only selectors keyed on
         * state_selected react. The library's TagView instead adds state_checked to its drawable
         * state, and the tag views pick it up through duplicated parent state.
         */
        void setChecked(boolean checked) {
            mChecked = checked;
            setSelected(checked);
        }
    }
}
