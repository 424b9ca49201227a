/*
 * Reads one Java-serialized object from the app's private file storage and hands it to a
 * caller-supplied callback. execute starts a coroutine in a new main scope. It runs executeRead on
 * the dispatcher through async, then awaits the result back on the main thread and passes it to
 * onAfterProcess. Read and callback failures are logged under the SM_SDK tag instead of being
 * rethrown.
 */
package com.melvarel.sdk

import android.content.Context
import androidx.annotation.VisibleForTesting
import java.io.FileInputStream
import java.io.ObjectInput
import java.io.ObjectInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The class to read a file asynchronously
 */
internal class FileReader {
  fun execute(context: Context, fileName: String, callback: GlobalCallback?) {
    val exceptionHandler = CoroutineExceptionHandler { _, ex ->
      SMLog.e("SM_SDK", "Error reading the file '$fileName'", ex)
    }
    MainScope().launch(exceptionHandler) {
      // The file access runs on the dispatcher (IO), and await resumes on the main thread before
      // the callback is invoked.
      val job = async(dispatcher) { executeRead(context, fileName) }
      try {
        // The callback gets null when the file is missing or empty; with a null callback the read
        // still happens and the result is dropped.
        callback?.onAfterProcess(job.await())
      } catch (e: Exception) {
        SMLog.e("SM_SDK", "Error managing the file '$fileName'", e)
      }
    }
  }

  fun executeRead(context: Context, fileName: String): Any? {
    var obj: Any? = null
    val file = context.getFileStreamPath(fileName)
    // An empty file is skipped because ObjectInputStream reads a stream header when constructed
    // and would fail on zero bytes.
    if (file != null && file.exists() && file.length() > 0) {
      val fileInputStream = context.openFileInput(fileName)
      fileInputStream.use {
        val inputStream = getObjectInput(fileInputStream)
        inputStream.use { obj = inputStream.readObject() }
      }
    }
    return obj
  }

  /**
   * The dispatcher is exposed as a getter so tests can substitute it.
   */
  @VisibleForTesting
  val dispatcher: CoroutineDispatcher
    get() = Dispatchers.IO

  @VisibleForTesting
  fun getSMManager(): SMManager {
    return SMManager.getInstance()
  }

  @VisibleForTesting
  fun getObjectInput(fileInputStream: FileInputStream): ObjectInput {
    return ObjectInputStream(fileInputStream)
  }
}
