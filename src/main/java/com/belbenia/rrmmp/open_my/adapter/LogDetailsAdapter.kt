/*
 * Shows a log entry's pictures: each string in dataList is loaded as an image URI into the
 * circle_image view of a circle_image_item row, with no click handling.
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
 * 日志详情
 * 图片展示adapter
 */
class LogDetailsAdapter(context: Context) :  BaseRecyclerViewAdapter<String, LogDetailsAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.circle_image_item, null, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<SimpleDraweeView>(R.id.circle_image).setImageURI(dataList[position])
    }
}
