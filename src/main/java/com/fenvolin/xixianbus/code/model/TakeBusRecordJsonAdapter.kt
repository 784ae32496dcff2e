/*
 * Converts TakeBusRecord objects to and from JSON objects with Moshi, in one property-by-property
 * pass in each direction. The constructor gets one adapter per value type from the supplied Moshi
 * instance, and fromJson and toJson both send their properties through those shared adapters.
 * fromJson matches keys against a fixed name table and collects values in locals. It then copies
 * them onto a default-constructed TakeBusRecord, so keys missing from the input keep that object's
 * defaults. toJson writes all 23 properties in one fixed order, and the coupon and lottery lists
 * go to whatever element adapters Moshi resolves.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TakeBusRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TakeBusRecord>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson are keyed to those indices. Inserting or reordering a name silently shifts every
   * later branch onto the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actualOrderTime", "cardId",
      "cardType", "carryCode", "carryNo", "coupList", "createTime", "lineShort", "lottyList",
      "offStationName", "orderPrice", "orderTag", "orderType", "outTradeNo", "payPrice", "payType",
      "proprietorName", "respTradeNo", "stationName", "status", "tradeCode", "tradeDescription",
      "tradeMessage")

  /**
   * This one String adapter serves every string property. The trailing name only labels the lookup
   * and does not tie the adapter to actualOrderTime.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "actualOrderTime")

  /**
   * The parameterized List type makes Moshi resolve an element adapter for CoupListEntity, so each
   * list entry is decoded by that element adapter.
   */
  private val nullableListOfCoupListEntityAdapter:
      JsonAdapter<List<TakeBusRecord.CoupListEntity>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, TakeBusRecord.CoupListEntity::class.java), emptySet(), "coupList")

  private val nullableListOfLottyListEntityAdapter:
      JsonAdapter<List<TakeBusRecord.LottyListEntity>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, TakeBusRecord.LottyListEntity::class.java), emptySet(), "lottyList")

  /**
   * Shared by orderPrice, orderType, payType and status. It is the non-null Int adapter, so a JSON
   * null fails here, and a fractional number such as 1.5 is rejected instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "orderPrice")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "payPrice")

  /**
   * The capacity 35 is exactly the output length: 21 chars for "GeneratedJsonAdapter(", plus 13
   * for "TakeBusRecord", plus 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TakeBusRecord").append(')') }

  override fun fromJson(reader: JsonReader): TakeBusRecord {
    // A null local means the key has not been seen yet, or that a nullable key arrived with an
    // explicit JSON null. For string and list properties, the matching Set flag below tells these
    // two cases apart.
    var actualOrderTime: String? = null
    var cardId: String? = null
    var cardType: String? = null
    var carryCode: String? = null
    var carryNo: String? = null
    var coupList: List<TakeBusRecord.CoupListEntity>? = null
    var createTime: String? = null
    var lineShort: String? = null
    var lottyList: List<TakeBusRecord.LottyListEntity>? = null
    var offStationName: String? = null
    var orderPrice: Int? = null
    var orderTag: String? = null
    var orderType: Int? = null
    var outTradeNo: String? = null
    var payPrice: Double? = null
    var payType: Int? = null
    var proprietorName: String? = null
    var respTradeNo: String? = null
    var stationName: String? = null
    var status: Int? = null
    var tradeCode: String? = null
    var tradeDescription: String? = null
    var tradeMessage: String? = null
    reader.beginObject()
    // Each flag flips to 1 when its key is read, even if the value was null. Only the nullable
    // properties have one, because the Int and Double properties can never legitimately hold null
    // after a read.
    var actualOrderTimeSet: Int = 0
    var cardIdSet: Int = 0
    var cardTypeSet: Int = 0
    var carryCodeSet: Int = 0
    var carryNoSet: Int = 0
    var coupListSet: Int = 0
    var createTimeSet: Int = 0
    var lineShortSet: Int = 0
    var lottyListSet: Int = 0
    var offStationNameSet: Int = 0
    var orderTagSet: Int = 0
    var outTradeNoSet: Int = 0
    var proprietorNameSet: Int = 0
    var respTradeNoSet: Int = 0
    var stationNameSet: Int = 0
    var tradeCodeSet: Int = 0
    var tradeDescriptionSet: Int = 0
    var tradeMessageSet: Int = 0
    // A key that appears twice is read twice, and the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          actualOrderTime = nullableStringAdapter.fromJson(reader)
          actualOrderTimeSet = 1
        }
        1 -> {
          cardId = nullableStringAdapter.fromJson(reader)
          cardIdSet = 1
        }
        2 -> {
          cardType = nullableStringAdapter.fromJson(reader)
          cardTypeSet = 1
        }
        3 -> {
          carryCode = nullableStringAdapter.fromJson(reader)
          carryCodeSet = 1
        }
        4 -> {
          carryNo = nullableStringAdapter.fromJson(reader)
          carryNoSet = 1
        }
        5 -> {
          coupList = nullableListOfCoupListEntityAdapter.fromJson(reader)
          coupListSet = 1
        }
        6 -> {
          createTime = nullableStringAdapter.fromJson(reader)
          createTimeSet = 1
        }
        7 -> {
          lineShort = nullableStringAdapter.fromJson(reader)
          lineShortSet = 1
        }
        8 -> {
          lottyList = nullableListOfLottyListEntityAdapter.fromJson(reader)
          lottyListSet = 1
        }
        9 -> {
          offStationName = nullableStringAdapter.fromJson(reader)
          offStationNameSet = 1
        }
        10 -> {
          // An explicit null throws a JsonDataException that names the property and the reader
          // path. A missing key leaves orderPrice null, and the copy step then keeps the default.
          orderPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderPrice",
              "orderPrice", reader)
        }
        11 -> {
          orderTag = nullableStringAdapter.fromJson(reader)
          orderTagSet = 1
        }
        12 -> {
          orderType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderType",
              "orderType", reader)
        }
        13 -> {
          outTradeNo = nullableStringAdapter.fromJson(reader)
          outTradeNoSet = 1
        }
        14 -> {
          payPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payPrice",
              "payPrice", reader)
        }
        15 -> {
          payType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payType", "payType",
              reader)
        }
        16 -> {
          proprietorName = nullableStringAdapter.fromJson(reader)
          proprietorNameSet = 1
        }
        17 -> {
          respTradeNo = nullableStringAdapter.fromJson(reader)
          respTradeNoSet = 1
        }
        18 -> {
          stationName = nullableStringAdapter.fromJson(reader)
          stationNameSet = 1
        }
        19 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        20 -> {
          tradeCode = nullableStringAdapter.fromJson(reader)
          tradeCodeSet = 1
        }
        21 -> {
          tradeDescription = nullableStringAdapter.fromJson(reader)
          tradeDescriptionSet = 1
        }
        22 -> {
          tradeMessage = nullableStringAdapter.fromJson(reader)
          tradeMessageSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value pending. skipValue consumes it, including a
          // nested object or array, so the next hasNext call lands on the following key.
          reader.skipValue()
        }
      }
    }
    // This must run after the loop has consumed every name. Otherwise the reader is left inside
    // this object and the caller's next read is misaligned.
    reader.endObject()
    // Building the object with its no-arg constructor supplies the defaults that absent keys fall
    // back to.
    val result = TakeBusRecord()
    // Example: with no actualOrderTime key, the flag stays 0 and the default is kept. With
    // "actualOrderTime": null, the flag is 1, so the property is set to null even if the default
    // was non-null.
    result.actualOrderTime = if (actualOrderTimeSet == 0) result.actualOrderTime else
        actualOrderTime
    result.cardId = if (cardIdSet == 0) result.cardId else cardId
    result.cardType = if (cardTypeSet == 0) result.cardType else cardType
    result.carryCode = if (carryCodeSet == 0) result.carryCode else carryCode
    result.carryNo = if (carryNoSet == 0) result.carryNo else carryNo
    result.coupList = if (coupListSet == 0) result.coupList else coupList
    result.createTime = if (createTimeSet == 0) result.createTime else createTime
    result.lineShort = if (lineShortSet == 0) result.lineShort else lineShort
    result.lottyList = if (lottyListSet == 0) result.lottyList else lottyList
    result.offStationName = if (offStationNameSet == 0) result.offStationName else offStationName
    // The primitive properties use Elvis instead of a flag, because their locals can be null only
    // when the key was absent.
    result.orderPrice = orderPrice ?: result.orderPrice
    result.orderTag = if (orderTagSet == 0) result.orderTag else orderTag
    result.orderType = orderType ?: result.orderType
    result.outTradeNo = if (outTradeNoSet == 0) result.outTradeNo else outTradeNo
    result.payPrice = payPrice ?: result.payPrice
    result.payType = payType ?: result.payType
    result.proprietorName = if (proprietorNameSet == 0) result.proprietorName else proprietorName
    result.respTradeNo = if (respTradeNoSet == 0) result.respTradeNo else respTradeNo
    result.stationName = if (stationNameSet == 0) result.stationName else stationName
    result.status = status ?: result.status
    result.tradeCode = if (tradeCodeSet == 0) result.tradeCode else tradeCode
    result.tradeDescription = if (tradeDescriptionSet == 0) result.tradeDescription else
        tradeDescription
    result.tradeMessage = if (tradeMessageSet == 0) result.tradeMessage else tradeMessage
    return result
  }

  /**
   * Writes every property on every call, including nulls, in the same order as the options table.
   * Whether a null pair is emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: TakeBusRecord?) {
    // A null TakeBusRecord is refused here, so a nullable value needs this adapter wrapped with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actualOrderTime")
    nullableStringAdapter.toJson(writer, value.actualOrderTime)
    writer.name("cardId")
    nullableStringAdapter.toJson(writer, value.cardId)
    writer.name("cardType")
    nullableStringAdapter.toJson(writer, value.cardType)
    writer.name("carryCode")
    nullableStringAdapter.toJson(writer, value.carryCode)
    writer.name("carryNo")
    nullableStringAdapter.toJson(writer, value.carryNo)
    writer.name("coupList")
    nullableListOfCoupListEntityAdapter.toJson(writer, value.coupList)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("lineShort")
    nullableStringAdapter.toJson(writer, value.lineShort)
    writer.name("lottyList")
    nullableListOfLottyListEntityAdapter.toJson(writer, value.lottyList)
    writer.name("offStationName")
    nullableStringAdapter.toJson(writer, value.offStationName)
    writer.name("orderPrice")
    intAdapter.toJson(writer, value.orderPrice)
    writer.name("orderTag")
    nullableStringAdapter.toJson(writer, value.orderTag)
    writer.name("orderType")
    intAdapter.toJson(writer, value.orderType)
    writer.name("outTradeNo")
    nullableStringAdapter.toJson(writer, value.outTradeNo)
    writer.name("payPrice")
    // payPrice is a Double, so it goes through doubleAdapter and is not converted to Int.
    doubleAdapter.toJson(writer, value.payPrice)
    writer.name("payType")
    intAdapter.toJson(writer, value.payType)
    writer.name("proprietorName")
    nullableStringAdapter.toJson(writer, value.proprietorName)
    writer.name("respTradeNo")
    nullableStringAdapter.toJson(writer, value.respTradeNo)
    writer.name("stationName")
    nullableStringAdapter.toJson(writer, value.stationName)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("tradeCode")
    nullableStringAdapter.toJson(writer, value.tradeCode)
    writer.name("tradeDescription")
    nullableStringAdapter.toJson(writer, value.tradeDescription)
    writer.name("tradeMessage")
    nullableStringAdapter.toJson(writer, value.tradeMessage)
    // Closing the object returns the writer to the caller's nesting level, ready for the next
    // value.
    writer.endObject()
  }
}
