/*
 * Shows a list of image paths as network images and reports a tap on any image with its full
 * address. The host passes relative paths to setData and registers a listener with
 * setonclicklistener. Each bind prefixes NetworkManager's image base to the path, loads that
 * address with Glide and attaches a click handler that passes the same address on.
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

public class Introduce3Adapter extends RecyclerView.Adapter<Introduce3Adapter.VH> {
    Context context;
    String[] list;

    private setonclick setonclick;

    public Introduce3Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's layout_width and layout_height are
        // not applied against the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.introduce_adapter, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        Glide.with(context).load(NetworkManager.Companion.getImageUrl() + list[position]).into(vh.images);
        vh.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setonclicklistener must run
                // before the first tap on an image.
                setonclick.click(NetworkManager.Companion.getImageUrl() + list[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until setData is called, list is null and the adapter reports no rows instead of
        // failing.
        if (list == null) {
            return 0;
        }
        return list.length;
    }

    public void setData(String[] list) {
        // The array is kept by reference, and every row is redrawn on each call.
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
