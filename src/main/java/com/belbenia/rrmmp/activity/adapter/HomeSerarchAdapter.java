/*
 * Shows home service search results in the same row layout as the home care list: remote logo,
 * name, organisation, two-decimal price, distance, sales text and a rounded star rating. A tap
 * reports the item's service class string together with its integer id. Taps do nothing until a
 * callback has been registered. setData keeps the caller's list by reference and addData appends
 * into it, each redrawing every row.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.HomeSearch;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeSerarchAdapter extends RecyclerView.Adapter<HomeSerarchAdapter.VH> {
    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView name;
        TextView address;
        TextView price;
        TextView sum;
        TextView jl;
        CheckBox box1;
        CheckBox box2;
        CheckBox box3;
        CheckBox box4;
        CheckBox box5;
        public VH(View view) {
            super(view);
            simpleDraweeView=view.findViewById(R.id.simpleDraweeView);
            name=view.findViewById(R.id.name);
            address=view.findViewById(R.id.address);
            price=view.findViewById(R.id.price);
            sum=view.findViewById(R.id.sum);
            jl=view.findViewById(R.id.jl);
            box1=view.findViewById(R.id.checkbox1);
            box2=view.findViewById(R.id.checkbox2);
            box3=view.findViewById(R.id.checkbox3);
            box4=view.findViewById(R.id.checkbox4);
            box5=view.findViewById(R.id.checkbox5);

        }
    }

    Context context;
    /**
     * Empty until data arrives, so getItemCount is 0 at first.
     */
    List<HomeSearch> list = new ArrayList<>();

    public HomeSerarchAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates home_care_adapter, so the view ids looked up in VH must exist in that layout.
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.home_care_adapter, null, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl()+list.get(position).getLogo());
        holder.name.setText(list.get(position).getName());
        holder.address.setText(list.get(position).getOrganizationName());
        // The price must parse as a double; for example "8" is shown as "¥8.00", with the decimal
        // mark taken from the default locale.
        holder.price.setText("¥"+String.format("%.2f",Double.valueOf(list.get(position).getPrice())));
        holder.jl.setText(list.get(position).getDistanceName());
        holder.sum.setText(list.get(position).getSumSalesName());

        // clear stars left over from a recycled view
        holder.box1.setChecked(false);
        holder.box2.setChecked(false);
        holder.box3.setChecked(false);
        holder.box4.setChecked(false);
        holder.box5.setChecked(false);
        // Floor of the value plus 0.5 rounds to the nearest whole star with halves going up: "2.5"
        // gives 3 and "2.49" gives 2. Non-numeric text makes Double.valueOf throw.
        int star = (int) Math.floor(Double.valueOf(list.get(position).getServiceItemStar()) + 0.5);
        // Only results 1 to 5 check any boxes; 0, negatives or anything above 5 leave all five
        // cleared.
        switch (star){
            case 1:
                holder.box1.setChecked(true);
                break;
            case 2:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                break;
            case 3:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                break;
            case 4:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                holder.box4.setChecked(true);
                break;
            case 5:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                holder.box4.setChecked(true);
                holder.box5.setChecked(true);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be tapped before setonclick is called; such taps do
                // nothing.
                if (setonclick!=null){
                    setonclick.click(list.get(position).getServiceitemCls(),list.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<HomeSearch> setData) {
        this.list = setData;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held from setData, so that list must accept additions.
     */
    public void addData(List<HomeSearch> adddata) {
        for (int i = 0; i < adddata.size(); i++) {
            list.add(adddata.get(i));
        }
        notifyDataSetChanged();
    }

    private HomeSerarchAdapter.setonclick setonclick;

    public void setonclick(HomeSerarchAdapter.setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        /**
         * Receives the tapped item's service class and its id, in that order.
         */
        void click(String servideclass, int productid);
    }
}
