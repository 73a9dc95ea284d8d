/*
 * Binds relative image paths to network images and forwards the full address of a tapped image to
 * the host. setData supplies the paths and setonclicklistener supplies the receiver. On each bind,
 * NetworkManager's image base is joined with the row's path, Glide loads the result, and the same
 * address is sent to the listener on a tap.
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

public class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.VH> {
    Context context;
    String[] list;

    private setonclick setonclick;

    public IntroduceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the root layout params of the item view are not resolved against the
        // RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.introduce_adapter, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        Glide.with(context).load(NetworkManager.Companion.getImageUrl() + list[position]).into(vh.images);
        vh.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check guards the listener, so setonclicklistener has to be called before
                // any image can be tapped.
                setonclick.click(NetworkManager.Companion.getImageUrl() + list[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array, as before the first setData, shows as an empty list.
        if (list == null) {
            return 0;
        }
        return list.length;
    }

    public void setData(String[] list) {
        // The caller's array is stored as is, and the whole list is refreshed.
        this.list = list;
        notifyDataSetChanged();

    }

    public class VH extends RecyclerView.ViewHolder {
        ImageView images;

        public VH(@NonNull View itemView) {
            super(itemView);
            images = itemView.findViewById(R.id.images);
        }
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        void click(String url);
    }
}
