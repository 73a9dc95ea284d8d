/*
 * Shows a list of drawable resource IDs as images, one per row, and reports taps with the ID and
 * its position.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class IntelligenceAdapter(context: Context) : BaseRecyclerViewAdapter<Int, IntelligenceAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(this.mContext).inflate(R.layout.intelligence_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Each list element is used directly as a drawable resource ID and resolved through the
        // Resources returned by UIUtils.
        holder.itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(
                UIUtils.getResources().getDrawable(dataList!![position])
        )

        // The click sends the resource ID itself, not a view or drawable, along with the row
        // position.
        holder.itemView.setOnClickListener { mItemClickListener!!.onItemClick(dataList!![position], position) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
