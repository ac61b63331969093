/*
 * Binds each PicRecord as a group row: its time goes into a text view, and its picList fills a
 * nested RecyclerView through HistoryChildAdapter, which gets this adapter's BASEURL and
 * joinResult unchanged.
 */
package com.valnoro.jcamera.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valnoro.jcamera.R
import com.valnoro.jcamera.repository.bean.PicRecord

/**
 * 图片列表适配器
 */
class HistoryAdapter(
    data: MutableList<PicRecord>?,
    val BASEURL: String,
    val joinResult: String
) :
    BaseQuickAdapter<PicRecord, BaseViewHolder>(R.layout.adapter_history, data) {

    var isFirst = true
    override fun convert(helper: BaseViewHolder?, item: PicRecord?) {
        helper?.setText(R.id.tvTime, item?.time)
        val view = helper?.getView<RecyclerView>(R.id.mRecyclerView)
        // Turned off so the inner list does not handle scroll gestures apart from the outer list.
        view?.isNestedScrollingEnabled = false
        if (view != null) {
            // A new child adapter is built on every bind, so a recycled row shows the current
            // item's pictures.
            view.adapter = HistoryChildAdapter(item?.picList, BASEURL, joinResult)
        }


    }

}
