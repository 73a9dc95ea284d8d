/*
 * Lists Baidu location POIs by name, one text row each, and reports a row tap with the POI and its
 * position through the listener held by the base adapter; it inflates the same row layout as
 * Map2Adapter.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.Poi
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class MapAdapter(context: Context) :
    BaseRecyclerViewAdapter<Poi, MapAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.map_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].name

        // Set a listener before any tap; the !! throws if none is present.
        holder.itemView.setOnClickListener(View.OnClickListener {
            mItemClickListener!!.onItemClick(dataList[position], position)
        })
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
