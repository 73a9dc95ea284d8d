/*
 * Shows MicrocodeBean categories as icon tiles. Each bind sets the name from the bean's content,
 * loads the icon through Glide from the shared image base URL joined to the bean's icon path, and
 * attaches a tap handler. The handler passes the item and its position to the listener registered
 * on the base adapter.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belbenia.common.bean.MicrocodeBean
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * 膳食处方 first grid (four columns): icon and name of each category; the tap passes the item on.
 */
class SearchMedicineAdapter : BaseRecyclerViewAdapter<MicrocodeBean, SearchMedicineAdapter.ViewHolder> {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Only a secondary constructor is declared, because the adapter needs a context both for
     * inflating rows and for Glide.
     */
    constructor(context: Context) : super(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.search_medicine_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].content
        // The icon is a path appended to the shared image base URL.
        Glide.with(mContext).load(NetworkManager.getImageUrl() + dataList[position].icon)
            .into(holder.itemView.findViewById<ImageView>(R.id.mImageView))
        holder.itemView.setOnClickListener {
            // The listener is read with !!, so one must be registered before any tile is tapped.
            // The position passed is the one captured at this bind.
            mItemClickListener!!.onItemClick(dataList[position], position)
        }
    }
}
