/*
 * Checks under Robolectric three things: what FileWriter writes, FileReader reads back; FileReader
 * hands results to GlobalCallback on the main thread; a missing file gives null, while
 * unserializable content only gives log lines. Each test starts asynchronous work, then polls with
 * waitUntil. waitUntil drains the main looper before each check, so posted callbacks have run by
 * the time the condition is tested.
 */
package com.melvarel.sdk

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FileReaderWriterTest {
  private val context = RuntimeEnvironment.getApplication()
  private val received = mutableListOf<Any?>()
  private val threads = mutableListOf<Thread>()
  /**
   * Records each result and the thread it came on, so tests can assert both the values and that
   * the main looper delivered them.
   */
  private val callback = object : GlobalCallback {
    override fun onAfterProcess(obj: Any?) {
      received.add(obj)
      threads.add(Thread.currentThread())
    }
  }

  /** Runs the main looper until [done] holds; fails after about ten seconds. */
  private fun waitUntil(done: () -> Boolean) {
    repeat(1000) {
      shadowOf(Looper.getMainLooper()).idle()
      if (done()) return
      Thread.sleep(10)
    }
    fail("timed out")
  }

  /**
   * Reads synchronously; runCatching turns any thrown error into null, so polling keeps going
   * instead of failing.
   */
  private fun stored(fileName: String) = runCatching { FileReader().executeRead(context, fileName) }.getOrNull()

  private fun logged(message: String) = ShadowLog.getLogsForTag("SM_SDK").any { it.msg == message }

  @Test
  fun writeReplacesEarlierContentAndReadHandsItBackOnTheMainThread() {
    FileWriter().execute(context, "data", arrayListOf("first"))
    waitUntil { stored("data") == listOf("first") }
    FileWriter().execute(context, "data", arrayListOf("second"))
    waitUntil { stored("data") == listOf("second") }
    FileReader().execute(context, "data", callback)
    waitUntil { received.isNotEmpty() }
    assertEquals(listOf(listOf("second")), received)
    assertEquals(listOf(Looper.getMainLooper().thread), threads)
  }

  @Test
  fun missingFileGivesNullAndUnserializableContentIsOnlyLogged() {
    FileReader().execute(context, "missing", callback)
    waitUntil { received.isNotEmpty() }
    assertEquals(listOf(null), received)

    FileWriter().execute(context, "bad", Any())
    waitUntil { logged("Error writing the file 'bad'") }
    FileReader().execute(context, "bad", callback)
    waitUntil { logged("Error managing the file 'bad'") }
    // One more drain lets any late callback run, so the assert would catch a second result
    // arriving for the bad file.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf(null), received)
  }
}
