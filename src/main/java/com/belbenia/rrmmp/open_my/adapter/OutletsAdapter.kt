/*
 * Shows outlet entries as RecyclerView rows with an image, a name, an address, a distance and a
 * five-box rating. Each bind reads one OutletsBean from dataList by position, loads name2 as the
 * image URI through Fresco's SimpleDraweeView, and sets a long-press that passes the item and its
 * position to the listener held by the base adapter. The rating boxes are first all cleared and
 * then checked from name5, so a recycled row never keeps an old rating.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.bean.OutletsBean
import com.facebook.drawee.view.SimpleDraweeView

class OutletsAdapter(context: Context) :
    BaseRecyclerViewAdapter<OutletsBean, OutletsAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.outlets_adapter, null, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.itemView.findViewById<SimpleDraweeView>(R.id.simpleDraweeView).setImageURI(dataList!![position].name2)

        holder.itemView.findViewById<TextView>(R.id.names).text = dataList!![position].name
        holder.itemView.findViewById<TextView>(R.id.address).text = dataList!![position].name3
        holder.itemView.findViewById<TextView>(R.id.distance).text = dataList!![position].name4

        // A new listener is set on every bind, replacing the one a recycled row carried, and it
        // keeps the position of this bind; mItemLongClickListener!! throws on a long press if no
        // listener was set, and returning false leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                mItemLongClickListener!!.onItemLongClick(dataList!![position], position)
                return false
            }
        })

        // name5 is a rating from 1 to 5; check that many boxes, after clearing the ones a recycled
        // row still shows
        for (box in intArrayOf(R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4, R.id.checkbox5)) {
            holder.itemView.findViewById<CheckBox>(box).isChecked = false
        }
        // For example, a name5 of "3" checks boxes one to three, while boxes four and five stay
        // clear from the loop above; a null name5 throws at the !! before toInt() runs.
        when (dataList!![position].name5!!.toInt()) {
            // Each case checks boxes one through N. Any other value, such as 0 or 6, matches no
            // case and leaves every box clear. toInt() throws if name5 is not a whole number.
            1 -> {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox1).isChecked = true
            }
            2 -> {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox1).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox2).isChecked = true
            }
            3 -> {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox1).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox2).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox3).isChecked = true
            }
            4 -> {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox1).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox2).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox3).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox4).isChecked = true
            }
            5-> {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox1).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox2).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox3).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox4).isChecked = true

                holder.itemView.findViewById<CheckBox>(R.id.checkbox5).isChecked = true
            }
        }

    }


    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
