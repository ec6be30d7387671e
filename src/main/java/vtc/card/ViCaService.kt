package vtc.card

import android.content.Context
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import virtualcard.CardMapper
import virtualcard.CardStorage
import virtualcard.TripleDesCipher

/**
 * Card activation's start: talks to the card service at [baseUrl], decodes dumps with [dumpKey] and
 * stores the card through [CardStorage].
 */
class ViCaService(context: Context, baseUrl: String, dumpKey: ByteArray) {
  /**
   * Dates come without a zone, so Gson reads them in the device's default time zone.
   */
  private val api = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()))
    .build()
    .create(VirtualCardApi::class.java)

  /**
   * Each ViCaService builds its own storage and decoding chain, and the key reaches only
   * TripleDesCipher.
   */
  private val activator = CardActivator(api, CardStorage(context), CardMapper(DumpParser(TripleDesCipher(dumpKey))))

  /** Activates the card at [url] with [otp]; exactly one of the callbacks runs. */
  fun activateCard(url: String, otp: String, onSuccess: () -> Unit, onError: () -> Unit) {
    activator.activateCard(url, otp, onSuccess, onError)
  }
}
