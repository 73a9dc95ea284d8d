/*
 * Binds saved addresses into rows showing name, sex, phone, joined address and a default-address
 * checkbox. Tapping the checkbox makes that row the only default in dataList and sends only that
 * row to the server through updata. The whole list is then redrawn from the updated typeCls
 * values. Edit and delete taps are passed to mItemClickListener with action code 0 or 1, so the
 * screen that sets the listener performs those actions.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.SetRessPresenter
import com.hjq.toast.ToastUtils

class AddressManagementAdapter(context: Context) :
    BaseRecyclerViewAdapter<ListVoBean, AddressManagementAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(
            mContext
        ).inflate(R.layout.address_adapter, null, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.name).setText(dataList[position].name)
        // Only the string "1" shows 男; any other value, including null, shows 女.
        if (dataList[position].sex.equals("1")) {
            holder.itemView.findViewById<TextView>(R.id.sex).setText("男")
        } else {
            holder.itemView.findViewById<TextView>(R.id.sex).setText("女")
        }
        holder.itemView.findViewById<TextView>(R.id.phone).setText(dataList[position].mobilenum)
        // The four parts are joined with no separator between them.
        holder.itemView.findViewById<TextView>(R.id.address).setText(
            dataList[position].province + dataList[position].city + dataList[position].region
                    + dataList[position].address
        )
        // typeCls "1" marks the default row. Both branches set the checkbox and colour explicitly
        // because a reused ViewHolder would otherwise keep the previous row's state.
        if (dataList[position].typeCls.equals("1")) {
            holder.itemView.findViewById<CheckBox>(R.id.defaul).isChecked = true
            holder.itemView.findViewById<TextView>(R.id.mTextView)
                .setTextColor(UIUtils.getResources().getColor(R.color.orange))
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.defaul).isChecked = false
            holder.itemView.findViewById<TextView>(R.id.mTextView)
                .setTextColor(UIUtils.getResources().getColor(R.color.grey9))
        }
        holder.itemView.findViewById<CheckBox>(R.id.defaul).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // position is the value captured when this row was bound, not looked up at click
                // time.
                var i = 0;
                while (i < dataList.size) {
                    if (i != position) {
                        dataList[i].typeCls = "0"
                    } else {
                        dataList[i].typeCls = "1"
                        // Only the newly chosen row is sent; the rows reset to "0" change only in
                        // memory.
                        updata(dataList[i])
                    }
                    i++
                }
                // A full refresh is needed because every visible row's checkbox and colour may
                // have changed, not just the clicked one.
                notifyDataSetChanged()
            }
        })
        holder.itemView.findViewById<TextView>(R.id.edit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // mItemClickListener must be set before any tap, or !! throws. The second argument
                // is an action code here, 0 for edit and 1 for delete.
                mItemClickListener!!.onItemClick(dataList[position], 0)
            }

        })
        holder.itemView.findViewById<TextView>(R.id.delete).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                mItemClickListener!!.onItemClick(dataList[position], 1)
            }

        })
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    /**
     * Sends every field of bean with its id as a string and a trailing "1". On success it only
     * logs. On failure it logs, and code "401" also shows a login prompt.
     */
    fun updata(bean: ListVoBean) {
        var addresManagementPresenter = SetRessPresenter(object : DataCall<DeleteByIdsBean> {
            override fun success(data: DeleteByIdsBean?, args: List<Any>) {
                LogeUtils.e("设置默认地址成功")
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e(e.displayMessage)
                if (e.code.equals("401")) {
                    ToastUtils.show("请先登陆!")
                }
            }

        })
        addresManagementPresenter.reqeust(
            bean.name,
            bean.sex,
            bean.mobilenum,
            bean.province,
            bean.city,
            bean.region,
            bean.address,
            bean.id.toString(),
            "1"

        )
    }
}
