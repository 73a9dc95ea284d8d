/*
 * Lists stored cart entries with image, name, price and a quantity stepper. setData drops the
 * entries whose quantity string is "0" and shows the rest. The plus and minus buttons change the
 * entry's quantity string in place and report the entry, a type of 1 or 0 and the row position
 * through setonclick, which must be set before any tap. No notify call follows a change here, so
 * the shown count updates only when the host refreshes the adapter.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.dao.ShoppingDao;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LifeServicePopAdapter extends RecyclerView.Adapter<LifeServicePopAdapter.VH> {
    Context context;
    List<ShoppingDao> list = new ArrayList<>();

    private setonclick setonclick;

    public LifeServicePopAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.life_service_adapter2, null, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        if (list.get(position).getSub().equals(0)) {
            vh.mLinearLayout.setVisibility(View.GONE);
        } else {
            vh.mLinearLayout.setVisibility(View.VISIBLE);

        }
        vh.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getLogo());
        vh.name.setText(list.get(position).getName());
        vh.number.setText(String.valueOf(list.get(position).getSub()));
        // getPrice is handed straight to %.2f, so it must be a floating value. The unit follows
        // with no slash: 8.0 and kg give ¥8.00kg.
        vh.price.setText("¥" + String.format("%.2f", list.get(position).getPrice()) + list.get(position).getUnit());

        // A quantity of "0" hides the whole row. This covers entries that reach zero after setData
        // has filtered the list.
        if (list.get(position).getSub().equals("0")) {
            vh.itemView.setVisibility(View.GONE);
        } else {
            vh.itemView.setVisibility(View.VISIBLE);
        }

        vh.subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is held as a string and parsed on each tap. A non-numeric value
                // throws NumberFormatException.
                int number = Integer.parseInt(list.get(position).getSub());
                // At zero nothing changes and no callback is made.
                if (number > 0) {
                    number -= 1;
                    list.get(position).setSub(String.valueOf(number));
                    setonclick.click(list.get(position), 0, position);
                }
            }
        });
        vh.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit applies. The new count is written back as a string before the
                // callback sees the entry.
                int number1 = Integer.parseInt(list.get(position).getSub()) + 1;
                list.get(position).setSub(String.valueOf(number1));

                setonclick.click(list.get(position), 1, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<ShoppingDao> list) {
        // Removes zero entries from the passed list itself and steps i back, so the element that
        // shifts into slot i is checked too. For quantities 1, 0, 0, 2, both zeros go and 1, 2
        // remain.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSub().equals("0")) {
                list.remove(i);
                i--;
            }
        }
        // The filtered list is kept by reference, not copied.
        this.list = list;
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        ImageView add;
        ImageView subtract;
        TextView number;
        TextView name;
        TextView price;
        LinearLayout mLinearLayout;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            add = itemView.findViewById(R.id.add);
            subtract = itemView.findViewById(R.id.subtract);
            number = itemView.findViewById(R.id.number);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
        }
    }

    public void setonclick(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        /**
         * type is 1 for add and 0 for subtract. position is the row index captured at bind time.
         */
        void click(ShoppingDao shoppingDao, int type, int position);
    }
}
