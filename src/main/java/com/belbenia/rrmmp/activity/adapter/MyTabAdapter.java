/*
 * Renders tabs, each an icon and a name taken from MyTabBean, and forwards each tap as the row
 * position to a listener. That listener is registered through the method that shares the
 * interface's name, onclickliener. The list comes from setData, and the listener must be set
 * before any row is tapped.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.activity.bean.MyTabBean;
import com.belbenia.rrmmp.main.R;

import java.util.List;

public class MyTabAdapter extends RecyclerView.Adapter<MyTabAdapter.VH> {
Context context;
List<MyTabBean> list;
    public MyTabAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.my_tab_adapter,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.name.setText(list.get(position).getName());
        // getImage is used as a drawable resource id, resolved against the application context.
        holder.mImageView.setImageDrawable(ContextCompat.getDrawable(context.getApplicationContext(),list.get(position).getImage()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                onclickliener.onclick(position);
            }
        });
    }

    private onclickliener onclickliener;
    public interface onclickliener{
        void onclick(int position);
    }

    public void onclickliener(onclickliener onclickliener){
        this.onclickliener=onclickliener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name;
        ImageView mImageView;
        public VH(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            mImageView=itemView.findViewById(R.id.mImageView);
        }
    }

    public void setData(List<MyTabBean> list) {
        // Only stores the list and does not notify, so the rows show it on the next layout pass or
        // notify call.
        this.list = list;
    }
}
