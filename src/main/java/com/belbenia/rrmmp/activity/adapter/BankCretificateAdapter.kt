/*
 * Lists ListVoBean items as rows inflated from bank_cretificate_adapter. No item data is written
 * into the row; each bind only sets a tap on the whole row, which reports the item and its
 * position to the base adapter's click listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

//选择银行卡适配器
class BankCretificateAdapter(context: Context):BaseRecyclerViewAdapter<ListVoBean, BankCretificateAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var  view=LayoutInflater.from(mContext).inflate(R.layout.bank_cretificate_adapter,null,false)
        return ViewHolder(view)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A tap before a listener is assigned throws, since !! rejects null.
        holder!!.itemView!!.setOnClickListener {
            mItemClickListener!!.onItemClick(dataList[position],position)
        }
    }
}
