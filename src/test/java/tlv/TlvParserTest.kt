/*
 * Checks that getTlvList skips a short item and reads a two-byte long-form length.
 */
package tlv

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class TlvParserTest {
  @Test
  fun skipsItemsAndReadsLongFormLength() {
    val value = ByteArray(300) { it.toByte() }
    // 0x82 means two length bytes follow: 0x01, 0x2C give 300.
    val bytes = byteArrayOf(0x42, 0x01, 0x05, 0x44, 0x82.toByte(), 0x01, 0x2C) + value
    assertArrayEquals(value, TlvParser().parse(bytes).getTlvList(TlvTag(0x44)).bytesValue)
  }
}
