/*
 * Shows MicrocodeBean items as rows with their content text and an icon loaded by Glide. Taps
 * report the item and its position to the base adapter's listener.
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

class SearchMedicine2Adapter : BaseRecyclerViewAdapter<MicrocodeBean, SearchMedicine2Adapter.ViewHolder>{

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

    constructor(context: Context) : super(context) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.searc_medicine_adapter,null,false)
        return  ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].content
        // The URL is the NetworkManager image base concatenated directly with the icon path, so
        // any separator has to come from one of them. Glide.with(mContext) ties the load to that
        // context's lifecycle.
        Glide.with(mContext).load(NetworkManager.getImageUrl() + dataList[position].icon)
                .into(holder.itemView.findViewById<ImageView>(R.id.mImageView))
        holder.itemView.setOnClickListener {
            // The `!!` throws on tap if no listener has been set.
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }

}
