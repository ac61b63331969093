/*
 * Response record holding a code, status, message, date and a Datas payload; token, msg, imgUrl
 * and totalPage are typed Any and need casting.
 */
package com.valnoro.jcamera.repository.bean

data class DiseaseBean(
    val code: Int,
    val data: Datas,
    val date: String,
    val message: String,
    val status: String,
    val token: Any,
    val msg:Any,
    val imgUrl:Any,
    val totalPage:Any
)
