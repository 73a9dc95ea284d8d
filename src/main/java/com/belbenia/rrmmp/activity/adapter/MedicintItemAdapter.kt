/*
 * Binds medicine records to rows with a remote picture and a name, and forwards a row tap with the
 * record and its position to the base adapter's listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.Medicine
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

class MedicintItemAdapter(context: Context) : BaseRecyclerViewAdapter<Medicine, MedicintItemAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.medicint_item_adapter, null, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The image address is the network base URL with the record's picture value appended
        // directly, no separator added, and SimpleDraweeView loads it asynchronously.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(NetworkManager.imageUrl + dataList[position].picture)
        holder.itemView.findViewById<TextView>(R.id.name).text=dataList[position].foodname



        // A listener must be set before any tap, as the !! throws otherwise.
        holder.itemView.setOnClickListener(View.OnClickListener {
            mItemClickListener!!.onItemClick(dataList[position], position)
        })
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
