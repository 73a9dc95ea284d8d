/*
 * Binds each Home item to one of three card layouts in a single row view, choosing the card from
 * the item's recommendType. Binding reads the adapter's dataList, shows one card, hides the other
 * two, and fills the shown card's image, texts and extras from the item. Image URIs are built by
 * joining NetworkManager's image base URL with the item's picture path. A tap on the row passes
 * the item and its recommendType, as a number, to the shared item click listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.Home
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

class HomeListAdapter(context: Context) : BaseRecyclerViewAdapter<Home, HomeListAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.home_adapter, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The type decides which card to show: "1" fills cardView2 with organization fields, "2"
        // fills cardView1 with service-item fields, and "3" fills cardView3 with employee fields.
        // Each branch sets all three card visibilities, so a recycled row never shows two cards.
        // recommendType must be non-null, or the !! throws during binding.
        when (dataList!![position].recommendType!!) {
            "1" -> {
                holder.itemView.findViewById<CardView>(R.id.cardView2).visibility = View.VISIBLE
                holder.itemView.findViewById<CardView>(R.id.cardView1).visibility = View.GONE
                holder.itemView.findViewById<CardView>(R.id.cardView3).visibility = View.GONE
                // The badge image shows only when governmentCls is exactly "1". An empty value or
                // any other value hides it, and every path sets the visibility, so a recycled row
                // does not keep the previous item's badge.
                if (!StringUtils.isEmpty(dataList!![position].governmentCls)) {
                    if(dataList!![position].governmentCls.equals("1")){
                        holder.itemView.findViewById<ImageView>(R.id.mImageView).visibility=View.VISIBLE
                    }else{
                        holder.itemView.findViewById<ImageView>(R.id.mImageView).visibility=View.GONE
                    }
                }else{
                    holder.itemView.findViewById<ImageView>(R.id.mImageView).visibility=View.GONE
                }
                // The URI is the base URL followed by the picture path with no separator added, so
                // any slash must come from one of the two parts.
                holder.itemView.findViewById<SimpleDraweeView>(R.id.logo2)
                        .setImageURI(NetworkManager.getImageUrl() + dataList!![position].picture)
                holder.itemView.findViewById<TextView>(R.id.organizationName)
                        .setText(dataList!![position].organizationName)
                holder.itemView.findViewById<TextView>(R.id.distanceName2)
                        .setText("距我" + dataList!![position].distanceName)
                // When grade is empty the rating is cleared, so a recycled row does not keep the
                // previous item's rating.
                if (!StringUtils.isEmpty(dataList!![position].grade))
                // The grade string is parsed as a float, so "4.5" gives a rating of 4.5. A
                // non-numeric grade throws NumberFormatException.
                holder.itemView.findViewById<RatingBar>(R.id.mRatingBar).rating=dataList!![position].grade!!.toFloat()
                else
                holder.itemView.findViewById<RatingBar>(R.id.mRatingBar).rating=0f
            }
            "2" -> {
                holder.itemView.findViewById<CardView>(R.id.cardView1).visibility = View.VISIBLE
                holder.itemView.findViewById<CardView>(R.id.cardView2).visibility = View.GONE
                holder.itemView.findViewById<CardView>(R.id.cardView3).visibility = View.GONE
                holder.itemView.findViewById<SimpleDraweeView>(R.id.logo)
                        .setImageURI(NetworkManager.getImageUrl() + dataList!![position].picture)
                holder.itemView.findViewById<TextView>(R.id.name)
                        .setText(dataList!![position].serviceitemName)
                // The price always shows two decimals. For example, price 12.5 with an empty unit
                // gives "¥12.50" followed by the fixed per-time suffix, and with unit "h" it gives
                // "¥12.50/h".
                if (StringUtils.isEmpty(dataList!![position].unit))
                    holder.itemView.findViewById<TextView>(R.id.price)
                            .setText("¥" + String.format("%.2f", dataList!![position].price) + "/次")
                else
                    holder.itemView.findViewById<TextView>(R.id.price)
                            .setText("¥" + String.format("%.2f", dataList!![position].price) + "/" + dataList!![position].unit)
                holder.itemView.findViewById<TextView>(R.id.sumSalesName)
                        .setText(dataList!![position].sumSalesName)
                holder.itemView.findViewById<TextView>(R.id.distanceName)
                        .setText("距我" + dataList!![position].distanceName)
            }
            "3" -> {
                holder.itemView.findViewById<CardView>(R.id.cardView3).visibility = View.VISIBLE
                holder.itemView.findViewById<CardView>(R.id.cardView2).visibility = View.GONE
                holder.itemView.findViewById<CardView>(R.id.cardView1).visibility = View.GONE
                holder.itemView.findViewById<SimpleDraweeView>(R.id.logo3)
                        .setImageURI(NetworkManager.getImageUrl() + dataList!![position].picture)
                holder.itemView.findViewById<TextView>(R.id.employeeName)
                        .setText(dataList!![position].employeeName)
                holder.itemView.findViewById<TextView>(R.id.jobPost)
                        .setText(dataList!![position].jobPost)
                holder.itemView.findViewById<TextView>(R.id.organizationName3)
                        .setText(dataList!![position].organizationName)
            }
            else -> {

            }
        }
        // The listener's second argument is recommendType converted to Int, so "2" passes 2. A
        // value that is not an integer string throws on click, not during binding. The item is
        // read again from dataList at the position captured when the row was bound.
        holder.itemView.setOnClickListener {
            mItemClickListener!!.onItemClick(
                    dataList!![position],
                    dataList!![position].recommendType!!.toInt()
            )
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
