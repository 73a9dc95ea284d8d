/*
 * Builds rows from a list of strings inflated from earning_records_adapter. The strings themselves
 * are never drawn; each row only gets an icon chosen by its position and a tap handler that
 * reports the item and position to the click listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class EarningRecordsdapter(context: Context):BaseRecyclerViewAdapter<String, EarningRecordsdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var  view=LayoutInflater.from(mContext).inflate(R.layout.earning_records_adapter,null,false)
        return ViewHolder(view)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Multiples of 3 get zt1 and all other positions get zt2, before the overrides below.
        // Positions 0 to 6 end up with zt1, zt2, zt2, zt3, zt4, zt2, zt1.
        if (position%3==0){
            holder.itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.zt1))
        }else{
            holder.itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.zt2))
        }
        // These checks must run after the modulo branch, because they replace the drawable it set.
        if (position==3){
            holder.itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.zt3))
        }
        if (position==4){
            holder.itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.zt4))
        }
        holder!!.itemView!!.setOnClickListener {
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }
}
