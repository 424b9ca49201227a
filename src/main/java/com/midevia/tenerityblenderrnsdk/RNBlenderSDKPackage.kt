/*
 * Registers RNBlenderSDKModule with React Native so JavaScript can reach it, and contributes no
 * view managers.
 */
package com.midevia.tenerityblenderrnsdk

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.ReactPackage

class RNBlenderSDKPackage : ReactPackage {

    override fun createViewManagers(
      reactContext: ReactApplicationContext
    ): MutableList<ViewManager<*, *>> = mutableListOf()

  /**
   * Each call builds a fresh module instance bound to the given react context.
   */
  override fun createNativeModules(
    reactContext: ReactApplicationContext
  ): MutableList<NativeModule> = mutableListOf(RNBlenderSDKModule(reactContext))

}
