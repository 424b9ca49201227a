package com.melvarel.sdk

/**
 * Receives the result of an asynchronous process, on the main thread
 */
interface GlobalCallback {
  fun onAfterProcess(obj: Any?)
}
