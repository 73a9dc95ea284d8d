/*
 * Each outer row shows a fixed title above a nested three-column grid. All rows share one
 * Right_item_Adapter, created on first bind and fed the whole outer data list. A tap on an outer
 * row records its position in type and reports the item with code 0. A tap on a grid cell reports
 * with code 1.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/*
智能硬件适配器
 */
class RightHardwareAdapter : BaseRecyclerViewAdapter<String, RightHardwareAdapter.ViewHolder> {
    constructor(context: Context) : super(context)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the position of the last tapped outer row.
     */
    var type: Int = 0
    lateinit var adapter: Right_item_Adapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext)
            .inflate(R.layout.right_hardware_item_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text = "智能硬件"
        // The inner adapter is built once and reused, so every outer row's grid points at the same
        // instance.
        if (!this::adapter.isInitialized) {
            adapter = Right_item_Adapter(mContext)

        }
        holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(mContext, 3)
        holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The grid receives the entire outer list, so each grid shows every entry, not just this
        // row's.
        adapter.setData(dataList)
        holder.itemView.setOnClickListener {
            type = position
            // Code 0 tells the listener the tap came from the outer row, as opposed to code 1 from
            // a grid cell.
            mItemClickListener!!.onItemClick(dataList[position], 0)
            notifyDataSetChang()
        }
        adapter.setOnItemClickListener(object : OnItemClickListener<String> {
            override fun onItemClick(item: String, position: Int) {
                // Here position is the tapped grid cell's index, used to pick from the outer list;
                // the cell's own item argument is ignored.
                mItemClickListener!!.onItemClick(dataList[position], 1)
            }

        })
    }

}
