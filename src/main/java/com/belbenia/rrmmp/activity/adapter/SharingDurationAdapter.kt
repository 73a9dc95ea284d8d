/*
 * Shows one row per item with a label chosen by the row's position rather than the item's value,
 * and reports taps on a row. Every third position, starting at 0, shows "+3h" in one color, and
 * every other position shows "-2.5" in a second color. A tap passes the item at that position and
 * the position to the item click listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class SharingDurationAdapter(context: Context) :
    BaseRecyclerViewAdapter<String?, SharingDurationAdapter.ViewHolder>(
        context
    ) {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view){}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(
            R.layout.sharing_duration_adapter,
            null,
            false
        )
        return ViewHolder(inflate)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // For example, positions 0, 3 and 6 take this branch, and positions 1, 2, 4 and 5 take the
        // else branch.
        if(position%3 ==0){
            holder.itemView.findViewById<TextView>(R.id.textView).setText("+3h")
            holder.itemView.findViewById<TextView>(R.id.textView).setTextColor(Color.parseColor("#FE8203"))
        }else{
            holder.itemView.findViewById<TextView>(R.id.textView).setText("-2.5")
            holder.itemView.findViewById<TextView>(R.id.textView).setTextColor(Color.parseColor("#34AEFE"))
        }
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // The String? item may be null, and it is passed on as it is.
                mItemClickListener!!.onItemClick(dataList[position],position)
            }

        })
    }
}
