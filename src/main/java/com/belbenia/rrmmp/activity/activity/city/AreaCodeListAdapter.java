/*
 * Backs a ListView of area entries, drawing each entry's name and a locale section header above
 * the first row of every run of equal locales. Rows are inflated once and their child views are
 * cached in a ViewHolder stored as the view tag, so recycled rows skip the lookups. updateListView
 * swaps in a new list and asks the list to redraw, which is how filtering replaces the shown rows.
 */
package com.belbenia.rrmmp.activity.activity.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.rrmmp.main.R;

import java.util.ArrayList;

public class AreaCodeListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AreaPhoneBean> mBeans;

    public AreaCodeListAdapter(Context context, ArrayList<AreaPhoneBean> mBeans) {
        this.mContext = context;
        this.mBeans = mBeans;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show up on
     * the next redraw.
     */
    public void updateListView(ArrayList<AreaPhoneBean> mBenas) {
        this.mBeans = mBenas;
        notifyDataSetChanged();
    }

    public ArrayList<AreaPhoneBean> getList(){
        return mBeans;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with the parent passed but not attached, so the row gets the parent's
            // layout parameters while the ListView still adds it itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_area, viewGroup, false);
            viewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.txtTag = (TextView) view.findViewById(R.id.txt_tag);
            viewHolder.imgLine = (ImageView) view.findViewById(R.id.img_line);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // The row's view id is set to its position.
        view.setId(i);
        viewHolder.txtName.setText(mBeans.get(i).name);
        String locale = mBeans.get(i).locale;
        // The header logic compares each row with the one before it: for locales A, A, B the tag
        // and divider show on rows 0 and 2 and are hidden on row 1. Rows must already be grouped
        // by locale, or a header repeats.
        if(i == 0){
            viewHolder.txtTag.setVisibility(View.VISIBLE);
            viewHolder.txtTag.setText(locale);
            viewHolder.imgLine.setVisibility(View.VISIBLE);
        }else{
            String preLocale = mBeans.get(i-1).locale;
            if(locale.equals(preLocale)){
                // Both branches set the tag and divider visibility explicitly, because a recycled
                // row may still carry the state of the row it showed before.
                viewHolder.txtTag.setVisibility(View.GONE);
                viewHolder.imgLine.setVisibility(View.GONE);
            }else{
                viewHolder.txtTag.setVisibility(View.VISIBLE);
                viewHolder.txtTag.setText(locale);
                viewHolder.imgLine.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    private class ViewHolder {
        private TextView txtName;
        private TextView txtTag;
        private ImageView imgLine;
    }

}
