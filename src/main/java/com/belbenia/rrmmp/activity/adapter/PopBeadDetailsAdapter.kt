/*
 * Shows each String of the data list as the text of one row inflated from
 * pop_bead_details_adapter, with no click handling.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/*
弹出数字详情
 */
class PopBeadDetailsAdapter : BaseRecyclerViewAdapter<String, PopBeadDetailsAdapter.ViewHolder> {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    constructor(context: Context) : super(context) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view =
            LayoutInflater.from(mContext).inflate(R.layout.pop_bead_details_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The row text is the raw list entry at this position, so the list order is the display
        // order.
        holder.itemView.findViewById<TextView>(R.id.textView).text = dataList.get(position)
    }

}
