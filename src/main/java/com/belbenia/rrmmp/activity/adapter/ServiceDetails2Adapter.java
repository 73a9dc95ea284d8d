/*
 * Binds user comments to rows showing the commenter's picture, name, date and text, a
 * five-checkbox star rating, the organization's reply, the linked service item and up to three
 * photos. Every optional panel is set to visible or gone on each bind, so a recycled row never
 * keeps another comment's state. setData swaps the list, and setAdd appends pages to it in place.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.MyCommentVo;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.StringUtils;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceDetails2Adapter extends RecyclerView.Adapter<ServiceDetails2Adapter.VH> {
    Context context;
    /**
     * Starts empty so getItemCount works before setData. After setData it is the caller's own
     * list, which setAdd then grows.
     */
    List<MyCommentVo> list = new ArrayList<>();
    int type;
    private ServiceDetails2Adapter.setonclick setonclick;

    public ServiceDetails2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.servicedetails_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") final int position) {

        // Image paths from the comment are joined after NetworkManager's image base URL, as for
        // every picture in this row.
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getUserPicture());
        holder.name.setText(list.get(position).getUserName());
        holder.time.setText(list.get(position).getCreatedate());
        holder.distance.setText(list.get(position).getContent());
        // 复用的条目先清空星级
        holder.box1.setChecked(false);
        holder.box2.setChecked(false);
        holder.box3.setChecked(false);
        holder.box4.setChecked(false);
        holder.box5.setChecked(false);
        // For a rating of N the first N boxes are checked: a 3 checks boxes one to three. Any
        // value outside 1 to 5 leaves all five unchecked after the reset above.
        switch (list.get(position).getStar()) {
            case 5:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                holder.box4.setChecked(true);
                holder.box5.setChecked(true);
                break;
            case 4:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                holder.box4.setChecked(true);
                break;
            case 3:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                break;
            case 2:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                break;
            case 1:
                holder.box1.setChecked(true);
                break;
        }
        //评论是否为空
        if (StringUtils.isEmpty(list.get(position).getOrganizationReply())) {
            holder.linearLayout.setVisibility(View.GONE);
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.reply.setText(list.get(position).getOrganizationReply());
        }
        //判断服务项目是否为零
        if (list.get(position).getServiceitemId()!=0&&!StringUtils.isEmpty(list.get(position).getServiceItemName())) {

            // The service item card appears only when the comment has a non-zero item id and a
            // non-empty item name. The price is shown after a yuan sign and a space.
            holder.mLinearLayout.setVisibility(View.VISIBLE);
            holder.mSimpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getServiceItemLogo());
            holder.name2.setText(list.get(position).getServiceItemName());
            holder.price.setText("¥ " + list.get(position).getServiceItemPrice());
        } else {
            holder.mLinearLayout.setVisibility(View.GONE);
        }

        if (list.get(position).getOrganizationSubCls().equals(" 0")) {

        } else if (list.get(position).getOrganizationSubCls().equals("1")) {

        } else if (list.get(position).getOrganizationSubCls().equals("2")) {

        } else if (list.get(position).getOrganizationSubCls().equals("3")) {


        } else if (list.get(position).getOrganizationSubCls().equals("9")) {

        }

        // getPicture must be non-null. Splitting on commas drops trailing empty parts, so
        // "a.jpg,b.jpg," gives two paths.
        List<String> pic = Arrays.asList(list.get(position).getPicture().split(","));
        // The strip is made visible first, so a reused row that hid it shows it again. The cases
        // below hide it only when there is nothing to show.
        holder.imageLinearLayout.setVisibility(View.VISIBLE);
        switch (pic.size()) {
            case 0:
                holder.imageLinearLayout.setVisibility(View.GONE);
                break;
            case 1:
                // A single empty path hides the photo strip, since it holds no photo.
                if (StringUtils.isEmpty(pic.get(0))) {
                    holder.imageLinearLayout.setVisibility(View.GONE);
                }
                holder.simpleDraweeView1.setImageURI(NetworkManager.Companion.getImageUrl() + pic.get(0));
                // Unused photo slots are cleared with a null URI, so a recycled row does not keep
                // another comment's photos.
                holder.simpleDraweeView2.setImageURI((String) null);
                holder.simpleDraweeView3.setImageURI((String) null);
                break;
            case 2:
                holder.simpleDraweeView1.setImageURI(NetworkManager.Companion.getImageUrl() + pic.get(0));
                holder.simpleDraweeView2.setImageURI(NetworkManager.Companion.getImageUrl() + pic.get(1));
                holder.simpleDraweeView3.setImageURI((String) null);
                break;
            // With three or more paths only the first three are shown, and the rest are ignored.
            default:
                holder.simpleDraweeView1.setImageURI(NetworkManager.Companion.getImageUrl() + pic.get(0));
                holder.simpleDraweeView2.setImageURI(NetworkManager.Companion.getImageUrl() + pic.get(1));
                holder.simpleDraweeView3.setImageURI(NetworkManager.Companion.getImageUrl() + pic.get(2));
                break;
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;
        SimpleDraweeView mSimpleDraweeView;
        TextView name,name2,reply,price,time,distance;
        CheckBox box1,box2,box3,box4,box5;
        SimpleDraweeView simpleDraweeView1;
        SimpleDraweeView simpleDraweeView2;
        SimpleDraweeView simpleDraweeView3;
        LinearLayout mLinearLayout,imageLinearLayout,linearLayout;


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
            box1 = itemView.findViewById(R.id.checkbox1);
            box2 = itemView.findViewById(R.id.checkbox2);
            box3 = itemView.findViewById(R.id.checkbox3);
            box4 = itemView.findViewById(R.id.checkbox4);
            box5 = itemView.findViewById(R.id.checkbox5);
            mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
            imageLinearLayout = itemView.findViewById(R.id.imageLinearLayout);
            linearLayout = itemView.findViewById(R.id.linearLayout);

        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<MyCommentVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends each new comment to the current list in order, then redraws every row. The current
     * list must accept add, which the initial ArrayList does.
     */
    public void setAdd(List<MyCommentVo> list) {
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }

        notifyDataSetChanged();
    }

    public void setonclicklistener(ServiceDetails2Adapter.setonclick setonclick) {
        this.setonclick = setonclick;
    }

    //点击实现
    public interface setonclick {
        void click(int position);
    }
}
