/*
 * Lists shopping-cart groups, one per organization, each with a group checkbox and a nested list
 * driven by a ShoppingCart2Adapter. The checked flags are linked both ways: ticking the group sets
 * every item's flag, and the child adapter reports whether all its items are checked. Any change
 * in a group, from either checkbox or a quantity button, ends in setonclick.click(). That callback
 * must be set before any tap.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.MeShoppingCartVoListBean;
import com.belbenia.common.bean.home.TbShoppingCartWxVo;
import com.belbenia.rrmmp.main.R;

import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.VH> {

    Context context;

    public ShoppingCartAdapter(Context context) {
        this.context = context;
    }

    List<MeShoppingCartVoListBean> list;

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.shopping_cart_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.name.setText(list.get(position).getOrganizationName());
        holder.checkBox.setChecked(list.get(position).getChecked());
        // A fresh child adapter is made on every bind. Its callbacks therefore close over this
        // bind's holder and position, and the nested list is rebuilt from the group's items.
        final ShoppingCart2Adapter adapter = new ShoppingCart2Adapter(context);
        holder.recyclerView.setAdapter(adapter);
        adapter.setData(list.get(position).getTbShoppingCartWxVoList());

        adapter.setonclicklistener(new ShoppingCart2Adapter.setonclick() {
            @Override
            public void click(boolean check) {
                // Mirrors the child's all-checked result on both the group box and the group bean.
                holder.checkBox.setChecked(check);
                list.get(position).setChecked(check);
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = false;
                if (holder.checkBox.isChecked()) {
                    check = true;
                }
                // Copies the group state onto each item bean in the group's list.
                list.get(position).setChecked(check);
                List<TbShoppingCartWxVo> listbean = list.get(position).getTbShoppingCartWxVoList();
                for (int i = 0; i < listbean.size(); i++) {
                    listbean.get(i).setChecked(check);
                }
                setonclick.click();
            }
        });

        adapter.onclicklistener(new ShoppingCart2Adapter.onclick() {
            @Override
            public void click(List<TbShoppingCartWxVo> listbean) {
                // Any child change reaches the owner through the same callback as a group toggle.
                setonclick.click();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView recyclerView;
        CheckBox checkBox;

        public VH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            checkBox = itemView.findViewById(R.id.checkbox);
            // Set once per holder. VH is an inner class, so it can use the adapter's context.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * Keeps the given list itself and rebinds all groups.
     */
    public void setData(List<MeShoppingCartVoListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private setonclick setonclick;

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        void click();
    }

}
