/*
 * Binds image URL strings to picture rows. Each holder wraps one inflated row, and
 * onBindViewHolder passes the string at that position straight to the row's Fresco
 * SimpleDraweeView, which loads the image.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Certificate pictures of a service staff member; each item is already a full image URL. Rows
 * have no click handling.
 */
class ServePeopleDetailsAdapter(context: Context) :
    BaseRecyclerViewAdapter<String, ServePeopleDetailsAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.serve_people_details_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // No image base URL is added here, unlike the staff list cards, so each entry must already
        // be a complete URL that includes the scheme and host.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(dataList[position])
    }
}
