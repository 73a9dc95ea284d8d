/*
 * Shows a list of plain strings as tappable relationship_pop_item_adapter rows, each string
 * written into the row's name view.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import kotlinx.android.synthetic.main.relationship_pop_item_adapter.view.*

class RelationshipPopItemAdapter constructor(context: Context) : BaseRecyclerViewAdapter<String,RelationshipPopItemAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.relationship_pop_item_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.itemView.name.text=dataList[position]

        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Passes the tapped string and the position captured at bind time; a listener must
                // already be set, or !! throws.
                mItemClickListener!!.onItemClick(dataList[position],position)
            }
        })
    }

    // Keeps no view fields; the row's views are reached through the synthetic properties on
    // itemView.
    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
}
