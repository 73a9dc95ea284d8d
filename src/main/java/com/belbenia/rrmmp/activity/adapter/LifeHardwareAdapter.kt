/*
 * Shows a single-choice list of check boxes. The row whose position equals `type` is drawn checked
 * with a white background, and every other row is drawn unchecked and transparent. Tapping a row
 * moves the selection to it and notifies the item click listener, and seti lets callers set the
 * selection from outside.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class LifeHardwareAdapter(context: Context) : BaseRecyclerViewAdapter<String, LifeHardwareAdapter.ViewHolder>(context) {
    /**
     * Holds the selected row position. It starts at 0, so the first row is checked until a tap or
     * seti changes it.
     */
    var type = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(this.mContext).inflate(R.layout.life_hardware_item_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position == type) {
            holder.itemView.findViewById<CheckBox>(R.id.check).isChecked = true
            holder.itemView.findViewById<CheckBox>(R.id.check).setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.check).isChecked = false
            holder.itemView.findViewById<CheckBox>(R.id.check).setBackgroundColor(Color.TRANSPARENT)
        }
        // The label ignores the list element and uses a fixed prefix plus the 1-based position, so
        // position 0 shows the prefix followed by "1".
        holder.itemView.findViewById<CheckBox>(R.id.check).text = "海康" + (position + 1)
        holder.itemView.findViewById<CheckBox>(R.id.check).setOnClickListener {
            // The selection is updated before the listener runs, so the listener already sees the
            // new `type`.
            type = position
            mItemClickListener!!.onItemClick(dataList!![position], position)
            notifyDataSetChang()
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which redraws both the old and the new selected row.
     */
    fun seti(i: Int) {
        type = i
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
