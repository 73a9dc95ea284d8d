/*
 * Lists service items with an image, name, unit price and a quantity stepper, taking each row's
 * quantity from the stored shopping entries. Every bind reloads all stored entries from the
 * application DAO and copies the matching quantity into the item, so the stored data overrides any
 * count held in memory. The plus and minus buttons change the item's count, queue a rebind and
 * report the item through setonclick with type 1 or 0. A tap on the row reports the id and
 * quantity through onclick. Both listeners must be set before the user can tap.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.community.TbServiceitem;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.db.ShoppingDaoDao;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.dao.ShoppingDao;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LifeService2Adapter extends RecyclerView.Adapter<LifeService2Adapter.VH> {
    Context context;
    List<TbServiceitem> list = new ArrayList<>();
    private setonclick setonclick;
    private onclick onclick;
    private double sum = 0;
    /**
     * Running total across all rows: up one on each add tap, down one on each subtract tap that
     * lowers a count.
     */
    private int number = 0;
    private ShoppingDaoDao dao;
    private List<ShoppingDao> shoppingDaos;

    public LifeService2Adapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.life_service_adapter2, viewGroup, false));
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // take the cart quantity from the stored shopping entries
        dao = WDApplication.getDao();
        shoppingDaos = dao.loadAll();
        // Resetting to 0 first makes an item with no stored entry show as not in the cart. If
        // several entries share the id, the last one wins.
        list.get(position).setSub(0);
        for (int i = 0; i < shoppingDaos.size(); i++) {
            if (list.get(position).getId() == shoppingDaos.get(i).getId()) {
                // The stored quantity is a string and is parsed here. A non-numeric value throws
                // NumberFormatException.
                list.get(position).setSub(Integer.parseInt(shoppingDaos.get(i).getSub()));
            }
        }

        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getLogo());
        holder.name.setText(list.get(position).getName());
        holder.number.setText(String.valueOf(list.get(position).getSub()));
        // The price is parsed and formatted to two decimals in the device locale, then the unit is
        // appended. For example, price 12.5 and unit kg give ¥12.50/kg.
        holder.price.setText("¥" + String.format("%.2f", Double.valueOf(list.get(position).getPrice())) + "/" + list.get(position).getUnit());
        // A zero quantity hides the minus button and the count, so only the plus button shows.
        if (list.get(position).getSub() == 0) {
            holder.subtract.setVisibility(View.GONE);
            holder.number.setVisibility(View.GONE);
        } else {
            holder.subtract.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.VISIBLE);
        }

        //食品详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the item id with the quantity set by this bind or by later taps.
                onclick.click(list.get(position).getId(), list.get(position).getSub());
            }
        });

        //递减
        holder.subtract.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Only a positive count is lowered, so taps at zero change nothing and call
                // nothing.
                int number1 = list.get(position).getSub();
                if (number1 > 0) {
                    number1 -= 1;
                    number--;
                    list.get(position).setSub(number1);
                    // The queued rebind runs after this handler returns and reloads the count from
                    // the stored entries. The shown number is therefore whatever the setonclick
                    // callback stored.
                    notifyItemChanged(position);
                    setonclick.click(list.get(position), 0);
                }

                // Hides the controls as soon as the count reaches zero, without waiting for the
                // rebind.
                if (list.get(position).getSub() == 0) {
                    holder.subtract.setVisibility(View.GONE);
                    holder.number.setVisibility(View.GONE);
                }
            }
        });

        //递增
        holder.add.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // There is no upper limit here. Each tap adds one and reports type 1.
                int number2 = list.get(position).getSub() + 1;

                number++;
                list.get(position).setSub(number2);
                notifyItemChanged(position);
                setonclick.click(list.get(position), 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<TbServiceitem> list) {
        // The list is held by reference, so a later delete also empties the caller's list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void delete() {
        // Clears the same list object that was given to setData, in place.
        list.clear();
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        ImageView add;
        ImageView subtract;
        TextView number;
        TextView name;
        TextView price;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            add = itemView.findViewById(R.id.add);
            subtract = itemView.findViewById(R.id.subtract);
            number = itemView.findViewById(R.id.number);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
        }
    }

    public void setonclick(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        /**
         * type is 1 for an add tap and 0 for a subtract tap. The item already carries its new
         * count.
         */
        void click(TbServiceitem tbServiceitem, int type);
    }

    public void onclick(onclick onclick) {
        this.onclick = onclick;
    }

    public interface onclick {
        /**
         * Receives the tapped item's id and its current quantity.
         */
        void click(int id, int number);
    }
}
