/*
 * Shows a list of strings, each in the name text view of an inflated row, and reports taps with
 * the string and its position.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class MakeTimePopwindowAdapter(context: Context) : BaseRecyclerViewAdapter<String, MakeTimePopwindowAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(this.mContext).inflate(R.layout.service_catalog_sub_list_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The element is shown as is, with no formatting, and the row layout is shared with the
        // service catalog sub-list.
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList!![position]

        // The listener receives the tapped string itself, so callers do not need to index into the
        // list.
        holder.itemView.setOnClickListener { mItemClickListener!!.onItemClick(dataList!![position], position) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
