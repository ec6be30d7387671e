/*
 * Holds a decrypted card dump with its region byte and UID, and toString prints all three as hex.
 */
package vtc.card

import common.byteArrayToHexString
import common.byteToHexString

internal class DumpData internal constructor(val dump: ByteArray, val region: Byte, val uid: ByteArray) {
  override fun toString(): String {
    return "DumpData(dump: ${dump.byteArrayToHexString()}, region: ${region.byteToHexString()}, uid: ${uid.byteArrayToHexString()})"
  }
}
