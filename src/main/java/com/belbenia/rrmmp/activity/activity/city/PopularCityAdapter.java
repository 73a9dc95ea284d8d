/*
 * RecyclerView adapter that shows a list of city name strings, one TextView per row, and reports
 * the tapped name through a callback.
 */
package com.belbenia.rrmmp.activity.activity.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.main.R;

import java.util.List;

public class PopularCityAdapter extends RecyclerView.Adapter<PopularCityAdapter.VH> {

    Context context;
    /**
     * Null until setData is called, which must happen before the adapter is attached, because
     * getItemCount reads this list.
     */
    List<String> list;


    public PopularCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PopularCityAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.city_item, null, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(PopularCityAdapter.VH holder, int position) {
        holder.name.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap, because it is called with no null
                // check. The name comes from the position captured when the row was bound.
                setonclickliener.onclick(list.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<String> data) {
        // No change notification is sent here, so a list set after attachment shows only once the
        // adapter is refreshed.
        this.list = data;
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name;

        public VH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface setonclickliener {
        void onclick(String msg);
    }

    private setonclickliener setonclickliener;

    public void setonclickliener(setonclickliener setonclickliener) {
        this.setonclickliener = setonclickliener;
    }
}
