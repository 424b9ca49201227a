package com.melvarel.sdk

import android.util.Log

/**
 * The SDK's log, written to Android's log
 */
internal object SMLog {
  fun e(tag: String, message: String, throwable: Throwable) {
    Log.e(tag, message, throwable)
  }
}
