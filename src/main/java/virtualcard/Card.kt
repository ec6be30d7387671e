package virtualcard

import java.util.Date

/** An activated card: the service's data and the parsed dump. */
data class Card(
  val cardId: Int,
  val cardExternalCode: String,
  val issuerId: Int,
  val issuerTitle: String,
  val systemId: Int,
  val systemTitle: String,
  val deviceExternalCode: String,
  val activationNumber: Int,
  val activationDate: Date,
  val region: Byte,
  val uid: ByteArray,
  val dump: ByteArray
)
