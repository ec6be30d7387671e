/*
 * Activates a card with an OTP through an asynchronous API call, then maps the returned card info,
 * saves and commits it to storage, and reports the outcome through one of two callbacks. An
 * unsuccessful response, an empty body, a network failure, or any exception during mapping or
 * saving leads to the negative callback.
 */
package vtc.card

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import virtualcard.CardMapper
import virtualcard.CardStorage

class CardActivator internal constructor(private val api: VirtualCardApi, private val repository: CardStorage, private val converter: CardMapper) {

  internal fun activateCard(url: String, otp: String, positiveCallback: () -> Unit, negativeCallback: () -> Unit) {
    Logger.log("VTC ViCaService", "card activation")

    api.activateCard(url, otp).enqueue(object : Callback<VirtualCardInfoDto> {
      override fun onResponse(call: Call<VirtualCardInfoDto>, response: Response<VirtualCardInfoDto>) {
        Logger.log("VTC ViCaService", "activateCard response received")

        // The body is checked for null here, so the assertion below holds.
        if (response.isSuccessful && response.body() != null) {
          try {

            val card = converter.toCard(response.body()!!)
            Logger.log("VTC ViCaService", "activateCard card: $card")
            repository.saveCard(card)
            repository.commit()
            // The positive callback runs only after both saveCard and commit return without
            // throwing.
            positiveCallback.invoke()
          } catch (e: Exception) {
            negativeCallback.invoke()
          }

        } else {
          negativeCallback.invoke()
        }
      }

      override fun onFailure(call: Call<VirtualCardInfoDto>, t: Throwable) {
        t.printStackTrace()
        negativeCallback.invoke()
      }
    })
  }
}
