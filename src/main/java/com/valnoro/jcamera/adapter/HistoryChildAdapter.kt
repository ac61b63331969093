/*
 * Shows each Record as an image that Glide loads from BASEURL plus its imgUrl. A tap opens the web
 * view route through ARouter, with a link built from joinResult and the record id.
 */
package com.valnoro.jcamera.adapter

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valnoro.jcamera.R
import com.valnoro.jcamera.repository.bean.Record

/**
 *   历史记录item
 */
class HistoryChildAdapter(data:MutableList<Record>?, val BASEURL: String, val joinResult:String) :
    BaseQuickAdapter<Record, BaseViewHolder>(R.layout.adapter_history_child, data) {
    var width: Int = 0
    override fun convert(helper: BaseViewHolder, item: Record?) {
        val view = helper.getView<ImageView>(R.id.ivICon)
        // The address is plain concatenation, so BASEURL must supply any separator; for example,
        // base B/ and imgUrl a.jpg give B/a.jpg.
        Glide.with(helper.itemView.context).load("$BASEURL${item?.imgUrl}").into(view)
        view.setOnClickListener {
            // The link is joinResult with a query appended; for example, joinResult page and id 7
            // give page?id=7, taken from the item captured at this bind.
            ARouter.getInstance()
                .build("/webview/WebLoadActivity")
                .withString("url", "$joinResult?id=${item?.id}")
                .navigation(helper.itemView.context)
        }
    }

}
