package tlv

/** A one-byte BER-TLV tag (0x61, 0x42, ...). */
data class TlvTag(val value: Int)

class TlvParser {
  fun parse(bytes: ByteArray): TlvList = TlvList(bytes)
}

/**
 * BER-TLV items over [bytesValue]. getTlvList finds the first item with the tag among the top-level
 * ones and returns the items of its value; a missing tag throws.
 */
class TlvList(val bytesValue: ByteArray) {
  fun getTlvList(tag: TlvTag): TlvList {
    var i = 0
    while (i < bytesValue.size) {
      val t = bytesValue[i++].toInt() and 0xFF
      var length = bytesValue[i++].toInt() and 0xFF
      // Long form: the low bits count the length bytes that follow.
      if (length and 0x80 != 0) {
        val count = length and 0x7F
        length = 0
        // Example: 82 01 2C reads two length bytes, giving 0x012C = 300.
        repeat(count) { length = (length shl 8) or (bytesValue[i++].toInt() and 0xFF) }
      }
      // The first top-level match wins, and its value bytes are copied into a new list.
      if (t == tag.value) return TlvList(bytesValue.copyOfRange(i, i + length))
      i += length
    }
    throw IllegalArgumentException("TLV tag %X not found".format(tag.value))
  }
}
