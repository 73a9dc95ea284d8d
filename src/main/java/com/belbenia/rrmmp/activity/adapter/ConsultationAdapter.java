/*
 * Shows consultation items as rows with a remote logo, a title and a display date. A tap hands the
 * item's string id and full logo URL to one registered listener. setData swaps in the caller's
 * list and addData appends to it, each followed by a full redraw.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.ListVo;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.VH>{
    public class VH extends RecyclerView.ViewHolder{
        SimpleDraweeView simpleDraweeView;
        TextView name;
        TextView time;

        public VH(View view) {
            super(view);
            simpleDraweeView=view.findViewById(R.id.simpleDraweeView);
            name=view.findViewById(R.id.name);
            time=view.findViewById(R.id.time);
        }
    }

    Context context;
    /**
     * Starts as an empty list, so counting works before data arrives.
     */
    List<ListVo> list=new ArrayList<>();
    public ConsultationAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh=new VH(LayoutInflater.from(context).inflate(R.layout.consultation_adapter,null,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // The full image URL is the base image URL followed by the logo path. The click handler
        // rebuilds the same string, so the listener receives the URL that was displayed.
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl()+list.get(position).getLogo());
        holder.name.setText(list.get(position).getTitle());
        holder.time.setText(list.get(position).getDateVisible());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so onclickliener(...) must register a listener
                // before rows can be tapped.
                onclickliener.onclick(list.get(position).getId(), NetworkManager.Companion.getImageUrl() + list.get(position).getLogo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<ListVo> setData){
        this.list=setData;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last given to setData, which must therefore accept additions.
     */
    public void addData(List<ListVo> adddata){
        for(int i=0;i<adddata.size();i++){
            list.add(adddata.get(i));
        }
        notifyDataSetChanged();
    }

    private onclickliener onclickliener;
    /**
     * The setter shares its name with the interface and the field, so calls read as
     * onclickliener(listener).
     */
    public void onclickliener(ConsultationAdapter.onclickliener onclickliener){
        this.onclickliener=onclickliener;
    }
    public interface onclickliener{
        void onclick(String id, String logo);
    }


}
