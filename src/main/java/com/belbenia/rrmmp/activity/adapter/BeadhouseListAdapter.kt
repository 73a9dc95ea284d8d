/*
 * Fills each beadhouse_list_adapter row from a BeadhouseListBean. The row shows the name and data
 * text, an image loaded by Fresco's SimpleDraweeView from the item's url, and price and translate
 * each after a ¥ sign. Two icons follow the shangmen and dingdian flags, and a tap reports the
 * item and its position to the base adapter's click listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.activity.bean.BeadhouseListBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

class BeadhouseListAdapter(context: Context):BaseRecyclerViewAdapter<BeadhouseListBean,BeadhouseListAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var  view=LayoutInflater.from(mContext).inflate(R.layout.beadhouse_list_adapter,null,false)
        return ViewHolder(view)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Every view is looked up again with findViewById on each bind, because ViewHolder keeps
        // no references.
        holder!!.itemView!!.findViewById<TextView>(R.id.name).text=dataList[position].name
        holder!!.itemView!!.findViewById<SimpleDraweeView>(R.id.simpleDraweeView).setImageURI(dataList[position].url)
        holder!!.itemView!!.findViewById<TextView>(R.id.data).text=dataList[position].data
        // The sign is joined by string concatenation with no number formatting, so a price of 25
        // is shown as ¥25.
        holder!!.itemView!!.findViewById<TextView>(R.id.price).text= "¥"+dataList[position].price
        holder!!.itemView!!.findViewById<TextView>(R.id.translate).text= "¥"+dataList[position].translate
        // The shangmen and dingdian icons are shown or hidden here on every bind, so recycled
        // rows follow the flags of the item they now show.
        if (dataList[position].shangmen){
            holder!!.itemView!!.findViewById<ImageView>(R.id.shangmen).visibility= View.VISIBLE
        } else {
            holder!!.itemView!!.findViewById<ImageView>(R.id.shangmen).visibility= View.GONE
        }
        if (dataList[position].dingdian){
            holder!!.itemView!!.findViewById<ImageView>(R.id.dingdian).visibility= View.VISIBLE
        } else {
            holder!!.itemView!!.findViewById<ImageView>(R.id.dingdian).visibility= View.GONE
        }
        // The lambda captures the position from this bind, and a listener must already be set, as
        // !! throws when it is null.
        holder!!.itemView!!.setOnClickListener {
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }
}
