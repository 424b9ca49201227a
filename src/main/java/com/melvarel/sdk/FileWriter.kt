/*
 * Writes one object to a private app file with Java serialization in the background. execute
 * launches on the dispatcher (IO), so the whole write runs off the main thread. It returns no
 * result or callback, and failures are only logged under the SM_SDK tag.
 */
package com.melvarel.sdk

import android.content.Context
import androidx.annotation.VisibleForTesting
import java.io.FileOutputStream
import java.io.ObjectOutput
import java.io.ObjectOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The class to write a file asynchronously
 */
internal class FileWriter {
  /**
   * Execute the write process in async way
   */
  fun execute(context: Context, fileName: String, content: Any) {
    val exceptionHandler = CoroutineExceptionHandler { _, ex ->
      SMLog.e("SM_SDK", "Error writing the file '$fileName'", ex)
    }
    // Adding the dispatcher to the context replaces MainScope's main dispatcher for this
    // coroutine.
    MainScope().launch(dispatcher + exceptionHandler) {
      try {
        executeWrite(context, fileName, content)
      } catch (e: Exception) {
        SMLog.e("SM_SDK", "Error writing the file '$fileName'", e)
      }
    }
  }

  fun executeWrite(context: Context, fileName: String, content: Any) {
    // MODE_PRIVATE replaces any existing file content with the new object.
    val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
    fos.use {
      val oos = getObjectOutput(fos)
      // content must be Serializable, or writeObject throws and the error is logged at the catch
      // above; closing oos flushes its buffer before fos closes.
      oos.use { oos.writeObject(content) }
    }
  }

  @VisibleForTesting
  val dispatcher: CoroutineDispatcher
    get() = Dispatchers.IO

  @VisibleForTesting
  fun getSMManager(): SMManager {
    return SMManager.getInstance()
  }

  @VisibleForTesting
  fun getObjectOutput(fos: FileOutputStream): ObjectOutput {
    return ObjectOutputStream(fos)
  }
}
