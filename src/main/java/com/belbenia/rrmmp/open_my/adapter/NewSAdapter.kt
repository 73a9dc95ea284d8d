/*
 * Shows NewsBean items as RecyclerView rows built from news_adapter. The items live in dataList
 * from BaseRecyclerViewAdapter, and each bind copies one item's name, content and date into the
 * row's three TextViews.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.bean.NewsBean

class NewSAdapter(context: Context) :
    BaseRecyclerViewAdapter<NewsBean, NewSAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false keeps the row's own layout width and height from
        // the layout file, while RecyclerView still does the attaching.
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.news_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // dataList!! throws if no list has been set by the time a row binds.
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList!![position].name

        holder.itemView.findViewById<TextView>(R.id.content).text = dataList!![position].content
        holder.itemView.findViewById<TextView>(R.id.date).text = dataList!![position].date
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
