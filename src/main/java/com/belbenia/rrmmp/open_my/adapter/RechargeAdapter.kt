/*
 * Shows price strings as tiles, with one tile carrying a selected border. onBindViewHolder
 * compares each position with selectedPosition to choose the border, and a click stores the tapped
 * position before calling the click listener held by the base adapter.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R

/**
 * Lists price strings as selectable tiles. The tile at selectedPosition gets the selected border.
 */
class RechargeAdapter(context: Context) :
    BaseRecyclerViewAdapter<String, RechargeAdapter.ViewHolder>(context) {

    // position of the selected item
    var selectedPosition=100
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.recharge_adapter, null, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.price).text = dataList!![position]

        // Only the row whose position equals selectedPosition gets border_xz. Its starting value
        // of 100 matches a row only when the list has more than 100 items.
        if (selectedPosition==position) {
            holder.itemView.findViewById<TextView>(R.id.price).setBackground(
                UIUtils.getResources()
                    .getDrawable(R.mipmap.border_xz)
            )
        } else {
            holder.itemView.findViewById<TextView>(R.id.price).setBackground(
                UIUtils.getResources()
                    .getDrawable(R.drawable.border_5dp_bk_fff)
            )
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only the field changes here, so the borders update as rows rebind. Storing it
                // first lets the listener read the new value, and mItemClickListener!! throws if
                // no listener was set.
                selectedPosition=position
                mItemClickListener!!.onItemClick(dataList!![position], position)
            }
        })
    }


    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
