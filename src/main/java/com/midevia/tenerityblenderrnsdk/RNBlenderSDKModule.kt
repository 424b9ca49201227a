/*
 * React Native native module that JavaScript finds by the name "RNBlenderSDKModule" and that
 * exposes the single constant count = 1.
 */
package com.midevia.tenerityblenderrnsdk

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNBlenderSDKModule internal constructor(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

  override fun getName(): String {
    return "RNBlenderSDKModule"
  }

  override fun getConstants(): MutableMap<String, Any> {
    return hashMapOf("count" to 1)
  }

}
