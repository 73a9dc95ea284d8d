/*
 * Shows one expandable group per Bed in the shared list, with a header row for the bed and a
 * single child row that is an editable occupant form. The group view reads code, logo and price
 * from the Bed. The child view writes each typed field straight back into that Bed through
 * TextWatchers, and its two time fields open TimePicker3 with the same list and group index. The
 * holder's position field ties a recycled form to its Bed, so it must be set before any field text
 * changes. The Bed objects the adapter edits are the ones the caller passed in.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.common.bean.home.Bed;
import com.belbenia.common.bean.home.ListBed;
import com.belbenia.common.city.TimePicker3;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.InputMethodUtils;
import com.belbenia.common.util.LogeUtils;
import com.belbenia.rrmmp.activity.activity.community.PlaceOrder2Activity;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

public class PlaceOrder2Adapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Held by reference, so every setter call from the form changes the caller's Bed objects, and
     * groups follow this list's order and size.
     */
    List<Bed> list;
    /**
     * The activity is handed to InputMethodUtils.showOrHide each time a time picker is opened from
     * the form.
     */
    PlaceOrder2Activity placeOrder2ActivityClass;

    /**
     * ListBed is stored as a List<Bed>, so it must be a list of Bed. It and the context must be
     * non-null before the list view first asks for group counts or views.
     */
    public PlaceOrder2Adapter(PlaceOrder2Activity placeOrder2ActivityClass, ListBed list, Context context) {
        this.list = list;
        this.context = context;
        this.placeOrder2ActivityClass = placeOrder2ActivityClass;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every bed has exactly one child, its occupant form, whatever the group index.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return list.size();
    }

    @Override
    public Object getChild(int i, int i1) {
        return 1;
    }

    @Override
    public long getGroupId(int i) {
        return list.size();
    }

    @Override
    public long getChildId(int i, int i1) {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //这里给组设置了图片
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Header rows are reused when the list view offers one and are inflated only when
        // convertView is null. Every field below is then rewritten, so a reused header never shows
        // another bed.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expand_groupview_adapter, null, false);
        }
        TextView home = convertView.findViewById(R.id.home);
        TextView price = convertView.findViewById(R.id.price);
        TextView rzr = convertView.findViewById(R.id.rzr);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView);


        // The arrow icon follows the expanded state the list view passes in, so it flips on each
        // redraw after an expand or collapse.
        if (isExpanded) {
            imageView.setImageResource(R.mipmap.sl);
        } else {
            imageView.setImageResource(R.mipmap.xl);
        }
        // Occupants are numbered from one: group 0 is labelled with 1, and group 2 with 3.
        rzr.setText("入住人" + (groupPosition + 1));
        home.setText(list.get(groupPosition).getBedCode());
        // The logo field is a path joined after the image base URL from NetworkManager.
        simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(groupPosition).getLogo());
        price.setText("¥" + list.get(groupPosition).getPrice());


        return convertView;
    }

    /**
     * Builds the occupant form for one bed. Recycled views reuse their ChildViewHolder from the
     * view tag, point it at the current group and show that bed's fields; the listeners below are
     * added once, when the view is inflated.
     */
    @Override
    public View getChildView(final int groupPosition, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        final ChildViewHolder childViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expand_chidren_adapter, null, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.name = convertView.findViewById(R.id.name);
            childViewHolder.IDcard = convertView.findViewById(R.id.IDcard);
            childViewHolder.phone = convertView.findViewById(R.id.phone);
            childViewHolder.yes_time = convertView.findViewById(R.id.yes_time);
            childViewHolder.no_time = convertView.findViewById(R.id.no_time);
            childViewHolder.phone2 = convertView.findViewById(R.id.phone2);
            childViewHolder.gx = convertView.findViewById(R.id.gx);
            childViewHolder.remarks = convertView.findViewById(R.id.remarks);
            childViewHolder.position = groupPosition;
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
            // The position must be updated before the setText calls below. setText fires the
            // watchers already attached to these fields, and they write into list.get(position);
            // with the old position still stored, the new bed's values would be copied into the
            // previous bed.
            childViewHolder.position = groupPosition;
            Bed bed = list.get(groupPosition);
            childViewHolder.name.setText(bed.getName());
            childViewHolder.IDcard.setText(bed.getIDcard());
            childViewHolder.phone.setText(bed.getPhone());
            // The two time fields are TextViews without watchers, so their values reach the Bed
            // only through TimePicker3, which is given the list and the group.
            childViewHolder.yes_time.setText(bed.getSeartTime());
            childViewHolder.no_time.setText(bed.getEndTime());
            childViewHolder.phone2.setText(bed.getPhone2());
            childViewHolder.gx.setText(bed.getGx());
            childViewHolder.remarks.setText(bed.getRemarks());
            // Returning here keeps a recycled view from getting a second set of watchers and click
            // listeners.
            return convertView;
        }
        // addTextChangedListener stacks watchers rather than replacing them, so they are added only
        // once per view and read the group from the holder.
        childViewHolder.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole list is logged as JSON before and after the name is stored, so the log
                // shows each keystroke's effect.
                LogeUtils.e(new Gson().toJson(list));
                // Each field is copied into the Bed at the position currently stored in the
                // holder.
                list.get(childViewHolder.position).setName(childViewHolder.name.getText().toString());
                LogeUtils.e(new Gson().toJson(list));
            }
        });
        childViewHolder.IDcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(childViewHolder.position).setIDcard(childViewHolder.IDcard.getText().toString());
            }
        });
        childViewHolder.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(childViewHolder.position).setPhone(childViewHolder.phone.getText().toString());
            }
        });
        childViewHolder.phone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(childViewHolder.position).setPhone2(childViewHolder.phone2.getText().toString());
            }
        });
        childViewHolder.gx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(childViewHolder.position).setGx(childViewHolder.gx.getText().toString());
            }
        });
        childViewHolder.remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(childViewHolder.position).setRemarks(childViewHolder.remarks.getText().toString());
            }
        });
        // These click listeners are set once per view and read the current group from the
        // holder.
        childViewHolder.yes_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodUtils.showOrHide(context, placeOrder2ActivityClass);
                // The last argument picks the field: 0 here for the one filled from getSeartTime,
                // and 1 below for the one filled from getEndTime. The picker also gets the
                // TextView that shows the choice, plus the list and group index.
                TimePicker3.initTimePicker(context, childViewHolder.yes_time, list, childViewHolder.position, 0);
            }
        });
        childViewHolder.no_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodUtils.showOrHide(context, placeOrder2ActivityClass);
                TimePicker3.initTimePicker(context, childViewHolder.no_time, list, childViewHolder.position, 1);
            }
        });


        // A freshly inflated form is returned here with all its listeners attached.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets the list view deliver clicks on the child form.
        return true;
    }

    // 子元素的ViewHolder
    static class ChildViewHolder {
        private EditText name;
        private EditText IDcard;
        private EditText phone;
        private TextView yes_time;
        private TextView no_time;
        private EditText phone2;
        private EditText gx;
        private EditText remarks;
        /**
         * Group index of the Bed this view currently edits. Every watcher and click listener reads
         * it when the event fires rather than capturing groupPosition.
         */
        private int position;
    }

}
