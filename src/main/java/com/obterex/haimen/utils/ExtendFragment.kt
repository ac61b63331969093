/*
 * Adds extension functions on FragmentActivity that add, switch, remove and restore fragments in a
 * container. showFragment records the last fragment it showed in the top-level fragment variable.
 * On the next switch, it hides that fragment and shows or adds the new one in one transaction.
 * retryFragment is for activity creation: after the activity is recreated, it maps the fragments
 * already present by simple class name and passes them to CallBack. Callers can then reuse those
 * fragments instead of adding duplicates.
 */
package com.obterex.haimen.utils

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.util.HashMap

const val TAG = "frag_showFragment"
/**
 * This variable is shared by every activity that calls showFragment, and neither clearFragment nor
 * removeFragment clears it.
 */
var fragment: Fragment? = null


public fun FragmentActivity.addFragment(res: Int, fragment: Fragment, string: String? = fragment.javaClass.simpleName) {
    // replace removes any other fragment in the container, and the tag defaults to the fragment's
    // simple class name.
    supportFragmentManager.beginTransaction().replace(res, fragment, string).commitAllowingStateLoss()
}

/**
 * 显示并隐藏 Fragment
 */
fun FragmentActivity.showFragment(res:Int,mFragment: Fragment?,simpleName: String? = null) {
    if (mFragment == null){
        return
    }
    try {
        val fm = supportFragmentManager.beginTransaction()
        //获取所有 fragment
        val childFragments = supportFragmentManager.fragments
        //设置目标-隐藏
        if (fragment != null && childFragments.contains(fragment)) {
            fm.hide(fragment!!)
        }
        //判断要显示的的 fragment 是不是已添加
        if (childFragments.contains(mFragment) && mFragment.isAdded) {
            //如果添加了就直接显示
            fm.show(mFragment)
        } else {
            //如果没有添加就添加进去
            fm.add(res, mFragment, if (simpleName == null) mFragment.javaClass.simpleName else simpleName)
        }
        // This is stored before commit so that the next call hides this fragment; if commit
        // throws, the variable has still been updated.
        fragment = mFragment
        //提交更改
        fm.commit()
    } catch (e: Exception) {
        e.printStackTrace()
        Log.d(TAG, "showFragment: " + e.message)
    }
}

//移除所有找到的fragment
fun FragmentActivity.clearFragment(){
    try {
        val childFragments = supportFragmentManager.fragments
        val fm = supportFragmentManager.beginTransaction()
        childFragments.forEach { mFragment->
            fm.hide(mFragment)
            fm.remove(mFragment)
        }
        // commitAllowingStateLoss still commits after state is saved; hide and remove for each
        // fragment go into this one transaction.
        fm.commitAllowingStateLoss()
    } catch (e: Exception) {
    }
}

//移除指定的fragment
fun FragmentActivity.removeFragment(fragment: Fragment?){
    if (fragment == null){
        return
    }
    supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
}

//当系统内存不足activity会回收并重新创建，为避免fragment重叠问题此时调用；savedInstanceState为空时回调isNullCanBack，否则将已有的fragment按类名放入hashMap
fun FragmentActivity.retryFragment(savedInstanceState: Bundle?, hashMap:HashMap<String, Fragment>?,mCallBack: CallBack) {
    // A null bundle means the activity is being created fresh, so there are no earlier fragments
    // to reuse.
    if(savedInstanceState==null){
       mCallBack.isNullCanBack()
    } else{
       // Fragments of the same class share one key, so for each class name only the last fragment
       // in the list is kept. A null map collects nothing, but the callback is still called with
       // null.
       supportFragmentManager.fragments.forEach { mFragment->
           hashMap?.put(mFragment.javaClass.simpleName.toString(), mFragment)
       }
       mCallBack.notNulCallBack(hashMap)
    }
}
