/*
 * Lists ReportBean entries as repor_adapter rows that show a name, a parameter text and an icon.
 * Each row tap is reported to the item click listener with the bean and its position.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.bean.ReportBean
import kotlinx.android.synthetic.main.repor_adapter.view.*

class ReporAdapter constructor(context: Context) :BaseRecyclerViewAdapter<ReportBean,ReporAdapter.ViewHolder>(context){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.repor_adapter,null,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.name.text=dataList.get(position).name
        holder.itemView.parameter.text=dataList.get(position).parameter
        // image holds a drawable resource id, which is resolved through UIUtils.getResources() on
        // every bind.
        holder.itemView.mImageView.setImageDrawable(UIUtils.getResources().getDrawable(dataList.get(position).image))


        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // position is the one captured when this row was bound; the listener must be set
                // beforehand, or !! throws.
                mItemClickListener!!.onItemClick(dataList[position],position)
            }
        })
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
