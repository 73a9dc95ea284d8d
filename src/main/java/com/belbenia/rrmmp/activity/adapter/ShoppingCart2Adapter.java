/*
 * Lists the items of one cart group with name, logo, unit price, quantity and checked state, and
 * lets the user tick items and change quantities. A checkbox tap writes the new state to the item,
 * tells setonclick whether every item is now checked, then hands the whole list to onclick. The
 * plus and minus buttons change the item's number in the list, send it to the server through
 * shoppingCart, then hand the list to onclick. Both callbacks must be set before any tap, since
 * the handlers call them without checks.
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

import com.belbenia.common.bean.home.AddShoppingBean;
import com.belbenia.common.bean.home.TbShoppingCartWxVo;
import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.exception.ApiException;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.LogeUtils;
import com.belbenia.rrmmp.activity.presenter.AddShoppingCartPresenter;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShoppingCart2Adapter extends RecyclerView.Adapter<ShoppingCart2Adapter.VH> {

    Context context;

    public ShoppingCart2Adapter(Context context) {
        this.context = context;
    }

    List<TbShoppingCartWxVo> list;

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.shopping_cart2_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.name.setText(list.get(position).getServiceitemName());
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getLogo());
        // A price of 30 shows as 30.00元/次.
        holder.price.setText(String.format("%.2f", list.get(position).getPrice()) + "元/次");
        holder.nub.setText(String.valueOf(list.get(position).getNumber()));
        holder.checkBox.setChecked(list.get(position).getChecked());
        // Spread is the price drop since the item was added. A spread of 5 shows 比加入时降 ¥5.
        if (list.get(position).getSpread() != 0) {
            holder.spread.setText("比加入时降 \u00a5" + list.get(position).getSpread());
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = false;
                // isChecked already holds the state after the tap has toggled it.
                if (holder.checkBox.isChecked()) {
                    check = true;
                }
                list.get(position).setChecked(check);
                // Counts the checked items. With three items of which two are checked, a is 2, so
                // the group is told false. Only when all items are checked is it told true.
                int a = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getChecked()) {
                        a++;
                    }
                }
                if (a == list.size()) {
                    setonclick.click(true);
                } else {
                    setonclick.click(false);
                }
                // Runs after the group callback, so the owner sees the group state already
                // updated.
                onclick.click(list);
            }
        });

        holder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated before the request is sent, and a failed request only logs.
                // So the local count changes even when the server call fails.
                int nub = list.get(position).getNumber() + 1;
                list.get(position).setNumber(nub);
                shoppingCart(list.get(position).getId(), nub);
                onclick.click(list);
            }
        });

        holder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nub = list.get(position).getNumber();
                // Quantity never drops below 1 here. At 1 the tap returns with no request and no
                // callback.
                if (nub == 1) {
                    return;
                }
                nub -= 1;
                list.get(position).setNumber(nub);
                shoppingCart(list.get(position).getId(), nub);
                onclick.click(list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name, price, nub, spread;
        CheckBox checkBox;
        ImageView jian, jia;
        SimpleDraweeView simpleDraweeView;

        public VH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            nub = itemView.findViewById(R.id.nub);
            spread = itemView.findViewById(R.id.spread);
            checkBox = itemView.findViewById(R.id.checkbox1);
            jian = itemView.findViewById(R.id.jian);
            jia = itemView.findViewById(R.id.add);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
        }
    }

    public void setData(List<TbShoppingCartWxVo> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    /**
     * A new presenter is created for each change and sends the item id with the new total count,
     * not a difference. A successful result is ignored.
     */
    public void shoppingCart(int serviceItemId, int number) {
        new AddShoppingCartPresenter(new DataCall<AddShoppingBean>() {
            @Override
            public void success(AddShoppingBean data, List<Object> list) {
            }

            @Override
            public void fail(ApiException apiException, List<Object> list) {
                LogeUtils.e("购物车中的数量加减:" + apiException.getCode());
            }
        }).reqeust(serviceItemId, number);
    }

    private setonclick setonclick;

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    /**
     * Receives true when every item in this group is checked after a checkbox tap.
     */
    public interface setonclick {
        void click(boolean check);
    }

    private onclick onclick;

    public void onclicklistener(onclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Receives the whole item list after any checkbox, plus or minus change.
     */
    public interface onclick {
        void click(List<TbShoppingCartWxVo> list);
    }
}
