package com.obterex.haimen.utils

import androidx.fragment.app.Fragment

import java.util.HashMap

/**
 * retryFragment calls notNulCallBack once it has filled the map.
 */
interface CallBack {
    fun isNullCanBack()
    fun notNulCallBack(hashMap:HashMap<String, Fragment>?)
}
