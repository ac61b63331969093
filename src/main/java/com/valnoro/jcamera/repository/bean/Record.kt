/*
 * Holds one record as immutable read-only properties; being a data class, equality, hashCode, copy
 * and toString all cover all 24 constructor properties.
 */
package com.valnoro.jcamera.repository.bean

/**
 * Every parameter is non-nullable with no default, so all must be supplied; content, idd, img,
 * remarks and tenantUrl are typed Any and need casts before use.
 */
data class Record(
    val boxPoints: String,
    val content: Any,
    val createBy: String,
    val createDate: String,
    val date: String,
    val discernEnum: String,
    val discernEnumStr: String,
    val ename: String,
    val id: String,
    val idd: Any,
    val img: Any,
    val imgUrl: String,
    val name: String,
    val remarks: Any,
    val score: Double,
    val sort: Int,
    val status: Int,
    val tenantId: String,
    val tenantUrl: Any,
    val updateBy: String,
    val updateDate: String,
    val userImg: String,
    val uuid: String,
    val version: Int
)
