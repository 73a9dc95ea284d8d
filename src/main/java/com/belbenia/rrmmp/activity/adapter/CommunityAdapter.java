/*
 * Shows community organisation beans as rows with a remote logo, name, joined address, distance,
 * an optional badge image and a rating drawn over five check boxes, and reports taps to one
 * registered callback. setData swaps in the caller's list and addData appends to it, each followed
 * by a full redraw. Binding reads every field from the bean at the bound position. The click
 * handler reads that position again, and passes the id, the numeric grade and the distance text to
 * the callback.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.VH>{
    /**
     * Caches each view lookup once per inflated row, so binding only assigns values.
     */
    public class VH extends RecyclerView.ViewHolder{
        SimpleDraweeView simpleDraweeView;
        TextView name;
        TextView address;
        TextView distance;
        CheckBox box1;
        CheckBox box2;
        CheckBox box3;
        CheckBox box4;
        CheckBox box5;
        ImageView mImageView;
        public VH(View view) {
            super(view);
            simpleDraweeView=view.findViewById(R.id.simpleDraweeView);
            name=view.findViewById(R.id.name);
            address=view.findViewById(R.id.address);
            distance=view.findViewById(R.id.distance);
            box1=view.findViewById(R.id.checkbox1);
            box2=view.findViewById(R.id.checkbox2);
            box3=view.findViewById(R.id.checkbox3);
            box4=view.findViewById(R.id.checkbox4);
            box5=view.findViewById(R.id.checkbox5);

            mImageView=view.findViewById(R.id.mImageView);

        }
    }

    Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives; after setData it is the
     * caller's own list, which addData then grows in place.
     */
    List<Bean> list=new ArrayList<>();
    public CommunityAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh=new VH(LayoutInflater.from(context).inflate(R.layout.community_adapter,null,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {

        // The badge shows only when the class is exactly "1"; an empty value or any other value
        // hides it. Setting visibility on every bind matters because recycled rows keep their
        // previous state.
        if(!StringUtils.isEmpty(list.get(position).getGovernmentCls())){
            if(list.get(position).getGovernmentCls().equals("1")){
                holder.mImageView.setVisibility(View.VISIBLE);
            }else{
                holder.mImageView.setVisibility(View.GONE);
            }
        }else{
            holder.mImageView.setVisibility(View.GONE);
        }


        // The logo value is appended directly to the base image URL, so it must be a path relative
        // to that base.
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() +list.get(position).getLogo());

        holder.name.setText(list.get(position).getOrganizationName());
        // The four address parts are concatenated with no separator between them.
        holder.address.setText(list.get(position).getProvince()+list.get(position).getCity()+list.get(position).getRegion()+list.get(position).getAddress());
        holder.distance.setText(list.get(position).getDistanceName());

        // clear stars left over from a recycled view
        holder.box1.setChecked(false);
        holder.box2.setChecked(false);
        holder.box3.setChecked(false);
        holder.box4.setChecked(false);
        holder.box5.setChecked(false);
        // A non-empty grade must be an integer string, since Integer.parseInt throws otherwise.
        // Each case checks boxes 1 through N, so "3" fills the first three; integers outside 1 to
        // 5 match no case and leave all boxes cleared.
        if(!StringUtils.isEmpty(list.get(position).getGrade())){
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grade is parsed again at click time, and an empty grade is passed as 0 as
                // binding shows it; the listener must be set before the first click.
                String grade=list.get(position).getGrade();
                setonclick.click(list.get(position).getId(),StringUtils.isEmpty(grade)?0:Integer.parseInt(grade),list.get(position).getDistanceName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so later addData calls append into it.
     */
    public void setData(List<Bean> setData){
        this.list=setData;
        notifyDataSetChanged();
    }

    /**
     * Appends in order and then redraws everything; the held list must accept List.add, which
     * throws on an unmodifiable list.
     */
    public void addData(List<Bean> adddata){
        for(int i=0;i<adddata.size();i++){
            list.add(adddata.get(i));
        }
        notifyDataSetChanged();
    }

    private CommunityAdapter.setonclick setonclick;

    public void setonclicklistener(CommunityAdapter.setonclick setonclicklistener){
        this.setonclick=setonclicklistener;
    }

    /**
     * Callback for row taps; grade arrives as 0 when the bean's grade is empty.
     */
    public interface setonclick{
        void click(int id,int grade,String distance);
    }
}
