/*
 * Shows RecipesBean items as RecyclerView rows with an image loaded from uri, a name, an address,
 * a price, a distance and a payment count. Each bind reads one item from dataList by position and
 * sets a long-press that passes the item and its position to the base adapter's long-click
 * listener.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.bean.RecipesBean
import com.facebook.drawee.view.SimpleDraweeView

class RecipesAdapter(context: Context) :
    BaseRecyclerViewAdapter<RecipesBean, RecipesAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.recipes_adapter, null, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.itemView.findViewById<SimpleDraweeView>(R.id.simpleDraweeView).setImageURI(dataList!![position].uri)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList!![position].name
        holder.itemView.findViewById<TextView>(R.id.address).text = dataList!![position].address
        // The price gets a ¥ prefix, so a price of 28 reads "¥28". Below, sum is turned into text
        // with a fixed label after it, as in "12人付款".
        holder.itemView.findViewById<TextView>(R.id.price).text = "¥"+dataList!![position].price

        holder.itemView.findViewById<TextView>(R.id.jl).text = dataList!![position].distance

        holder.itemView.findViewById<TextView>(R.id.sum).text = dataList!![position].sum.toString()+"人付款"
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // Returning false leaves the long press unconsumed, and the !! throws if no
                // long-click listener was set.
                mItemLongClickListener!!.onItemLongClick(dataList!![position], position)
                return false
            }
        })
    }


    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
