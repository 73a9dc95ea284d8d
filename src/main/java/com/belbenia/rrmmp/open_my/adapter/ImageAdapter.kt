package com.belbenia.rrmmp.open_my.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.util.UIUtils
import com.belbenia.rrmmp.open_my.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Photo grid of the feedback and review screens (FindImageAdapter's grid): with sign 1 the
 * index-0 entry is the add button, at most six photos are held. The add button opens the
 * gallery itself; the picked photo comes back through the activity's onActivityResult with
 * request code 0, which WDActivity.getFilePath reads as a gallery pick.
 */
class ImageAdapter : RecyclerView.Adapter<ImageAdapter.MyHodler>() {

    /** Gallery pick, the request code getFilePath resolves through the returned Uri. */
    private val requestPhoto = 0

    /**
     * Entries are String paths or URLs, or Int resource ids. Anything else throws
     * ClassCastException at bind.
     */
    private val mList: MutableList<Any> = ArrayList()//圆圈里面的图片集合

    //标识
    private var sign = 0

    //满了的标识
    private var isFull = false

    fun setSign(s: Int) {
        sign = s
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHodler {
        val view = View.inflate(viewGroup.context, R.layout.circle_image_item, null)
        return MyHodler(view)
    }

    override fun onBindViewHolder(myHodler: MyHodler, position: Int) {
        // Items are either path strings or Int resource ids.
        val bean = mList[position]
        if (bean is String) {
            if (bean.startsWith("http")) {
                myHodler.image.setImageURI(Uri.parse(bean))
            } else {
                myHodler.image.setImageURI(Uri.parse("file://" + bean))
            }
        } else {
            val uri = Uri.parse("res://" + myHodler.itemView.context.packageName + "/" + (bean as Int))
            myHodler.image.setImageURI(uri)
        }

        myHodler.itemView.setOnClickListener {
            // position is the one captured at bind time. Once full, index 0 is a photo, so a tap
            // on it only toasts.
            if (sign == 1 && position == 0 && !isFull) {
                val context = myHodler.itemView.context
                // startActivityForResult needs an Activity. From any other context the tap does
                // nothing.
                if (context is Activity) {
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    context.startActivityForResult(intent, requestPhoto)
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
     * 添加最后一个选择图片事件: new items go before the last one, index 0 (the add entry)
     * keeps its place; the seventh item drops the add entry.
     */
    fun add(image: Any?) {
        if (image != null) {
            // Example: [add, a] plus b gives [add, b, a]. With zero or one entries the new one is
            // simply appended.
            if (mList.size > 1) {
                mList.add(mList.size - 1, image)
            } else {
                mList.add(image)
            }
            // Seven means the add entry plus six photos. Dropping index 0 leaves six. isFull is
            // never cleared here.
            if (mList.size == 7) {
                mList.removeAt(0)
                isFull = true
            }
            notifyDataSetChanged()
        }
    }

    inner class MyHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.circle_image)
    }
}
