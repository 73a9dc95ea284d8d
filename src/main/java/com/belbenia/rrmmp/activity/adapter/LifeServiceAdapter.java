/*
 * Shows service categories as single-choice check boxes and reports the id of the chosen category.
 * The first row bound is checked and its id reported once, which gives the host an initial
 * selection. A later tap clears every bean's box flag, sets the tapped one, refreshes all rows and
 * reports that id. setData must run before the adapter is attached, because list starts null. The
 * listener must be set before the first bind.
 */
package com.belbenia.rrmmp.activity.adapter;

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

public class LifeServiceAdapter extends RecyclerView.Adapter<LifeServiceAdapter.VH> {
    Context context;
    List<ServiceCatalogParentListBean> list;
    private setonclick setonclick;
    /**
     * Set on the first bind and never reset, so the automatic selection happens only once per
     * adapter, even if setData later supplies new data.
     */
    Boolean bound = false;
    int count = 0;

    public LifeServiceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.life_service_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        // While count stays at its initial 0, this test holds for any list size and the name is
        // set.
        if (count <= list.size()) {
            vh.box.setText(list.get(position).getName());
        }

        vh.box.setChecked(list.get(position).getBox());

        if (!bound) {
            bound = true;
            // Only the view is checked here. The bean's box flag is left as it was, so a later
            // rebind of this row shows the bean's value again.
            vh.box.setChecked(true);
            setonclick.click(list.get(position).getId());
        }

        vh.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one leaves exactly one bean selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setBox(false);
                }
                list.get(position).setBox(true);
                notifyDataSetChanged();
                setonclick.click(list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<ServiceCatalogParentListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        CheckBox box;

        public VH(@NonNull View itemView) {
            super(itemView);
            box = itemView.findViewById(R.id.box);
        }
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public interface setonclick {
        void click(int id);
    }
}
