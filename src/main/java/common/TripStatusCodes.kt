/*
 * Names the trip status codes as the two upper-case hex digits byteArrayToHexString gives a byte,
 * so a one-byte status printed that way matches these strings.
 */
package common

/** Trip status codes, as [byteArrayToHexString] prints them. */
object TripStatusCodes {
  const val STATUS_SUCCESS = "00"
  const val STATUS_NO_TAP = "01"
  const val STATUS_FIRST_TAP = "02"
  const val STATUS_DEVICE_STEP_ONE = "03"
  const val STATUS_DEVICE_STEP_TWO = "04"
  const val STATUS_DEVICE_STEP_THREE = "05"
  const val STATUS_DEVICE_STEP_FOUR = "06"
  const val STATUS_DEVICE_STEP_FIVE = "07"
  const val STATUS_DEVICE_STEP_SIX = "08"
  const val STATUS_TECHNICAL_ERROR = "09"
  const val STATUS_DEVICE_EXPIRED = "0A"
  const val STATUS_DEVICE_NOT_ACTIVATED = "0B"
  const val STATUS_DEVICE_NEED_UPDATE = "0C"
}
