package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.activity.databean.HomeImageBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * Home icon grid: each tile shows the bean's mipmap and name. A tap reports the tile's id (not
 * its position) as the second argument, which is what the home screen switches on.
 */
class HomeImageAdapter(context: Context) : BaseRecyclerViewAdapter<HomeImageBean, HomeImageAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.home_image_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // image is a drawable resource id, set directly with no loading step.
        holder.itemView.findViewById<ImageView>(R.id.imageView).setImageResource(dataList[position].image)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].name
        holder.itemView.setOnClickListener {
            // Throws if no listener was set before the first tap. Because taps report the id, not
            // the position, tiles can be reordered without touching the handler.
            mItemClickListener!!.onItemClick(dataList[position], dataList[position].id)
        }
    }
}
