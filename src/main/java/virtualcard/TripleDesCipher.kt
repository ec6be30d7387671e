package virtualcard

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** 3DES (DESede/ECB/PKCS5Padding) with the 24-byte key given. */
class TripleDesCipher(private val key: ByteArray) {
  /** Base64-decodes the text and decrypts it. */
  fun decryptRaw(text: String): ByteArray {
    val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "DESede"))
    // Input whose length isn't a multiple of 8, or whose padding is bad, makes doFinal throw.
    return cipher.doFinal(Base64.decode(text, Base64.DEFAULT))
  }
}
