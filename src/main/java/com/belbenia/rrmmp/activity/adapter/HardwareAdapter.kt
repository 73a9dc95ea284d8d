package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * 家庭床位: one hardware tile per entry. The entries are placeholders, so the tile content comes
 * from the layout alone; tiles have no click handling.
 */
class HardwareAdapter(context: Context) : BaseRecyclerViewAdapter<String, HardwareAdapter.ViewHolder>(context) {

    /**
     * No views are looked up, so the holder keeps nothing.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.hardware_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Nothing is bound: the entries only set the tile count, and every tile shows the same
        // layout content.
        super.onBindViewHolder(holder, position)
    }
}
