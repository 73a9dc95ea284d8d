package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.ServiceCatalogParentListBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * Sub-categories of a service catalog, one name per row (the row of MakeTimePopwindowAdapter,
 * typed to the catalog bean). The click reports the category and the bind-time position.
 */
class ServiceCatalogSubListAdapter(context: Context) :
    BaseRecyclerViewAdapter<ServiceCatalogParentListBean, ServiceCatalogSubListAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(this.mContext).inflate(R.layout.service_catalog_sub_list_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only the name is shown; the whole bean is handed to the listener.
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].name
        // Throws if tapped before a listener is set. The second argument is the row index, so it
        // only has meaning against the list passed to setData.
        holder.itemView.setOnClickListener { mItemClickListener!!.onItemClick(dataList[position], position) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
