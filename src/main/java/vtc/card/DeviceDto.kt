package vtc.card

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Устройство
 *
 */
data class DeviceDto(
  @SerializedName("activationDate")
  val activationDate: Date,

  @SerializedName("activationNumber")
  val activationNumber: Int,

  @SerializedName("deviceExternalCode")
  val deviceExternalCode: String
)
