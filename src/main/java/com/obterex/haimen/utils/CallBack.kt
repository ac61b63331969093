package com.obterex.haimen.utils

import androidx.fragment.app.Fragment

import java.util.HashMap

/**
 * retryFragment calls notNulCallBack before it fills the map.
 */
interface CallBack {
    fun isNullCanBack()
    fun notNulCallBack(hashMap:HashMap<String, Fragment>?)
}
