/*
 * Binds a list of review Beans into rows showing the poster's avatar, name, date and text, an
 * optional organization reply, up to three pictures, and a star rating drawn as five checkboxes.
 * setData replaces the list and the type flag together and redraws every row, and onBindViewHolder
 * reads both on each bind. A non-zero type hides mLinearLayout. Image paths from the beans are
 * prefixed with the base URL from NetworkManager before loading.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.Bean;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.StringUtils;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceDetailsAdapter extends RecyclerView.Adapter<ServiceDetailsAdapter.VH> {

    Context context;

    public ServiceDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empty until setData is called.
     */
    List<Bean> list = new ArrayList<>();

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent but not attached to it, so it gets layout params
        // from the RecyclerView while the RecyclerView adds the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.servicedetails_adapter, viewGroup, false));
    }

    /**
     * Set only through setData. Zero leaves mLinearLayout as inflated; any other value hides it on
     * each bind.
     */
    int type;

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        // The avatar URL is the NetworkManager base URL followed by the bean's picture path.
        vh.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getUserPicture());
        vh.name.setText(list.get(position).getUserName());
        vh.time.setText(list.get(position).getCreatedate());
        vh.distance.setText(list.get(position).getContent());
        // The reply row is hidden or shown on every bind, so a recycled holder shows this row's.
        if (StringUtils.isEmpty(list.get(position).getOrganizationReply())) {
            vh.linearLayout.setVisibility(View.GONE);
        } else {
            vh.linearLayout.setVisibility(View.VISIBLE);
            vh.reply.setText(list.get(position).getOrganizationReply());
        }

        if (type != 0) {
            vh.mLinearLayout.setVisibility(View.GONE);
        }

        // getPicture holds comma-separated paths. For "a.jpg,b.jpg" the split gives two names, so
        // case 2 loads views 1 and 2, and view 3 stays cleared by the reset below. Names after the
        // third are ignored.
        List<String> pictures = Arrays.asList(list.get(position).getPicture().split(","));
        // The strip is made visible and views 2 and 3 are cleared before the switch. This way a
        // recycled holder keeps neither a hidden strip nor pictures from an earlier row.
        vh.imageLinearLayout.setVisibility(View.VISIBLE);
        vh.simpleDraweeView2.setImageURI((String) null);
        vh.simpleDraweeView3.setImageURI((String) null);
        switch (pictures.size()) {
            // Reached when the string holds only commas, since split drops trailing empty parts.
            case 0:
                vh.imageLinearLayout.setVisibility(View.GONE);
                break;
            case 1:
                // An empty string splits to one empty name, and that hides the strip.
                if (StringUtils.isEmpty(pictures.get(0))) {
                    vh.imageLinearLayout.setVisibility(View.GONE);
                }
                vh.simpleDraweeView1.setImageURI(NetworkManager.Companion.getImageUrl() + pictures.get(0));
                break;
            case 2:
                vh.simpleDraweeView1.setImageURI(NetworkManager.Companion.getImageUrl() + pictures.get(0));
                vh.simpleDraweeView2.setImageURI(NetworkManager.Companion.getImageUrl() + pictures.get(1));
                break;
            default:
                vh.simpleDraweeView1.setImageURI(NetworkManager.Companion.getImageUrl() + pictures.get(0));
                vh.simpleDraweeView2.setImageURI(NetworkManager.Companion.getImageUrl() + pictures.get(1));
                vh.simpleDraweeView3.setImageURI(NetworkManager.Companion.getImageUrl() + pictures.get(2));
                break;
        }
        // All boxes are cleared first, so stars outside 1 to 5 check nothing and a recycled holder
        // keeps no checks from an earlier row.
        for (CheckBox box : new CheckBox[]{vh.box1, vh.box2, vh.box3, vh.box4, vh.box5}) box.setChecked(false);
        // Star n checks the first n boxes. Star 3 ticks box1 to box3, and box4 and box5 stay clear
        // from the reset above.
        switch (list.get(position).getStar()) {
            case 1:
                vh.box1.setChecked(true);
                break;
            case 2:
                vh.box1.setChecked(true);
                vh.box2.setChecked(true);
                break;
            case 3:
                vh.box1.setChecked(true);
                vh.box2.setChecked(true);
                vh.box3.setChecked(true);
                break;
            case 4:
                vh.box1.setChecked(true);
                vh.box2.setChecked(true);
                vh.box3.setChecked(true);
                vh.box4.setChecked(true);
                break;
            case 5:
                vh.box1.setChecked(true);
                vh.box2.setChecked(true);
                vh.box3.setChecked(true);
                vh.box4.setChecked(true);
                vh.box5.setChecked(true);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per holder, so binding only has to set values.
     */
    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView name, distance, price, time, name2, reply;
        SimpleDraweeView mSimpleDraweeView, simpleDraweeView1, simpleDraweeView2, simpleDraweeView3;
        CheckBox box1, box2, box3, box4, box5;
        LinearLayout mLinearLayout, imageLinearLayout, linearLayout;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            mSimpleDraweeView = itemView.findViewById(R.id.mSimpleDraweeView);
            simpleDraweeView1 = itemView.findViewById(R.id.simpleDraweeView1);
            simpleDraweeView2 = itemView.findViewById(R.id.simpleDraweeView2);
            simpleDraweeView3 = itemView.findViewById(R.id.simpleDraweeView3);
            name = itemView.findViewById(R.id.name);
            name2 = itemView.findViewById(R.id.name2);
            reply = itemView.findViewById(R.id.reply);
            price = itemView.findViewById(R.id.price);
            time = itemView.findViewById(R.id.time);
            distance = itemView.findViewById(R.id.distance);
            box1  = itemView.findViewById(R.id.checkbox1);
            box2  = itemView.findViewById(R.id.checkbox2);
            box3  = itemView.findViewById(R.id.checkbox3);
            box4  = itemView.findViewById(R.id.checkbox4);
            box5  = itemView.findViewById(R.id.checkbox5);
            mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
            imageLinearLayout = itemView.findViewById(R.id.imageLinearLayout);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next redraw.
     * notifyDataSetChanged then rebinds all rows with the new type.
     */
    public void setData(List<Bean> list, int type) {
        this.list = list;
        this.type=type;
        notifyDataSetChanged();
    }


    private ServiceDetailsAdapter.setonclick setonclick;

    /**
     * Stores the callback, replacing any earlier one.
     */
    public void setonclicklistener(ServiceDetailsAdapter.setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        void click(int code);
    }

}
