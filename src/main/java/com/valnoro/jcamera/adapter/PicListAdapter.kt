/*
 * Shows local Image entries in the history child layout and loads each one through Glide without
 * disk caching. A tap passes the image's path to a listener that the owner may set.
 */
package com.valnoro.jcamera.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valnoro.jcamera.R
import com.valnoro.jcamera.entry.Image
import com.valnoro.jcamera.utils.VersionUtils

class PicListAdapter(data: MutableList<Image>?) :
    BaseQuickAdapter<Image, BaseViewHolder>(R.layout.adapter_history_child, data) {

    /**
     * Checked once when the adapter is created and reused on every bind.
     */
    private val isAndroidQ = VersionUtils.isAndroidQ()

    override fun convert(helper: BaseViewHolder, item: Image?) {
        val view = helper.getView<ImageView>(R.id.ivICon)
        // When isAndroidQ is true, the content uri is loaded, otherwise the file path; with disk
        // caching off, each bind reads the source again.
        Glide.with(mContext)
            .load(if (isAndroidQ) item?.uri else item?.path)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            ).into(view)
        view.setOnClickListener {
            // The path, not the uri, is reported, whichever one was used for loading.
            mOnclickChildListner?.onClickChildListner(item?.path)
        }

    }

    /**
     * Stays null until the owner assigns it, and the safe call then ignores taps.
     */
    var mOnclickChildListner: OnclickChildListner? = null

    interface OnclickChildListner {
        /**
         * path defaults to null, so the method can be called without an argument.
         */
        fun onClickChildListner(path: String? = null)
    }


}
