/*
 * Lists entries with an image, name, bed text and price, and reports taps on each row's arrow or
 * button by position. setData supplies the beans and must run before the adapter is attached,
 * because list starts null. The listener must be set before any tap. The callback gets the row
 * index and a type that tells the two controls apart.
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

import com.belbenia.rrmmp.activity.bean.MechanismDetailsBean;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MechanismDetailsAdapter extends RecyclerView.Adapter<MechanismDetailsAdapter.VH> {
    Context context;
    List<MechanismDetailsBean> list;
    private setonclick setonclick;

    public MechanismDetailsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null parent leaves the item root's layout params unresolved against the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.mechanism_details_adapter, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        // The bean's URL is used as given, with no image base prefix.
        vh.simpleDraweeView.setImageURI(list.get(position).getUrl());
        vh.name.setText(list.get(position).getName());
        vh.bed.setText(list.get(position).getBed());
        // The price is parsed and shown with two decimals plus a fixed per-month suffix. For
        // example, 3500 gives ¥3500.00/1月.
        vh.price.setText("¥" + String.format("%.2f", Double.valueOf(list.get(position).getPrice())) + "/1月");
        vh.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 marks a tap on the next arrow.
                setonclick.click(position, 0);
            }
        });
        vh.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks the text button. Both controls pass the position captured at bind
                // time.
                setonclick.click(position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<MechanismDetailsBean> list) {
        // The list is kept by reference, and all rows are redrawn.
        this.list = list;
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView price;
        TextView name;
        TextView bed;
        TextView button;
        ImageView next;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            price = itemView.findViewById(R.id.price);
            name = itemView.findViewById(R.id.name);
            bed = itemView.findViewById(R.id.bed);
            button = itemView.findViewById(R.id.button);
            next = itemView.findViewById(R.id.next);
        }
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        void click(int position, int type);
    }
}
