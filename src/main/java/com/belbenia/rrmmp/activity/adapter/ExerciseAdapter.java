/*
 * Renders task entries as rows with a name, a place and a start-to-end time range, and reports the
 * tapped task's integer id to one registered callback. setData replaces the list with the caller's
 * own and redraws every row.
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

import com.belbenia.common.bean.community.TaskVoList;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.VH>{
    public class VH extends RecyclerView.ViewHolder{
        SimpleDraweeView simpleDraweeView;
        ImageView imageView;
        TextView name;
        TextView place;
        TextView time;
        TextView text_is;
        public VH(View view) {
            super(view);
            simpleDraweeView=view.findViewById(R.id.simpleDraweeView);
            imageView=view.findViewById(R.id.iamgeView);
            name=view.findViewById(R.id.name);
            place=view.findViewById(R.id.place);
            time=view.findViewById(R.id.time);
            text_is=view.findViewById(R.id.text_is);
        }
    }

    Context context;
    /**
     * Empty until setData, so getItemCount returns 0 at first.
     */
    List<TaskVoList> list=new ArrayList<>();
    public ExerciseAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves the row root's layout parameters
        // against the RecyclerView while leaving attachment to the RecyclerView.
        VH vh=new VH(LayoutInflater.from(context).inflate(R.layout.exercise_adapter,parent,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.name.setText(list.get(position).getName());
        holder.place.setText(list.get(position).getTaskPlace());
        // Start and end are joined by the literal 至 character, so start "09:00" and end "11:00"
        // give "09:00至11:00".
        holder.time.setText(list.get(position).getTaskStartTime()+"至"+list.get(position).getTaskEndTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked with no null check, so setonclicklistener must be called
                // before rows are tapped.
                setonclick.click(list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<TaskVoList> setData){
        this.list=setData;
        notifyDataSetChanged();
    }

    private ExerciseAdapter.setonclick setonclick;

    public void setonclicklistener(ExerciseAdapter.setonclick setonclicklistener){
        this.setonclick=setonclicklistener;
    }

    public interface setonclick{
        void click(int id);
    }
}
