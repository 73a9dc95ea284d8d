/*
 * Inflates right_item_adapter for each String entry without binding any content to it. It only
 * attaches a click listener that reports the entry and its position to the listener held by the
 * base adapter.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class Right_item_Adapter:BaseRecyclerViewAdapter<String,Right_item_Adapter.ViewHolder>{
    constructor(context: Context):super(context)
    class ViewHolder(view: View):RecyclerView.ViewHolder(view){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Right_item_Adapter.ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.right_item_adapter, null, false)
        return Right_item_Adapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: Right_item_Adapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            // The `!!` makes a tap throw when no listener has been set; RightHardwareAdapter sets
            // one on each bind.
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }




}
