/*
 * Binds a list of plain strings to one text line each. A holder is inflated per row from the title
 * layout, and onBindViewHolder copies the string at that position into the row's text view.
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

/**
 * A staff member's titles, one text line per row; rows have no click handling.
 */
class ServePeople2DetailsAdapter(context: Context) :
    BaseRecyclerViewAdapter<String, ServePeople2DetailsAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.serve_people2_details_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The string is set as it is, so an empty entry shows as a blank line rather than being
        // skipped.
        holder.itemView.findViewById<TextView>(R.id.textView).text = dataList[position]
    }
}
