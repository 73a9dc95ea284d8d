/*
 * Lists order groups, one per organization, each row showing the organization name above a nested
 * list of that group's cart items handled by Order2Adapter. The window passed to setData is handed
 * down to each nested adapter so its worker popup can dim the screen. Both list and window must be
 * set before binding.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.OrderBeanItem;
import com.belbenia.rrmmp.main.R;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.VH> {
Context context;
List<OrderBeanItem> list;
Window window;
    public OrderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public OrderAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.order_adapter,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.VH holder, int position) {

        holder.name.setText(list.get(position).getOrganizationName());
        // A new layout manager and Order2Adapter are created on every bind, so a recycled row's
        // nested list is rebuilt from this group's items.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Order2Adapter adapter=new Order2Adapter(context);
        holder.recyclerView.setAdapter(adapter);
        // Passes the group's own item list, so edits made in the nested rows land in the beans of
        // this OrderBeanItem.
        adapter.setData(list.get(position).getTbShoppingCartWxVoList(),window);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView recyclerView;
        public VH(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            recyclerView=itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Keeps both references; the window is only used when nested adapters are created during
     * binding.
     */
    public void setData(List<OrderBeanItem> list, Window window) {
        this.list = list;
        this.window=window;
        notifyDataSetChanged();
    }

    private setonclick setonclick;

    public interface setonclick {
        void click(int position);
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }
}
