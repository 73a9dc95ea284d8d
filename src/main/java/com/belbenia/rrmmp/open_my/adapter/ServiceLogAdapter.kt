/*
 * Lists ServiceLogBean records as service_log_adapter rows, copying the name, relationship,
 * service and date strings into matching views. Each row tap is forwarded to the item click
 * listener with the bean and its position.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.bean.ServiceLogBean
import kotlinx.android.synthetic.main.service_log_adapter.view.*

class ServiceLogAdapter  constructor(context: Context) :BaseRecyclerViewAdapter<ServiceLogBean,ServiceLogAdapter.ViewHolder>(context){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.service_log_adapter,null,false))
    }

    // All four text views are set on every bind, so a reused row never keeps values from a
    // previous record.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.name.text=dataList[position].name
        holder.itemView.relationship.text=dataList[position].relationship
        holder.itemView.service.text=dataList[position].service
        holder.itemView.date.text=dataList[position].date

        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A listener must be set before the first tap, because !! throws on null.
                mItemClickListener!!.onItemClick(dataList[position],position)
            }
        })
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
