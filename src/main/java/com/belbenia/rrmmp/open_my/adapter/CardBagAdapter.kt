/*
 * Shows a list of image address strings, one card_bag_adapter row each, loading each string into a
 * SimpleDraweeView and passing taps to the base adapter's item listener.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 卡包adapter
 */
class CardBagAdapter(context: Context) : BaseRecyclerViewAdapter<String, CardBagAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflating against parent with attachToRoot false keeps the row root's XML layout params
         * without adding the view to the list twice.
         */
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.card_bag_adapter, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(dataList[position])
        holder.itemView.setOnClickListener {
            // A listener must be set before any row is tapped, since the !! throws when it is
            // null; it receives the image string and the row position.
            mItemClickListener!!.onItemClick(dataList[position], position)
        }
    }
}
