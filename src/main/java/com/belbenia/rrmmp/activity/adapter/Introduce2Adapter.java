/*
 * Shows an array of image paths as images loaded with Glide, and passes the full URL of a tapped
 * image to a registered callback. Each path is prefixed with the base image URL, both for loading
 * and for the click.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.rrmmp.main.R;

public class Introduce2Adapter extends RecyclerView.Adapter<Introduce2Adapter.VH>{
    public class VH extends RecyclerView.ViewHolder{
        ImageView images;
        public VH(View view) {
            super(view);
            images=view.findViewById(R.id.images);
        }
    }

    Context context;
    /**
     * Null until setData; getItemCount treats null as zero rows, so the adapter can be attached
     * before data arrives.
     */
    String[] list;
    public Introduce2Adapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh=new VH(LayoutInflater.from(context).inflate(R.layout.introduce_adapter,null,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // Glide is started from the adapter's context, so each load follows the lifecycle Glide
        // ties to that context.
        Glide.with(context)
                .load(NetworkManager.Companion.getImageUrl() +list[position])
                .into(holder.images);
        // The listener sits on the image view rather than the whole row. It calls the callback
        // without a null check, so setonclicklistener must be called first.
        holder.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setonclick.click(NetworkManager.Companion.getImageUrl() +list[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null? 0 : list.length;
    }

    public void setData(String[] setData){
        this.list=setData;
        notifyDataSetChanged();
    }

    private Introduce2Adapter.setonclick setonclick;

    public void setonclicklistener(Introduce2Adapter.setonclick setonclicklistener){
        this.setonclick=setonclicklistener;
    }

    public interface setonclick{
        void click(String url);
    }
}
