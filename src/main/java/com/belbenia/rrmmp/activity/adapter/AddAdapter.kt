/*
 * Binds ListVoBean items into rows inflated from map_adapter. Each row's name TextView shows the
 * item's address, and a tap on the row reaches the item click listener kept by
 * BaseRecyclerViewAdapter.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class AddAdapter(context: Context):BaseRecyclerViewAdapter<ListVoBean,AddAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null root, the layout_* attributes on the row's root element are not turned into
        // layout params here, and the parent argument goes unused.
        var  view=LayoutInflater.from(mContext).inflate(R.layout.map_adapter,null,false)
        return ViewHolder(view)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text=dataList[position].address
        holder.itemView.setOnClickListener {
            // A listener must be set before any row is tapped, because !! throws a
            // NullPointerException when it is null; position is the value captured at this bind.
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }
}
