/*
 * A single-choice list of PopWoidow options in which each beadhouse_pop2_adapter row is a
 * CheckBox. The one selectedPosition field is shared by all rows and decides which row is bound as
 * checked. A tap records that row's position there and hands the item to the click listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.activity.bean.PopWoidow
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

//筛选服务类型适配器
class BeadhousePopWindow2Adapter(context: Context):BaseRecyclerViewAdapter<PopWoidow, BeadhousePopWindow2Adapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var  view=LayoutInflater.from(mContext).inflate(R.layout.beadhouse_pop2_adapter,null,false)
        return ViewHolder(view)

    }
    /**
     * Starts at 0, so the first row is checked before any tap. Assign another index before binding
     * to preselect a different option.
     */
    var  selectedPosition=0
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each row is a CheckBox labelled with the item's name. Exactly the row whose position
        // equals selectedPosition is bound as checked.
        holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setText(dataList[position].name)
        if (selectedPosition==position){
            holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setChecked(true)
        }else{
            holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setChecked(false)
        }
        holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setOnClickListener{
            // Other rows take up the new selection only when they are bound again.
            selectedPosition=position
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }
}
