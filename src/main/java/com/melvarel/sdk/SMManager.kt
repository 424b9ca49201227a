/*
 * Holds one eagerly created SMManager, which every getInstance call returns.
 */
package com.melvarel.sdk

/**
 * The SDK's single manager
 */
internal class SMManager private constructor() {
  companion object {
    private val instance = SMManager()

    fun getInstance(): SMManager {
      return instance
    }
  }
}
