/*
 * Binds string status codes to rows holding one button, whose label and background come from the
 * code. The base adapter supplies the context, data list and listener; each bind parses the code,
 * styles the button and forwards button clicks with the raw string and row position.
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

class MakeTimedapter(context: Context) :
    BaseRecyclerViewAdapter<String, MakeTimedapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.make_time_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The string must parse as an integer or parseInt throws; codes other than 1, 2 and 3
        // match no branch and leave the button as previously bound.
        when(Integer.parseInt(dataList[position])) {
            3->{
                holder.itemView.findViewById<TextView>(R.id.button).text="未开始"
                holder.itemView.findViewById<TextView>(R.id.button).setBackgroundResource(R.drawable.dddddd_circular)
            }

            2->{
                holder.itemView.findViewById<TextView>(R.id.button).text="已结束"
                holder.itemView.findViewById<TextView>(R.id.button).setBackgroundResource(R.drawable.cccccc_circular)
            }
            1->{
                holder.itemView.findViewById<TextView>(R.id.button).text="报名中"
                holder.itemView.findViewById<TextView>(R.id.button).setBackgroundResource(R.drawable.fc9732_circular)
            }

        }


        // Only the button reports clicks, not the whole row; a listener must be set beforehand or
        // the !! throws.
        holder.itemView.findViewById<TextView>(R.id.button).setOnClickListener(View.OnClickListener {
            mItemClickListener!!.onItemClick(dataList[position], position)
        })

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
