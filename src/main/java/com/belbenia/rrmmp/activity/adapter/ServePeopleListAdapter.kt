/*
 * Fills staff cards from home data beans. Each bind loads the picture from the image base URL
 * joined to the bean's picture path, then sets the name and job post. It also attaches a tap
 * handler that reports the bean and its id to the listener held by the base adapter.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.data
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 金牌服务人员 cards: picture, name and job. A tap reports the employee's id as the second
 * argument, which the caller opens the staff details with.
 */
class ServePeopleListAdapter(context: Context) :
    BaseRecyclerViewAdapter<data, ServePeopleListAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.serve_people_list_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The picture field is a relative path, so it is appended to the shared base URL. An empty
        // picture value leaves just the base URL.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView)
            .setImageURI(NetworkManager.getImageUrl() + dataList[position].picture)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].userName
        holder.itemView.findViewById<TextView>(R.id.jobPost).text = dataList[position].jobPost
        holder.itemView.setOnClickListener {
            // Because of the !!, a listener must be set before the first tap; the second argument
            // is the bean's id, not the row position.
            mItemClickListener!!.onItemClick(dataList[position], dataList[position].id)
        }
    }
}
