/*
 * Binds organization records to rows showing name, address, a region line and a phone line, and
 * nests a list of child records for one subclass. Each bind fills the texts, masks eleven-digit
 * phone numbers, chooses between the phone line and a nested MapList2Adapter, then installs three
 * click listeners that report the record to the base adapter's listener with either the row
 * position or a fixed value.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.OrganizationVo
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class MapListAdapter(context: Context) :
    BaseRecyclerViewAdapter<OrganizationVo, MapListAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.map_item_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.names).text = dataList[position].organizationName
        holder.itemView.findViewById<TextView>(R.id.dzs).text = dataList[position].address
        // Region, subdistrict and community are joined with no separator after a fixed label.
        holder.itemView.findViewById<TextView>(R.id.add).text =
            "地址：" + dataList[position].region + dataList[position].subdistrict + dataList[position].community


        // With an empty number the phone view is cleared.
        if (!StringUtils.isEmpty(dataList[position].mobilenum)) {
            // 11-digit numbers are masked in the middle
            if (dataList[position].mobilenum.length == 11){
                // Keeps the first three and last four digits, so 12345678901 becomes 123****8901.
                var str = dataList[position].mobilenum.substring(
                    0,
                    3
                )+"****"+dataList[position].mobilenum.substring(7,11)
                // The font tag styles only the number, leaving the label before it plain.
                holder.itemView.findViewById<TextView>(R.id.phones).text=Html.fromHtml("电话： <font color='#FE8203'>" + str + "</font>")
            }else{
                holder.itemView.findViewById<TextView>(R.id.phones).text=Html.fromHtml("电话： <font color='#FE8203'>" + dataList[position].mobilenum + "</font>")
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.phones).text = ""
        }
        val children = dataList[position].children
        // Only subclass "2" with at least one child gets a nested list; its phone line is hidden,
        // and other items show the phone line again and clear the nested list.
        if(children!=null&&children.size>0&& dataList[position].organizationSubCls=="2"){
            holder.itemView.findViewById<TextView>(R.id.phones).visibility=View.GONE
            holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager=LinearLayoutManager(mContext)
            // Each bind builds a fresh layout manager and adapter, replacing whatever the recycled
            // row held.
            var recyclerViewAdapter=MapList2Adapter(mContext)
            holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView).adapter=recyclerViewAdapter
            recyclerViewAdapter.setData(children)
        } else {
            holder.itemView.findViewById<TextView>(R.id.phones).visibility = View.VISIBLE
            // Clearing the adapter stops a recycled row from showing the previous record's
            // children.
            holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = null
        }
        // The address and phone views pass the fixed values 10000 and 22222 in place of the
        // position, so the listener can tell these taps from a row tap; a view with its own
        // listener handles its own clicks.
        holder.itemView.findViewById<TextView>(R.id.dzs).setOnClickListener(View.OnClickListener {
            mItemClickListener!!.onItemClick(dataList[position], 10000)
        })
        holder.itemView.findViewById<TextView>(R.id.phones).setOnClickListener(View.OnClickListener {
            mItemClickListener!!.onItemClick(dataList[position], 22222)
        })

        holder.itemView.setOnClickListener(View.OnClickListener {
            mItemClickListener!!.onItemClick(dataList[position], position)
        })
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
