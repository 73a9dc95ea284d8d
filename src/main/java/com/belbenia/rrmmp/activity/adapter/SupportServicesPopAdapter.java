/*
 * Lists beds with their image, code and price, and forwards a tap on a row's icon to the
 * registered setonclick callback together with the bed and its position. The callback is called
 * without a null check, so it must be set before rows are tapped.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.Bed;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SupportServicesPopAdapter extends RecyclerView.Adapter<SupportServicesPopAdapter.VH> {

    List<Bed> list = new ArrayList<>();
    Context context;
    private setonclick setonclick;

    public SupportServicesPopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.pop_adapter, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getLogo());
        holder.name.setText(list.get(position).getBedCode());
        // The price is formatted to two decimals in the default locale, so a value of 12.5 shows
        // as 12.50.
        holder.price.setText("¥" + String.format("%.2f",list.get(position).getPrice())+"/次");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bed and position are those captured when this row was bound.
                setonclick.click(list.get(position), position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setData(List<Bed> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Leaves the list unchanged and only redraws every row.
     */
    public void delete() {

        for (int i = 0; i < list.size(); i++) {


        }
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView name, price;
        /**
         * The tappable icon is held in the field named textView; the number field is never looked
         * up.
         */
        ImageView textView;
        TextView number;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            textView = itemView.findViewById(R.id.textView);

        }
    }

    public interface setonclick {
        void click(Bed bed, int position);
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }


}
