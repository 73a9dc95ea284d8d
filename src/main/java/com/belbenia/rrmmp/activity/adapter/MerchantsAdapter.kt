/*
 * Binds ListBean items into rows inflated from merchants_adapter, each showing the name, a logo
 * image, a price and a sales label. The logo URL is the NetworkManager image base joined directly
 * to the item's logo path, then loaded into a SimpleDraweeView. A tap on a row hands the item and
 * its id to the click listener kept by the base adapter.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.ListBean
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

class MerchantsAdapter : BaseRecyclerViewAdapter<ListBean, MerchantsAdapter.ViewHolder>  {
    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

    constructor(context: Context) : super(context) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.merchants_adapter,null,false)
        return  ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].name
        holder.itemView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView)
            .setImageURI(NetworkManager.getImageUrl() + dataList[position].logo)
        // The price is wrapped as a currency amount per use, so a price of 30 shows "¥30/次".
        holder.itemView.findViewById<TextView>(R.id.price).text = "¥" + dataList[position].price + "/次"
        holder.itemView.findViewById<TextView>(R.id.nub).text = dataList[position].sumSalesName
        holder.itemView.setOnClickListener {
           // The second argument is the item's id, not its position. The `!!` throws if no
           // listener was set before the first tap.
           mItemClickListener!!.onItemClick(dataList[position],dataList[position].id)
        }
    }
}
