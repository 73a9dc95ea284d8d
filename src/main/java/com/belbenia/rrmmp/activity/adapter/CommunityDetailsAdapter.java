/*
 * Lists CommunityDetailsBean entries, each shown as two drawable resources and a name, and
 * forwards the tapped entry's id to a registered callback. The list comes from setData and is held
 * by reference.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.activity.bean.CommunityDetailsBean;
import com.belbenia.rrmmp.main.R;

import java.util.List;

public class CommunityDetailsAdapter extends RecyclerView.Adapter<CommunityDetailsAdapter.VH>{
    public class VH extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView name;
        ImageView imageView2;
        public VH(View view) {
            super(view);
            imageView=view.findViewById(R.id.imageView);
            name=view.findViewById(R.id.name);
            imageView2=view.findViewById(R.id.imageView2);
        }
    }

    Context context;
    /**
     * Has no initial value and getItemCount dereferences it directly, so setData must run before
     * the RecyclerView asks for a count or binds a row.
     */
    List<CommunityDetailsBean> list;
    public CommunityDetailsAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh=new VH(LayoutInflater.from(context).inflate(R.layout.communitydetails_adapter,null,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // The icon and imageView fields are drawable resource ids, not URLs, which is why they go
        // through setImageResource.
        holder.imageView.setImageResource(list.get(position).getIcon());
        holder.name.setText(list.get(position).getName());
        holder.imageView2.setImageResource(list.get(position).getImageView());

        // The click reads the bean at the position captured during binding. The callback is called
        // without a null check, so it must be registered before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setonclick.click(list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<CommunityDetailsBean> setData){
        this.list=setData;
        notifyDataSetChanged();
    }

    private CommunityDetailsAdapter.setonclick setonclick;

    public void setonclicklistener(CommunityDetailsAdapter.setonclick setonclicklistener){
        this.setonclick=setonclicklistener;
    }

    public interface setonclick{
        void click(int id);
    }
}
