/*
 * Shows comment images: each string in the list is handed as an image URI to the circle_image view
 * of a circle_image_item row.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import kotlinx.android.synthetic.main.circle_image_item.view.*

class ViewCommentsAdapter constructor(context: Context) : BaseRecyclerViewAdapter<String,ViewCommentsAdapter.ViewHolder>(context){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.circle_image_item,null,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // No click listener is attached here, so taps on these images are not reported to the base
        // class's listener.
        holder.itemView.circle_image.setImageURI(dataList[position])
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
