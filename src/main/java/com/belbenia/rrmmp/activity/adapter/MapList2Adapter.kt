package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.Children
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * Child organizations nested under one MapListAdapter row, in the same row layout: name,
 * address, region line and masked phone. The parent sets no listener, so child rows take no
 * clicks.
 */
class MapList2Adapter(context: Context) :
    BaseRecyclerViewAdapter<Children, MapList2Adapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.map_item_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.names).text = item.organizationName
        holder.itemView.findViewById<TextView>(R.id.dzs).text = item.address
        // The three parts run together after the label with no separator between them.
        holder.itemView.findViewById<TextView>(R.id.add).text = "地址：" + item.province + item.city + item.region
        val phones = holder.itemView.findViewById<TextView>(R.id.phones)
        // Visibility is set in both branches because holders are recycled and would keep the
        // previous row's state.
        if (!StringUtils.isEmpty(item.mobilenum)) {
            phones.visibility = View.VISIBLE
            // 11-digit numbers are masked in the middle, as in the parent rows
            val shown = if (item.mobilenum.length == 11) {
                // For example, 12345678901 becomes 123****8901: the first three and last four
                // digits stay, and indexes 3 to 6 are replaced.
                item.mobilenum.substring(0, 3) + "****" + item.mobilenum.substring(7, 11)
            } else {
                // Any other length, shorter or longer, is shown unmasked.
                item.mobilenum
            }
            phones.text = Html.fromHtml("电话： <font color='#FE8203'>$shown</font>")
        } else {
            phones.visibility = View.GONE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
