/*
 * Lists service catalog parents as single-choice checkboxes and reports the chosen one to a
 * listener. The first bind checks its row and reports it once. Each tap clears every bean's box
 * flag, sets its own and redraws, so the beans' flags carry the selection. setData must run and
 * the listener must be set before the RecyclerView binds any row.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.ServiceCatalogParentListBean;
import com.belbenia.rrmmp.main.R;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.VH> {
    Context context;
    List<ServiceCatalogParentListBean> list;
    private setonclick setonclick;
    /**
     * Set on the first bind only, so the first row to be bound is reported once as the default
     * choice.
     */
    Boolean bound = false;
    int count = 0;

    public ServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.life_service_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, @SuppressLint("RecyclerView") final int position) {
        if (count <= list.size()) {
            holder.box.setText(list.get(position).getName());
        }
        holder.box.setChecked(list.get(position).getBox());
        if (!bound) {
            bound = true;
            holder.box.setChecked(true);
            setonclick.click(list.get(position), position);
        }
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting this one and then calling
                // notifyDataSetChanged leaves exactly one box checked once the visible rows
                // rebind.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setBox(false);
                }
                list.get(position).setBox(true);
                notifyDataSetChanged();
                setonclick.click(list.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class VH extends RecyclerView.ViewHolder {

        CheckBox box;

        public VH(@NonNull View itemView) {
            super(itemView);

            box = itemView.findViewById(R.id.box);
        }
    }

    /**
     * Replaces the list reference and redraws, so later flag changes act on the caller's beans.
     */
    public void setData(List<ServiceCatalogParentListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    //点击实现
    public interface setonclick {
        void click(ServiceCatalogParentListBean bean, int position);
    }
}
