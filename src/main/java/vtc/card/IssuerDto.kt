package vtc.card

import com.google.gson.annotations.SerializedName

/**
 * Эмитент карты
 *
 */
data class IssuerDto(
  @SerializedName("issuerId")
  val issuerId: Int,

  @SerializedName("title")
  val title: String
)
