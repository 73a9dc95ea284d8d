/*
 * Lists bound family contacts by relationship name and mobile number, each row with a view button
 * and a remove button. The view button hands the bean to the base adapter's item listener; the
 * remove button asks for confirmation, then sends the item's id through RemoveRelativePresenter,
 * whose callback drops the item from dataList on success or shows error toasts on failure.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.bean.my.ListBindInfoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.exception.ApiException
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.RemoveRelativePresenter
import com.hjq.toast.ToastUtils

/**
 * 亲情号adapter
 */
class FamilyAdapter(context: Context) : BaseRecyclerViewAdapter<ListBindInfoBean, FamilyAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.family_adapter, null, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).setText(dataList[position].relationshipName)
        holder.itemView.findViewById<TextView>(R.id.phone).setText(dataList[position].mobilenum)
        holder.itemView.findViewById<TextView>(R.id.but_ck).setOnClickListener {
            // The second argument is always 1 here, not the row position, so listeners cannot use
            // it to locate the row; a listener must be set or the !! throws.
            mItemClickListener!!.onItemClick(dataList[position],1)
        }
        holder.itemView.findViewById<TextView>(R.id.but_jc).setOnClickListener {
            // The bean is captured when the button is tapped, so the later request and removal use
            // this object even if rows shift before the user confirms.
            val item = dataList[position]
            val builder = AlertDialog.Builder(mContext)
            builder.setMessage("确认解除吗?")
            builder.setNegativeButton("取消", null)
            builder.setPositiveButton("确定",
                DialogInterface.OnClickListener { dialog, which ->
                    RemoveRelativePresenter(object : DataCall<AddressBean> {
                        override fun success(data: AddressBean?, args: List<Any>) {
                            // Removes the confirmed item itself, wherever it now sits in the list.
                            dataList.remove(item)
                            // The whole list is redrawn rather than one row, since the removed
                            // index is not tracked.
                            notifyDataSetChanged()
                        }

                        override fun fail(e: ApiException, args: List<Any>) {
                            ToastUtils.show(e.displayMessage);
                            // A 401 code adds a login prompt toast after the server's own message.
                            if (e.code.equals("401")) {
                                ToastUtils.show("请先登陆!")
                            }
                        }

                    }).reqeust(item.id)
                })
            builder.show()
        }
    }
}
