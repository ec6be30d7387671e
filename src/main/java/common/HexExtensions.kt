package common

/** Two upper-case hex digits a byte, with no separators. */
fun ByteArray.byteArrayToHexString(): String = joinToString("") { it.byteToHexString() }

/**
 * Masking with 0xFF keeps negative bytes at two digits: -1 prints FF.
 */
fun Byte.byteToHexString(): String = "%02X".format(toInt() and 0xFF)
