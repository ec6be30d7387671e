/*
 * Runs a full activation through ViCaService against a MockWebServer, encrypting a TLV dump under
 * the test key the way the client decrypts it. activate enqueues one answer, starts the call and
 * pumps the main looper until a callback lands or ten seconds pass. The tests then check the
 * request path, the stored preferences and which callback ran.
 */
package vtc.card

import android.content.Context
import android.os.Looper
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import virtualcard.CardStorage

@RunWith(RobolectricTestRunner::class)
class ViCaServiceTest {
  /**
   * 24 bytes, the DESede key length both sides use.
   */
  private val key = "0123456789abcdefghijklmn".toByteArray()
  private val server = MockWebServer()

  /**
   * Builds a short-form item, so values must stay under 128 bytes.
   */
  private fun tlv(tag: Int, vararg value: Byte) = byteArrayOf(tag.toByte(), value.size.toByte()) + value

  /** The service's JSON answer with [dump] encrypted under the test key. */
  private fun answer(dump: ByteArray): MockResponse {
    val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "DESede"))
    return MockResponse().setBody("""{"card":{"cardExternalCode":"C1","cardId":7,"issuer":{"issuerId":1,
      "title":"I"},"system":{"systemId":2,"title":"S"}},"device":{"activationDate":"2026-01-02T03:04:05",
      "activationNumber":3,"deviceExternalCode":"D1"},"dump":"${Base64.getEncoder().encodeToString(cipher.doFinal(dump))}"}""")
  }

  /** Runs an activation against [response] and returns the callbacks that ran. */
  private fun activate(response: MockResponse): List<String> {
    server.enqueue(response)
    val calls = mutableListOf<String>()
    ViCaService(RuntimeEnvironment.getApplication(), server.url("/").toString(), key)
      .activateCard("activate", "1234", { calls.add("success") }, { calls.add("error") })
    val deadline = System.currentTimeMillis() + 10_000
    while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
      // Idles the main looper in case the callback is delivered there; the sleep lets the network
      // thread progress.
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return calls
  }

  @Test
  fun goodAnswerStoresCardAndCallsSuccess() {
    // Tag 0x42 holds the region, 0x43 the uid and 0x44 the stored dump bytes, all inside 0x61.
    val dump = tlv(0x61, *tlv(0x42, 0x05) + tlv(0x43, 0x0A, 0xBC.toByte()) + tlv(0x44, 0x11, 0x22, 0x33))
    assertEquals(listOf("success"), activate(answer(dump)))
    assertEquals("/activate?otp=1234", server.takeRequest().path)
    val stored = RuntimeEnvironment.getApplication().getSharedPreferences(CardStorage.PREFERENCES, Context.MODE_PRIVATE)
    assertEquals(5, stored.getInt("region", -1))
    assertEquals("0ABC", stored.getString("uid", null))
    assertEquals("112233", stored.getString("dump", null))
  }

  @Test
  fun httpErrorAndBadDumpCallError() {
    assertEquals(listOf("error"), activate(MockResponse().setResponseCode(500)))
    // Dropping tag 0x43 makes the dump unreadable, and that must end in the error callback.
    assertEquals(listOf("error"), activate(answer(tlv(0x61, *tlv(0x42, 0x05) + tlv(0x44, 0x11)))))
  }
}
