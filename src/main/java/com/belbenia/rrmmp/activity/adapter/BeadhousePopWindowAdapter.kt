/*
 * Shows String options as a single-choice list, with each beadhouse_pop_adapter row a CheckBox
 * labelled with its string. Only the row at selectedPosition is bound as checked; all others are
 * bound unchecked.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

//筛选服务类型适配器
class BeadhousePopWindowAdapter(context: Context):BaseRecyclerViewAdapter<String, BeadhousePopWindowAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var  view=LayoutInflater.from(mContext).inflate(R.layout.beadhouse_pop_adapter,null,false)
        return ViewHolder(view)

    }
    /**
     * Index of the checked option, shared by every row. It defaults to 0, so the first string
     * shows checked until a tap or an outside assignment changes it.
     */
    var  selectedPosition=0
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setText(dataList[position])
        // Both branches set the state explicitly, so a recycled CheckBox does not keep the check
        // of the row it showed before.
        if (selectedPosition==position){
            holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setChecked(true)
        }else{
            holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setChecked(false)
        }
        // The tap stores the position in selectedPosition. Rows bound later are checked by comparing
        // against it.
        // The listener must be set.
        holder!!.itemView!!.findViewById<CheckBox>(R.id.checked).setOnClickListener{
            selectedPosition=position
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }
}
