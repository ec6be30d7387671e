/*
 * Saves an activated card in the private "virtual_card" SharedPreferences. One editor is opened at
 * construction, and saveCard stages each field on it. Nothing reaches storage until commit runs.
 * Byte fields are stored as an unsigned int or as upper-case hex text.
 */
package virtualcard

import android.content.Context
import common.byteArrayToHexString

/** Keeps the card in the app's SharedPreferences: saveCard puts its fields, commit writes them. */
class CardStorage(context: Context) {
  private val editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()

  fun saveCard(card: Card) {
    editor.putInt("cardId", card.cardId)
      .putString("cardExternalCode", card.cardExternalCode)
      .putInt("issuerId", card.issuerId)
      .putString("issuerTitle", card.issuerTitle)
      .putInt("systemId", card.systemId)
      .putString("systemTitle", card.systemTitle)
      .putString("deviceExternalCode", card.deviceExternalCode)
      .putInt("activationNumber", card.activationNumber)
      .putLong("activationDate", card.activationDate.time)
      .putInt("region", card.region.toInt() and 0xFF)
      .putString("uid", card.uid.byteArrayToHexString())
      .putString("dump", card.dump.byteArrayToHexString())
  }

  /**
   * Writes synchronously and returns whether the write succeeded, so call it after saveCard.
   */
  fun commit(): Boolean = editor.commit()

  companion object {
    const val PREFERENCES = "virtual_card"
  }
}
