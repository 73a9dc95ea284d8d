/*
 * Lists place suggestions from a Baidu map suggestion search, with one row per SuggestionInfo
 * showing its key text. Tapping a row passes the whole SuggestionInfo at that position, along with
 * the position, to the item click listener. The caller can then use fields that are not displayed.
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

class SiteMapAdapter(context: Context) :
    BaseRecyclerViewAdapter<SuggestionResult.SuggestionInfo, SiteMapAdapter.ViewHolder>(
        context
    ) {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view){}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(
            R.layout.map_adapter,
            null,
            false
        )
        return ViewHolder(inflate)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only the key is drawn. The other suggestion fields reach the caller only through the
        // click callback.
        holder.itemView.findViewById<TextView>(R.id.name).text=dataList[position].key

        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                mItemClickListener!!.onItemClick(dataList[position],position)
            }

        })
    }
}
