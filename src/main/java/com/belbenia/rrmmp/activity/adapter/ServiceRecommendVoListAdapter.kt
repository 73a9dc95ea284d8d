package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.ServiceRecommendVoListBean
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Service items a staff member recommends: logo, name and price per unit. A tap reports the
 * service item's id as the second argument, which the caller opens the item's details with.
 */
class ServiceRecommendVoListAdapter(context: Context) :
    BaseRecyclerViewAdapter<ServiceRecommendVoListBean, ServiceRecommendVoListAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.service_recommend_vo_list_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The click lambda captures this item, so a tap reports the bean bound here.
        val item = dataList[position]
        // logo is a path joined to the image base URL with no separator added.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView)
            .setImageURI(NetworkManager.getImageUrl() + item.logo)
        holder.itemView.findViewById<TextView>(R.id.name).text = item.name
        // e.g. price 12.5 with unit "次" shows "¥12.50/次"
        holder.itemView.findViewById<TextView>(R.id.price).text = "¥${String.format("%.2f", item.price)}/${item.unit}"
        holder.itemView.setOnClickListener {
            // Throws if tapped with no listener set. The id, not the position, goes to the caller.
            mItemClickListener!!.onItemClick(item, item.id)
        }
    }
}
