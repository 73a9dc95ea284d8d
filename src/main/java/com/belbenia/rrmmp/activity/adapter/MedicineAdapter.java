/*
 * Shows a list of check boxes, one per medicine entry, where only one can be chosen, and reports
 * the chosen entry's micro id to the listener registered with setonclicklistener. The bound flag
 * makes the first bind check its row and report it once as the default choice. Later taps clear
 * every bean's box flag, set the tapped one and redraw all rows. setData and the listener must
 * both be set before the list is laid out, since binding reads the list and calls the listener
 * directly.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.SuMicrocodeVoListBean;
import com.belbenia.rrmmp.main.R;

import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.VH> {
Context context;
/**
 * Starts false and is set by the first bind only; setData does not reset it, so a new list gets no
 * default report.
 */
Boolean bound=false;
List<SuMicrocodeVoListBean> list;
    public MedicineAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MedicineAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.medicine_adapter,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MedicineAdapter.VH holder, int position) {
        holder.box.setText(list.get(position).getContent());
        // Restores the check state from the bean so a recycled row does not keep another row's
        // state.
        holder.box.setChecked(list.get(position).getBox());
        if (!bound){
            bound=true;
            holder.box.setChecked(true);
            // Only the check box is changed here; the bean's own box flag is left as it was.
            setonclick.click(list.get(position).getMicroId());
        }
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps exactly one bean selected, and
                // notifyDataSetChanged then rebinds all rows from these flags.
                for (int i=0;i<list.size();i++){
                    list.get(i).setBox(false);
                }
                list.get(position).setBox(true);
                notifyDataSetChanged();
                setonclick.click(list.get(position).getMicroId());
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
            box=itemView.findViewById(R.id.box);
        }
    }

    public void setData(List<SuMicrocodeVoListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private setonclick setonclick;
    public interface setonclick{
        void click(String microId);
    }

    public void setonclicklistener (setonclick setonclick){
        this.setonclick=setonclick;
    }
}
