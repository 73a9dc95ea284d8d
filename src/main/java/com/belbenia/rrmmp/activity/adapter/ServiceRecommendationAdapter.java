/*
 * Shows a list of recommended services, each with an image, name, address, price and distance, and
 * reports the position of a tapped row through the setonclick callback. setData must be called
 * before the RecyclerView asks for the item count, because list starts null. setonclicklistener
 * must be called before any row is tapped, because the click handler calls the callback directly.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.activity.bean.ServiceRecommendationBean;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ServiceRecommendationAdapter extends RecyclerView.Adapter<ServiceRecommendationAdapter.VH> {

    Context context;

    public ServiceRecommendationAdapter(Context context) {
        this.context = context;
    }

    List<ServiceRecommendationBean> list;

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.service_recommendation_adapter, null, false));
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        // The bean's URI is loaded as given, without the NetworkManager base URL the other
        // adapters add.
        vh.simpleDraweeView.setImageURI(list.get(position).getUri());
        vh.name.setText(list.get(position).getName());
        vh.address.setText(list.get(position).getAddress());
        // The price gets two decimals after the yen sign, so 12.5 shows as ¥12.50. String.format
        // uses the default locale, so the decimal mark follows it.
        vh.price.setText("\u00a5" + String.format("%.2f", list.get(position).getPrice()));
        vh.jl.setText(list.get(position).getDistance());
        // The listener captures the position bound here. setData redraws every row, so the
        // position is refreshed whenever the list is replaced.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setonclick.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView name, address, price, jl;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            price = itemView.findViewById(R.id.price);
            jl = itemView.findViewById(R.id.jl);
        }
    }

    public void setData(List<ServiceRecommendationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private setonclick setonclick;

    public void setonclicklistener(ServiceRecommendationAdapter.setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        void click(int code);
    }

}
