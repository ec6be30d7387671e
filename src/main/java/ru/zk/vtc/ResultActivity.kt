/*
 * Shows an icon and message chosen from a status code that the launching intent passes as a byte
 * array. The activity then either closes itself after three seconds or, for the no-tap status with
 * the update flag false, shows a bottom sheet offering a device update. The status bytes are
 * turned into a hex string and matched against TripStatusCodes constants in two separate lookups,
 * one for the icon and one for the text. Unknown or missing codes fall back to default resources.
 * From the bottom sheet the user either opens an external view intent, which dismisses the sheet,
 * or closes the sheet, which also finishes the activity.
 */
package ru.zk.vtc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.TripStatusCodes
import common.byteArrayToHexString
import virtualcard.R

/**
 * Активити для отображения результата по коду статуса
 */
class ResultActivity : AppCompatActivity() {
  private lateinit var statusIcon: ImageView
  private lateinit var statusMessage: TextView
  /**
   * Created in onCreate with a custom theme, but it gets content and is shown only by showDialog.
   */
  private lateinit var bottomSheetDialog: BottomSheetDialog

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_result)
    statusIcon = findViewById(R.id.ic_status)
    statusMessage = findViewById(R.id.status_message)
    bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)

    // A missing extra gives null, which both resolvers map to the default icon and message.
    val statusCode = intent.getByteArrayExtra("status_code")
    // The default of true means an intent without this extra never opens the update dialog and
    // always takes the timed close.
    val isUpdated = intent.getBooleanExtra("updated_flag", true)

    showStatus(statusCode)

    // The dialog needs both conditions: STATUS_NO_TAP with updated_flag false shows it, while
    // STATUS_NO_TAP with the flag absent goes to the delayed finish. A null statusCode yields null
    // here, which never equals the constant.
    if (statusCode?.byteArrayToHexString() == TripStatusCodes.STATUS_NO_TAP && !isUpdated) {
      showDialog()

    } else {
      // Runs finish on the main thread 3000 ms later; the dialog branch has no such timer, so the
      // activity stays open until the user acts.
      Handler(Looper.getMainLooper()).postDelayed({
        finish()
      }, 3000)
    }
  }

  /**
   * Only four codes have their own icon, so codes that have their own message, such as
   * STATUS_SUCCESS, still get the default icon.
   */
  private fun resolveIconRes(statusCode: ByteArray?): Int {
    return when (statusCode?.byteArrayToHexString()) {
      TripStatusCodes.STATUS_NO_TAP -> R.drawable.ic_status_no_tap
      TripStatusCodes.STATUS_FIRST_TAP -> R.drawable.ic_status_first_tap
      TripStatusCodes.STATUS_DEVICE_STEP_FIVE -> R.drawable.ic_status_step_five
      TripStatusCodes.STATUS_DEVICE_STEP_SIX -> R.drawable.ic_status_step_six
      else -> R.drawable.ic_status_default
    }
  }

  /**
   * STEP_TWO and EXPIRED share one string, and any unmatched value, including null, gets the
   * default message.
   */
  private fun resolveMessageRes(statusCode: ByteArray?): Int {
    return when (statusCode?.byteArrayToHexString()) {
      TripStatusCodes.STATUS_NO_TAP -> R.string.status_no_tap
      TripStatusCodes.STATUS_TECHNICAL_ERROR -> R.string.status_technical_error
      TripStatusCodes.STATUS_DEVICE_STEP_TWO, TripStatusCodes.STATUS_DEVICE_EXPIRED -> R.string.status_device_expired
      TripStatusCodes.STATUS_DEVICE_STEP_ONE -> R.string.status_device_step_one
      TripStatusCodes.STATUS_DEVICE_NOT_ACTIVATED -> R.string.status_device_not_activated
      TripStatusCodes.STATUS_DEVICE_STEP_THREE -> R.string.status_device_step_three
      TripStatusCodes.STATUS_DEVICE_STEP_FOUR -> R.string.status_device_step_four
      TripStatusCodes.STATUS_FIRST_TAP -> R.string.status_first_tap
      TripStatusCodes.STATUS_DEVICE_STEP_FIVE -> R.string.status_device_step_five
      TripStatusCodes.STATUS_DEVICE_STEP_SIX -> R.string.status_device_step_six
      TripStatusCodes.STATUS_SUCCESS -> R.string.status_success
      TripStatusCodes.STATUS_DEVICE_NEED_UPDATE -> R.string.status_device_need_update
      else -> R.string.status_default
    }
  }

  private fun showStatus(statusCode: ByteArray?) {
    statusIcon.setImageResource(resolveIconRes(statusCode))
    statusMessage.text = resources.getString(resolveMessageRes(statusCode))
  }

  private fun showDialog() {
    bottomSheetDialog.setContentView(R.layout.bottom_sheet_update)

    val updateButton = bottomSheetDialog.findViewById<Button>(R.id.update_button)
    val closeButton = bottomSheetDialog.findViewById<TextView>(R.id.close_button)

    // The safe calls skip a listener when the inflated layout has no view with that id.
    updateButton?.setOnClickListener { openDeviceUpdate() }
    closeButton?.setOnClickListener { closeDialog() }

    bottomSheetDialog.show()
  }

  private fun openDeviceUpdate() {
    val intent = Intent(Intent.ACTION_VIEW).apply {
      setData(Uri.parse("transit-app://card-service.example/deviceId/update"))
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    // Only the sheet is dismissed here and the activity is not finished, unlike in closeDialog.
    bottomSheetDialog.dismiss()
  }

  private fun closeDialog() {
    bottomSheetDialog.dismiss()
    finish()
  }
}
