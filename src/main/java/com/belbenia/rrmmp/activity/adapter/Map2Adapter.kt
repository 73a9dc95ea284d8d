/*
 * Lists map search suggestions, showing each entry's key in one text view and passing the tapped
 * suggestion and its position to the item click listener inherited from the base adapter.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.search.sug.SuggestionResult
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class Map2Adapter(context: Context) :
    BaseRecyclerViewAdapter<SuggestionResult.SuggestionInfo, Map2Adapter.ViewHolder>(context) {
    /**
     * Uses the same row layout as MapAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.map_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].key
        // The whole row is clickable; a listener must be set before any tap, since the !! throws
        // otherwise.
        holder.itemView.setOnClickListener(View.OnClickListener {
            mItemClickListener!!.onItemClick(dataList[position], position)
        })
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
