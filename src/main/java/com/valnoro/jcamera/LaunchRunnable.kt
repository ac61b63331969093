/*
 * A single shared Runnable whose run has no effect.
 */
package com.valnoro.jcamera

internal object LaunchRunnable : Runnable {
    override fun run() {
    }

}
