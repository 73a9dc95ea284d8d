/*
 * Binds each CityBean's name into an inflated city_adapter row and forwards row taps, with the
 * item and its position, to the listener held by BaseRecyclerViewAdapter.
 */
package com.belbenia.rrmmp.activity.activity.city

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.CityBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class City2Adapter(context: Context): BaseRecyclerViewAdapter<CityBean, City2Adapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.city_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        with(holder.itemView){
            val name = findViewById<TextView>(R.id.name)
            name.text = dataList[position].name
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Uses the position captured at bind time. mItemClickListener must already be
                    // set, because !! throws on a tap when it is null.
                    mItemClickListener!!.onItemClick(dataList[position], position)
                }

            })
        }
    }

    /**
     * Holds no view references, so onBindViewHolder looks up the name TextView on each bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
