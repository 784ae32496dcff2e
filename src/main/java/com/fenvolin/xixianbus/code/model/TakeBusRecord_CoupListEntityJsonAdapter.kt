/*
 * Converts TakeBusRecord.CoupListEntity objects to and from JSON with Moshi, in the same pattern
 * as the TakeBusRecord adapter. Values are read into locals, tracked by Set flags, and then copied
 * onto a default-constructed entity. Properties are written back in the fixed order of the name
 * table. marketingName is untyped and round-trips through Moshi's adapter for Any.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TakeBusRecord_CoupListEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TakeBusRecord.CoupListEntity>() {
  /**
   * The index of each name is what selectName returns, and each index matches one branch in
   * fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("marketingId", "marketingName",
      "payChannel", "verificationAmt", "verificationOrigin", "verificationTime",
      "verificationType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "marketingId")

  /**
   * Moshi's Any adapter returns whatever the JSON holds: a String, a Double for any number, a
   * Boolean, a List, a Map, or null. Callers must type-check marketingName before using it.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "marketingName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "verificationAmt")

  /**
   * The capacity 50 is the exact length: 21 for "GeneratedJsonAdapter(", plus 28 for
   * "TakeBusRecord.CoupListEntity", plus 1 for ")".
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TakeBusRecord.CoupListEntity").append(')') }

  override fun fromJson(reader: JsonReader): TakeBusRecord.CoupListEntity {
    var marketingId: String? = null
    var marketingName: Any? = null
    var payChannel: String? = null
    var verificationAmt: Int? = null
    var verificationOrigin: String? = null
    var verificationTime: String? = null
    var verificationType: String? = null
    reader.beginObject()
    // verificationAmt has no flag, because a non-null Int read is the only way its local becomes
    // non-null.
    var marketingIdSet: Int = 0
    var marketingNameSet: Int = 0
    var payChannelSet: Int = 0
    var verificationOriginSet: Int = 0
    var verificationTimeSet: Int = 0
    var verificationTypeSet: Int = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          marketingId = nullableStringAdapter.fromJson(reader)
          marketingIdSet = 1
        }
        1 -> {
          marketingName = nullableAnyAdapter.fromJson(reader)
          marketingNameSet = 1
        }
        2 -> {
          payChannel = nullableStringAdapter.fromJson(reader)
          payChannelSet = 1
        }
        3 -> {
          // An explicit null verificationAmt throws with the property name and reader path. A
          // missing key leaves the local null, and the entity keeps its default.
          verificationAmt = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("verificationAmt", "verificationAmt", reader)
        }
        4 -> {
          verificationOrigin = nullableStringAdapter.fromJson(reader)
          verificationOriginSet = 1
        }
        5 -> {
          verificationTime = nullableStringAdapter.fromJson(reader)
          verificationTimeSet = 1
        }
        6 -> {
          verificationType = nullableStringAdapter.fromJson(reader)
          verificationTypeSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the value of an unrecognised key, nested structures included, so new server
          // fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so a list adapter calling this once per element stays aligned on
    // the next entry.
    reader.endObject()
    val result = TakeBusRecord.CoupListEntity()
    result.marketingId = if (marketingIdSet == 0) result.marketingId else marketingId
    // Example: "marketingName": null sets the flag and overwrites the default with null, while a
    // missing key keeps the default.
    result.marketingName = if (marketingNameSet == 0) result.marketingName else marketingName
    result.payChannel = if (payChannelSet == 0) result.payChannel else payChannel
    result.verificationAmt = verificationAmt ?: result.verificationAmt
    result.verificationOrigin = if (verificationOriginSet == 0) result.verificationOrigin else
        verificationOrigin
    result.verificationTime = if (verificationTimeSet == 0) result.verificationTime else
        verificationTime
    result.verificationType = if (verificationTypeSet == 0) result.verificationType else
        verificationType
    return result
  }

  /**
   * Throws on a null entity. A null element inside a coupon list therefore fails unless this
   * adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: TakeBusRecord.CoupListEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("marketingId")
    nullableStringAdapter.toJson(writer, value.marketingId)
    writer.name("marketingName")
    // Writes marketingName through the Any adapter, which picks the output form from the value's
    // runtime type.
    nullableAnyAdapter.toJson(writer, value.marketingName)
    writer.name("payChannel")
    nullableStringAdapter.toJson(writer, value.payChannel)
    writer.name("verificationAmt")
    intAdapter.toJson(writer, value.verificationAmt)
    writer.name("verificationOrigin")
    nullableStringAdapter.toJson(writer, value.verificationOrigin)
    writer.name("verificationTime")
    nullableStringAdapter.toJson(writer, value.verificationTime)
    writer.name("verificationType")
    nullableStringAdapter.toJson(writer, value.verificationType)
    // All seven properties are written every time, in the same order as the options table.
    writer.endObject()
  }
}
