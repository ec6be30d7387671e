package logging

import android.util.Log

/** Writes the project's log lines to android.util.Log. */
object Logger {
  fun log(tag: String, message: String) {
    // Every message goes at debug level, with tag and text passed through unchanged.
    Log.d(tag, message)
  }
}
