/*
 * Decrypts an encrypted dump string with the triple DES cipher, parses the plain bytes as TLV, and
 * takes the region, UID and dump bytes from a single outer container to build a DumpData. The
 * companion constants give the tag values used for each lookup.
 */
package vtc.card

import tlv.TlvParser
import tlv.TlvTag
import virtualcard.TripleDesCipher

internal class DumpParser internal constructor(private val decoder: TripleDesCipher) {
  private val tlvParser = TlvParser()

  fun parseDump(dump: String): DumpData {
    val decodedDump = decoder.decryptRaw(dump)
    // Регион, UID и дамп карты лежат внутри общего контейнера
    val container = tlvParser.parse(decodedDump).getTlvList(TlvTag(CONTAINER_TAG))
    val regionTlv = container.getTlvList(TlvTag(REGION_TAG))
    val uidTlv = container.getTlvList(TlvTag(UID_TAG))
    val dumpBytes = container.getTlvList(TlvTag(DUMP_DATA_TAG)).bytesValue
    // Only the first byte of the region value is kept, and an empty region value throws here.
    val region = regionTlv.bytesValue[0]
    val uid = uidTlv.bytesValue

    return DumpData(dumpBytes, region, uid)
  }

  companion object {
    private const val CONTAINER_TAG = 0x61
    private const val REGION_TAG = 0x42
    private const val UID_TAG = 0x43
    private const val DUMP_DATA_TAG = 0x44
  }
}
