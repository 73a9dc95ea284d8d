/*
 * Shows a list of image paths. Each certificate_adapter row's mSimpleDraweeView ImageView gets the
 * image that Glide loads from NetworkManager.imageUrl joined with the row's string.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

class CertificateAdapter(context: Context): BaseRecyclerViewAdapter<String,CertificateAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var  view= LayoutInflater.from(mContext).inflate(R.layout.certificate_adapter,null,false)
        return CertificateAdapter.ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

    }
    override fun onBindViewHolder(holder: CertificateAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The URL is plain concatenation with no separator added, so each string must already fit
        // directly after imageUrl. Loading into the same view again replaces that view's earlier
        // Glide request, which suits recycled rows.
        Glide.with(mContext) .load(NetworkManager.imageUrl+dataList[position]).into(holder.itemView.findViewById<ImageView>(R.id.mSimpleDraweeView))
    }
}
