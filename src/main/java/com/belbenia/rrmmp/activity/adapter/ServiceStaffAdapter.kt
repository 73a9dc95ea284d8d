/*
 * Binds each staff item to a row with its picture, user name and a checkbox, and tapping a
 * checkbox leaves at most one item checked. Checkbox taps rewrite the check flags in the shared
 * dataList and then redraw every row, so the other rows show their cleared boxes. Tapping the row
 * itself passes the item and its id to the item click listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.data
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

class ServiceStaffAdapter(context: Context) :
    BaseRecyclerViewAdapter<data, ServiceStaffAdapter.ViewHolder>(
        context
    ) {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view){}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(
            R.layout.service_staff_adapter,
            null,
            false
        )
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The image address is the base from NetworkManager.getImageUrl() with the item's picture
        // path appended.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(NetworkManager.getImageUrl()+dataList[position].picture)
        holder.itemView.findViewById<TextView>(R.id.mTextView).text=dataList[position].userName
       // The box state comes from the model on each bind, so a recycled row does not keep a stale
       // check.
       holder.itemView.findViewById<CheckBox>(R.id.mCheckBox).isChecked=dataList[position].check
        holder.itemView.findViewById<CheckBox>(R.id.mCheckBox).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                    // single selection: clear all, then mark this one if checked
                    for(j in 0 until dataList.size){
                        dataList[j].check=false
                    }
                // A CheckBox has already toggled by the time onClick runs, so isChecked is the new
                // state. With A checked, tapping B leaves only B true. Tapping B again unchecks it
                // and leaves no item checked.
                if(holder.itemView.findViewById<CheckBox>(R.id.mCheckBox).isChecked){
                    dataList[position].check=true
                }
                notifyDataSetChang()
            }

        })

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This passes the item's own id, not its position.
                mItemClickListener!!.onItemClick(dataList[position],dataList[position].id)
            }
        })

    }
}
