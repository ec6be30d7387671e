package virtualcard

import vtc.card.DumpParser
import vtc.card.VirtualCardInfoDto

/** Maps the service's answer to a [Card], decoding its dump through [DumpParser]. */
class CardMapper internal constructor(private val dumpParser: DumpParser) {
  fun toCard(dto: VirtualCardInfoDto): Card {
    // Decoding comes first, so a dump that fails to parse throws and no Card is built.
    val dumpData = dumpParser.parseDump(dto.dump)
    return Card(
      dto.card.cardId, dto.card.cardExternalCode, dto.card.issuer.issuerId, dto.card.issuer.title,
      dto.card.system.systemId, dto.card.system.title, dto.device.deviceExternalCode,
      dto.device.activationNumber, dto.device.activationDate, dumpData.region, dumpData.uid, dumpData.dump
    )
  }
}
