/*
 * Shows organizations as cards with logo, name, full address, distance and a one-to-five star
 * grade drawn with five check boxes. The first page of results comes in through setData and
 * further pages through addData. A tap hands the organization's id, its grade as a number and its
 * distance text to the listener set through setonclicklistener, which must be set before any card
 * is tapped.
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

import com.belbenia.common.bean.community.Bean;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.StringUtils;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationVoListAdapter extends RecyclerView.Adapter<OrganizationVoListAdapter.VH> {
Context context;
/**
 * Starts as an empty ArrayList so addData works before setData; after setData it is the caller's
 * list itself.
 */
List<Bean> list = new ArrayList<>();
    public OrganizationVoListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public OrganizationVoListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.community_adapter,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrganizationVoListAdapter.VH holder, int position) {
        // Logo paths are relative to the image base URL from NetworkManager.
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl()+list.get(position).getLogo());
        holder.name.setText(list.get(position).getOrganizationName());
        // Joins province, city, region and street address with no separator, so the four parts
        // read as one string.
        holder.address.setText(list.get(position).getProvince()+list.get(position).getCity()+list.get(position).getRegion()+list.get(position).getAddress());
        holder.distance.setText(list.get(position).getDistanceName());
        // recycled holders may still show the previous item's stars
        holder.box1.setChecked(false);
        holder.box2.setChecked(false);
        holder.box3.setChecked(false);
        holder.box4.setChecked(false);
        holder.box5.setChecked(false);
        // The grade must be a whole number in text form: a value N from 1 to 5 checks the first N
        // boxes, e.g. "3" checks box1 to box3. Any other number leaves all five cleared by the
        // reset above, and an empty grade skips the switch.
        if (!StringUtils.isEmpty(list.get(position).getGrade())){
            switch (Integer.parseInt(list.get(position).getGrade())){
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
        }
        // Uses the position captured at bind time to read the clicked bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the display code, an empty grade is treated as no stars (0).
                setonclick.click(list.get(position).getId(),StringUtils.isEmpty(list.get(position).getGrade())?0:Integer.parseInt(list.get(position).getGrade()),list.get(position).getDistanceName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView name,address,distance;
        CheckBox box1,box2,box3,box4,box5;
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.simpleDraweeView);
            name=itemView.findViewById(R.id.name);
            address=itemView.findViewById(R.id.address);
            distance=itemView.findViewById(R.id.distance);
            box1=itemView.findViewById(R.id.checkbox1);
            box2=itemView.findViewById(R.id.checkbox2);
            box3=itemView.findViewById(R.id.checkbox3);
            box4=itemView.findViewById(R.id.checkbox4);
            box5=itemView.findViewById(R.id.checkbox5);
        }
    }

    /**
     * Replaces the list by reference, so the adapter and the caller share the same list from here
     * on.
     */
    public void setData(List<Bean> list ) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Appends each new item to the current list, which after setData is the caller's own list; an
     * empty page still triggers a full refresh.
     */
    public void addData(List<Bean> list ) {
        for (int i=0; i<list.size();i++){
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }
    private setonclick setonclick;

    public interface setonclick {
        void click(int id, int grade, String distance);
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }
}
