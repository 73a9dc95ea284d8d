/*
 * Lists purchased orders (MyOrderVo), one record_adapter row each. Binding copies the order's
 * name, price, time and logo into the row. It turns the coded place and pay status strings into
 * labels. Taps on the rate and details buttons go to the base class's item click listener, with
 * action codes 1 and 0.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.my.MyOrderVo
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import kotlinx.android.synthetic.main.record_adapter.view.*

/**
 * 您已购买页面
 */
class RecordAdapter constructor(context: Context): BaseRecyclerViewAdapter<MyOrderVo,RecordAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.record_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.itemView.name.text=dataList[position].organizationName
        holder.itemView.price.text="¥ "+dataList[position].amount
        holder.itemView.date.text=dataList[position].orderTime
        // The logo path is appended directly to the NetworkManager.getImageUrl() prefix, with no
        // separator added between them.
        holder.itemView.simpleDraweeView.setImageURI( NetworkManager.getImageUrl()+dataList[position].serviceItemLogo)
        // Only the codes "1" (home visit) and "0" (fixed-place service) set a label; any other
        // code leaves whatever text the reused row already held.
        if(dataList[position].placeCls=="1"){
            holder.itemView.service.text="上门服务"
        }else if(dataList[position].placeCls=="0"){
            holder.itemView.service.text="定点服务"

        }
        // Codes 0, 1, 2, 3 and 9 mean ordered, accepted, dispatched, in service and completed; any
        // other code leaves the text as it was.
        when(dataList[position].payStatus){
            "0"-> holder.itemView.complete.text="已下单"
            "1"-> holder.itemView.complete.text="已受理"
            "2"-> holder.itemView.complete.text="已派单"
            "3"-> holder.itemView.complete.text="服务中"
            "9"-> holder.itemView.complete.text="完成"

        }
        // A non-empty commentId marks the order as already rated.
        if(!StringUtils.isEmpty(dataList[position].commentId)){
            holder.itemView.evaluate.text="已评价"
        }else{
            holder.itemView.evaluate.text="评价"
        }


        holder.itemView.evaluate.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Action code 1 means rate and 0 means details; the listener gets the order rather
                // than its position, and must be set before a tap, since !! throws otherwise.
                mItemClickListener!!.onItemClick(dataList[position], 1)
            }
        })

        holder.itemView.details.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mItemClickListener!!.onItemClick(dataList[position], 0)
            }
        })
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
