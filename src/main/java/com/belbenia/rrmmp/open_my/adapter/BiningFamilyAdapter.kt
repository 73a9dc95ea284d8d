/*
 * Shows Microcode content as a single-select list. selectedPosition marks the highlighted row. A
 * click stores the clicked position, passes the item and its position to mItemClickListener, and
 * refreshes the list so the highlight is reapplied.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.Microcode
import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R

class BiningFamilyAdapter(context: Context) :
    BaseRecyclerViewAdapter<Microcode, BiningFamilyAdapter.ViewHolder>(context) {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

   /**
    * Starts at 0, so the first row is highlighted before any click; with an empty list no row
    * matches.
    */
   var selectedPosition:Int=0;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.bining_family_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).setText(dataList.get(position).content)
        // The highlight is applied only to the row whose position equals selectedPosition.
        if (selectedPosition==position){
            holder.itemView.findViewById<TextView>(R.id.name).background=UIUtils.getResources().getDrawable(R.drawable.button_borde2r)
            holder.itemView.findViewById<TextView>(R.id.name).setTextColor(UIUtils.getResources().getColor(R.color.orange_fc))
        }
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // selectedPosition is updated before the refresh so that the rebind highlights the
                // clicked row.
                selectedPosition=position
                // mItemClickListener must be set before the first click, or !! throws. The second
                // argument is the row position, not an action code.
                mItemClickListener!!.onItemClick(dataList.get(position),position)
                notifyDataSetChanged()
            }

        })
    }
}
