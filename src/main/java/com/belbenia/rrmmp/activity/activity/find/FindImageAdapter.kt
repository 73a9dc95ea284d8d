/*
 * Holds a grid of circular images for a RecyclerView, each item being a path string or an Int
 * drawable resource id rendered through a Fresco SimpleDraweeView. Callers fill it with add, which
 * inserts new items before the last entry and, once the list reaches seven, drops the first entry
 * and marks the list full. With sign set to 1 and the list not yet full, tapping position 0
 * invokes mItemClickListener, and every other tap only shows a toast.
 */
package com.belbenia.rrmmp.activity.activity.find

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.open_my.R
import com.facebook.drawee.view.SimpleDraweeView

class FindImageAdapter : RecyclerView.Adapter<FindImageAdapter.MyHodler>() {


    private val mList: MutableList<Any> = ArrayList()//圆圈里面的图片集合

    fun getList(): List<Any> {
        return mList
    }
    /**
     * 增加一组数据
     */
    fun addAll(list: List<Any>) {
        mList.addAll(list)
    }

    /**
     * 增加一组字符串数据
     */
    fun addStringListAll(list: List<String>) {
        mList.addAll(list)
    }


    //标识
    private var sign = 0



    //满了的标识
    private var isFull = false


    fun setSign(s: Int) {
        sign = s
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHodler {
        val view = View.inflate(viewGroup.context,
                R.layout.circle_image_item, null)
        return MyHodler(view)
    }

    override fun onBindViewHolder(myHodler: MyHodler, position: Int) {

        val bean = mList[position]
        if (bean is String) {
            if (bean.contains("http:")) {
                val uri1 = Uri.parse(bean)
                myHodler.image!!.setImageURI(uri1)
            } else {
                val uri = Uri.parse("file://" + bean)
                myHodler.image!!.setImageURI(uri)
            }

        } else {
            val uri = Uri.parse("res://com.belbenia.rrmmp/" + (bean as Int))
            myHodler.image!!.setImageURI(uri)
        }

        myHodler.itemView.setOnClickListener {
            if (sign == 1) {
                // Position 0 acts as the add button only until add marks the list full.
                if (position == 0 && !isFull) {
                    mItemClickListener!!.onItemClick()

                } else {
                    UIUtils.showToastSafe("点击了图片")
                }
            } else {
                UIUtils.showToastSafe("点击了图片")
            }

        }

    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * 清空的方法
     */
    fun clear() {
        mList.clear()
    }

    /**
     * 添加最后一个选择图片事件
     */
    fun add(image: Any?) {

        if (image != null) {

            // With two or more items, the new one goes just before the last one: [a, p1] plus p2
            // gives [a, p2, p1].
            if (mList.size > 1) {
                mList.add(mList.size - 1, image)
            } else {
                mList.add(image)
            }

            if (mList.size == 7) {
                mList.removeAt(0)
                isFull = true
            }

            notifyDataSetChanged()
        }
    }


    inner class MyHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image : SimpleDraweeView = itemView
                .findViewById<SimpleDraweeView>(R.id.circle_image)


    }




    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    //图片点击监听
    var mItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick()
    }

}
