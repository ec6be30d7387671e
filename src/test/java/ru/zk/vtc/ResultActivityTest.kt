/*
 * Checks through Robolectric how ResultActivity reacts to a one-byte status code: which text and
 * icon it shows, and that it finishes after about three seconds. For an outdated device it also
 * checks the update sheet, which either opens the update deep link or closes the screen. Each test
 * builds the activity with start and reads dialogs through ShadowDialog.
 */
package ru.zk.vtc

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import virtualcard.R

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
  /** Starts the screen; only an outdated device gets `updated_flag` = false, else it is missing. */
  private fun start(code: Byte, outdated: Boolean = false): ResultActivity {
    val intent = Intent().putExtra("status_code", byteArrayOf(code))
    if (outdated) intent.putExtra("updated_flag", false)
    return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
  }

  private fun assertShows(activity: ResultActivity, text: Int, icon: Int) {
    assertEquals(activity.getString(text), activity.findViewById<TextView>(R.id.status_message).text)
    // Compares the resource id the ImageView's drawable was created from, so the icon check is by
    // id, not by pixels.
    assertEquals(icon, shadowOf(activity.findViewById<ImageView>(R.id.ic_status).drawable).createdFromResId)
  }

  /**
   * Advances the paused main looper's clock, running any delayed posts that come due.
   */
  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  @Test
  fun codeShowsItsStatusAndFinishesAfterThreeSeconds() {
    // No-tap without the flag counts as updated: no sheet; setup itself moves the clock a few ms.
    val activity = start(0x01)
    assertShows(activity, R.string.status_no_tap, R.drawable.ic_status_no_tap)
    assertNull(ShadowDialog.getLatestDialog())
    // 2900 ms plus setup's few ms is still short of the three-second delay; the next 100 ms
    // crosses it.
    idle(2900)
    assertFalse(activity.isFinishing)
    idle(100)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun unknownCodeShowsDefaultAndStepTwoSharesExpiredText() {
    assertShows(start(0x7F), R.string.status_default, R.drawable.ic_status_default)
    // The icon stays default even though the text matches the expired status.
    assertShows(start(0x04), R.string.status_device_expired, R.drawable.ic_status_default)
  }

  @Test
  fun updateOpensDeepLinkAndDismisses() {
    val activity = start(0x01, outdated = true)
    val sheet = ShadowDialog.getLatestDialog()
    assertTrue(sheet.isShowing)
    sheet.findViewById<TextView>(R.id.update_button).performClick()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, started.action)
    assertEquals(Uri.parse("transit-app://card-service.example/deviceId/update"), started.data)
    assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    assertFalse(sheet.isShowing)
    // Updating dismisses the sheet but leaves the screen open, unlike close.
    assertFalse(activity.isFinishing)
  }

  @Test
  fun closeDismissesAndFinishes() {
    val activity = start(0x01, outdated = true)
    val sheet = ShadowDialog.getLatestDialog()
    sheet.findViewById<TextView>(R.id.close_button).performClick()
    assertFalse(sheet.isShowing)
    assertTrue(activity.isFinishing)
  }
}
