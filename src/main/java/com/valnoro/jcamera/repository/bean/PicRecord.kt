/*
 * Mutable record grouping a list of Record entries under one time string; both fields are var.
 */
package com.valnoro.jcamera.repository.bean

import java.util.ArrayList

data class PicRecord(var time:String,var picList:ArrayList<Record>)
