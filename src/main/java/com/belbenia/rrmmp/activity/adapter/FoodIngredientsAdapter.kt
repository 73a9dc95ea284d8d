/*
 * Turns a list of FoodIngred beans into name and amount rows. The base adapter supplies the
 * context and the data list. onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder fills that row's two text views from the bean at the given position.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.rrmmp.activity.databean.FoodIngred
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * 营养成分: one nutrient per row, its name on the left and its amount on the right; rows have
 * no click handling.
 */
class FoodIngredientsAdapter(context: Context) :
    BaseRecyclerViewAdapter<FoodIngred, FoodIngredientsAdapter.ViewHolder>(context) {

    /**
     * A bare holder: the bind step looks up the text views on each bind instead of caching them
     * here.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.food_ingredients_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).text = dataList[position].key
        // The amount comes from the bean's vlue field and is shown as the text it already holds,
        // with no unit or formatting added.
        holder.itemView.findViewById<TextView>(R.id.value).text = dataList[position].vlue
    }
}
