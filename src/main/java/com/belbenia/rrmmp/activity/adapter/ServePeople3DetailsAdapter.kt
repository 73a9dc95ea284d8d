package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.activity.bean.TabLayoutBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * Package table: item, quantity and price in three columns. Row 0 is the header (bold on a grey
 * background); the others are the package lines.
 */
class ServePeople3DetailsAdapter(context: Context) :
    BaseRecyclerViewAdapter<TabLayoutBean, ServePeople3DetailsAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.serve_people3_details_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val name = holder.itemView.findViewById<TextView>(R.id.name)
        val nub = holder.itemView.findViewById<TextView>(R.id.nub)
        val price = holder.itemView.findViewById<TextView>(R.id.price)
        name.text = dataList[position].name
        nub.text = dataList[position].nub
        // nub is the quantity text; all three values are strings, so the table shows them
        // unformatted.
        price.text = dataList[position].price
        // Both states are set on every bind, because recycled holders carry over their style.
        val header = position == 0
        val style = if (header) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        name.typeface = style
        nub.typeface = style
        price.typeface = style
        // Other rows are reset to transparent so the parent's background shows through.
        holder.itemView.setBackgroundColor(if (header) Color.parseColor("#F5F5F5") else Color.TRANSPARENT)
    }
}
