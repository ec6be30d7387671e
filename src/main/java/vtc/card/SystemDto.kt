package vtc.card

import com.google.gson.annotations.SerializedName

/**
 * Система карты
 *
 */
data class SystemDto(
  @SerializedName("systemId")
  val systemId: Int,

  @SerializedName("title")
  val title: String
)
