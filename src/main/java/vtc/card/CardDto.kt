package vtc.card

import com.google.gson.annotations.SerializedName

/**
 * Карта
 *
 */
data class CardDto(
  @SerializedName("cardExternalCode")
  val cardExternalCode: String,

  @SerializedName("cardId")
  val cardId: Int,

  @SerializedName("issuer")
  val issuer: IssuerDto,

  @SerializedName("system")
  val system: SystemDto
)
