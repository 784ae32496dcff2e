/*
 * Converts between JSON objects and BusStationDetailLine with Moshi, reading and writing ten keys:
 * eight nullable strings and two stop counts as Int. fromJson walks the object once, matches each
 * name against a fixed options table and records which string keys appeared. It then builds a
 * default BusStationDetailLine and overwrites only the properties the JSON carried. toJson writes
 * all ten keys in one fixed order, and both directions share the two delegate adapters taken from
 * the Moshi instance at construction.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BusStationDetailLineJsonAdapter (
  moshi: Moshi
) : JsonAdapter<BusStationDetailLine>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the
   * numbered branches in fromJson; inserting or reordering a name shifts every index after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lineName",
      "negativeEndStationName", "negativeLineId", "negativeNextStationName",
      "negativeStopsFromCurrentStation", "positiveEndStationName", "positiveLineId",
      "positiveNextStationName", "positiveStopsFromCurrentStation", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lineName")

  /**
   * Used for the two stop counts, which fromJson accepts only as non-null values when the key is
   * present.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "negativeStopsFromCurrentStation")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BusStationDetailLine").append(')')
  }

  override fun fromJson(reader: JsonReader): BusStationDetailLine {
    reader.beginObject()
    // Each string key gets a _set flag because its value may be null: the flag separates an
    // explicit JSON null, which overwrites the default, from a missing key, which keeps it.
    var lineName:  String? = null
    var lineName_set = false
    var negativeEndStationName:  String? = null
    var negativeEndStationName_set = false
    var negativeLineId:  String? = null
    var negativeLineId_set = false
    var negativeNextStationName:  String? = null
    var negativeNextStationName_set = false
    // The count fields need no flag, because a null here can only mean the key was absent; a null
    // value for it is rejected in the loop.
    var negativeStopsFromCurrentStation:  Int? = null
    var positiveEndStationName:  String? = null
    var positiveEndStationName_set = false
    var positiveLineId:  String? = null
    var positiveLineId_set = false
    var positiveNextStationName:  String? = null
    var positiveNextStationName_set = false
    var positiveStopsFromCurrentStation:  Int? = null
    var type:  String? = null
    var type_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            lineName = nullableStringAdapter.fromJson(reader)
            lineName_set = true
        }
        1 -> {
            negativeEndStationName = nullableStringAdapter.fromJson(reader)
            negativeEndStationName_set = true
        }
        2 -> {
            negativeLineId = nullableStringAdapter.fromJson(reader)
            negativeLineId_set = true
        }
        3 -> {
            negativeNextStationName = nullableStringAdapter.fromJson(reader)
            negativeNextStationName_set = true
        }
        // A stop count that is present with a null value raises an error naming the key and the
        // reader's path, instead of being silently skipped.
        4 -> negativeStopsFromCurrentStation = intAdapter.fromJson(reader) ?:
            throw  Util.unexpectedNull("negativeStopsFromCurrentStation",
             "negativeStopsFromCurrentStation", reader)
        5 -> {
            positiveEndStationName = nullableStringAdapter.fromJson(reader)
            positiveEndStationName_set = true
        }
        6 -> {
            positiveLineId = nullableStringAdapter.fromJson(reader)
            positiveLineId_set = true
        }
        7 -> {
            positiveNextStationName = nullableStringAdapter.fromJson(reader)
            positiveNextStationName_set = true
        }
        8 -> positiveStopsFromCurrentStation = intAdapter.fromJson(reader) ?:
            throw  Util.unexpectedNull("positiveStopsFromCurrentStation",
             "positiveStopsFromCurrentStation", reader)
        9 -> {
            type = nullableStringAdapter.fromJson(reader)
            type_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue is needed after skipName so the reader moves on to the next key; unknown
          // keys never make the parse fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Start from the class defaults and copy in only what was read: {"lineName":null} sets
    // lineName to null, while {} leaves it at its default.
    val result = BusStationDetailLine()
    result.lineName = if (lineName_set) lineName else result.lineName
    result.negativeEndStationName = if (negativeEndStationName_set) negativeEndStationName else result.negativeEndStationName
    result.negativeLineId = if (negativeLineId_set) negativeLineId else result.negativeLineId
    result.negativeNextStationName = if (negativeNextStationName_set) negativeNextStationName else result.negativeNextStationName
    // {"negativeStopsFromCurrentStation":3} stores 3; without that key the value set by the
    // constructor stays.
    result.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation ?: result.negativeStopsFromCurrentStation
    result.positiveEndStationName = if (positiveEndStationName_set) positiveEndStationName else result.positiveEndStationName
    result.positiveLineId = if (positiveLineId_set) positiveLineId else result.positiveLineId
    result.positiveNextStationName = if (positiveNextStationName_set) positiveNextStationName else result.positiveNextStationName
    result.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation ?: result.positiveStopsFromCurrentStation
    result.type = if (type_set) type else result.type
    return result
  }

  override fun toJson(writer: JsonWriter, value: BusStationDetailLine?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as the options table, and the nullable strings are
    // handed to the adapter even when their value is null.
    writer.beginObject()
    writer.name("lineName")
    nullableStringAdapter.toJson(writer, value.lineName)
    writer.name("negativeEndStationName")
    nullableStringAdapter.toJson(writer, value.negativeEndStationName)
    writer.name("negativeLineId")
    nullableStringAdapter.toJson(writer, value.negativeLineId)
    writer.name("negativeNextStationName")
    nullableStringAdapter.toJson(writer, value.negativeNextStationName)
    writer.name("negativeStopsFromCurrentStation")
    intAdapter.toJson(writer, value.negativeStopsFromCurrentStation)
    writer.name("positiveEndStationName")
    nullableStringAdapter.toJson(writer, value.positiveEndStationName)
    writer.name("positiveLineId")
    nullableStringAdapter.toJson(writer, value.positiveLineId)
    writer.name("positiveNextStationName")
    nullableStringAdapter.toJson(writer, value.positiveNextStationName)
    writer.name("positiveStopsFromCurrentStation")
    intAdapter.toJson(writer, value.positiveStopsFromCurrentStation)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
