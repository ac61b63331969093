/*
 * Holds a nullable time string and a nullable list of picture strings, both defaulting to null.
 */
package com.valnoro.jcamera.entry

data class HistoryPicBean(var time:String?=null,var piclist:ArrayList<String>?=null)
