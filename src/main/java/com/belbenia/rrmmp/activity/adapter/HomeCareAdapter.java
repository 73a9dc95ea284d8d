/*
 * Presents home care service items as rows with a remote logo, name, organisation, formatted
 * price, distance and sales text. Each row also shows a star rating drawn over five check boxes,
 * and a tap reports the item's id to one registered callback. Binding reads only the bean at the
 * current position. setData keeps the caller's list by reference and addData appends to it, each
 * redrawing all rows.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.ListBean;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeCareAdapter extends RecyclerView.Adapter<HomeCareAdapter.VH>{
    public class VH extends RecyclerView.ViewHolder{
        SimpleDraweeView simpleDraweeView;
        TextView name;
        TextView address;
        TextView price;
        TextView sum;
        TextView jl;
        CheckBox box1;
        CheckBox box2;
        CheckBox box3;
        CheckBox box4;
        CheckBox box5;
        public VH(View view) {
            super(view);
            simpleDraweeView=view.findViewById(R.id.simpleDraweeView);
            name=view.findViewById(R.id.name);
            address=view.findViewById(R.id.address);
            price=view.findViewById(R.id.price);
            sum=view.findViewById(R.id.sum);
            jl=view.findViewById(R.id.jl);
            box1=view.findViewById(R.id.checkbox1);
            box2=view.findViewById(R.id.checkbox2);
            box3=view.findViewById(R.id.checkbox3);
            box4=view.findViewById(R.id.checkbox4);
            box5=view.findViewById(R.id.checkbox5);

        }
    }

    Context context;
    /**
     * Empty at construction, so the count is 0 until data is supplied.
     */
    List<ListBean> list=new ArrayList<>();
    public HomeCareAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh=new VH(LayoutInflater.from(context).inflate(R.layout.home_care_adapter,null,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl()+list.get(position).getLogo());
        holder.name.setText(list.get(position).getName());
        holder.address.setText(list.get(position).getOrganizationName());
        // The price string must parse as a double and is shown with two decimals after ¥, so
        // "12.5" becomes "¥12.50". String.format uses the default locale, so the decimal mark
        // follows the device setting.
        holder.price.setText("¥"+String.format("%.2f",Double.valueOf(list.get(position).getPrice())));
        holder.jl.setText(list.get(position).getDistanceName());
        holder.sum.setText(list.get(position).getSumSalesName());

        // clear stars left over from a recycled view
        holder.box1.setChecked(false);
        holder.box2.setChecked(false);
        holder.box3.setChecked(false);
        holder.box4.setChecked(false);
        holder.box5.setChecked(false);
        // Adding 0.5 before floor rounds half up to a whole star: "3.5" gives 4, "4.4" gives 4 and
        // "0.4" gives 0. The value must be a numeric string, since Double.valueOf throws
        // otherwise.
        int star = (int) Math.floor(Double.valueOf(list.get(position).getServiceItemStar()) + 0.5);
        // Each case checks boxes 1 through N; results outside 1 to 5 match no case and keep every
        // box cleared by the resets above.
        switch (star){
            case 1:
                holder.box1.setChecked(true);
                break;
            case 2:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                break;
            case 3:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                break;
            case 4:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                holder.box4.setChecked(true);
                break;
            case 5:
                holder.box1.setChecked(true);
                holder.box2.setChecked(true);
                holder.box3.setChecked(true);
                holder.box4.setChecked(true);
                holder.box5.setChecked(true);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setonclicklistener must be called before the
                // first tap.
                setonclick.click(list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<ListBean> setData){
        this.list=setData;
        notifyDataSetChanged();
    }

    /**
     * Mutates the list last passed to setData, which must therefore be modifiable.
     */
    public void addData(List<ListBean> adddata){
        for(int i=0;i<adddata.size();i++){
            list.add(adddata.get(i));
        }
        notifyDataSetChanged();
    }

    private HomeCareAdapter.setonclick setonclick;

    public void setonclicklistener(HomeCareAdapter.setonclick setonclicklistener){
        this.setonclick=setonclicklistener;
    }

    public interface setonclick{
        void click(int id);
    }

}
