package vtc.card

import com.google.gson.annotations.SerializedName

/**
 * Данные о ВК
 *
 */
data class VirtualCardInfoDto(
  @SerializedName("card")
  val card: CardDto,

  @SerializedName("device")
  val device: DeviceDto,

  @SerializedName("dump")
  val dump: String
)
