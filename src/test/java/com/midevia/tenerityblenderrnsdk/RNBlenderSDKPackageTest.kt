/*
 * Checks that RNBlenderSDKPackage gives a new RNBlenderSDKModule on each createNativeModules call.
 * The module must be named RNBlenderSDKModule, expose the constant count = 1, and come with no
 * view managers.
 */
package com.midevia.tenerityblenderrnsdk

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RNBlenderSDKPackageTest {
  @Test
  fun registersOneModuleThatJavaScriptFindsByNameWithItsConstants() {
    val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    val reactPackage = RNBlenderSDKPackage()
    // single() fails the test if the package returns zero modules or more than one.
    val module = reactPackage.createNativeModules(context).single() as RNBlenderSDKModule
    assertNotSame(module, reactPackage.createNativeModules(context).single())
    assertEquals("RNBlenderSDKModule", module.name)
    assertEquals(mapOf("count" to 1), module.constants)
    assertTrue(reactPackage.createViewManagers(context).isEmpty())
  }
}
