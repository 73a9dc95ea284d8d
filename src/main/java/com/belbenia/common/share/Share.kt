/*
 * Shares a web page after loading its image: Glide loads list[0] as a bitmap, and the same list[0]
 * is also the shared link. The result goes to WxShareUtils.shareWeb whether the load succeeds or
 * fails.
 */
package com.belbenia.common.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class Share {
    companion object {
        fun onShare(type: Int, content: Context, list: List<String>) {
            Glide.with(content)
                .asBitmap()
                .load(list[0])
                .into(object : SimpleTarget<Bitmap>() {
                    // On a failed load this passes fixed title and description text, no bitmap and
                    // type 0. It ignores list[1], list[2] and the caller's type, so this path
                    // reads only list[0].
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        WxShareUtils.shareWeb(
                            content,
                            "YOUR_WECHAT_APP_ID",
                            list[0],
                            "网页标题",
                            "网页描述",
                            null,
                            0
                        )
                    }

                    // This path reads list[1] and list[2] as title and description and forwards
                    // the caller's type, so list needs at least three entries.
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {

                        WxShareUtils.shareWeb(
                            content,
                            "YOUR_WECHAT_APP_ID",
                            list[0],
                            list[1],
                            list[2],
                            bitmap,
                            type
                        )
                    }

                })
        }
    }
}
