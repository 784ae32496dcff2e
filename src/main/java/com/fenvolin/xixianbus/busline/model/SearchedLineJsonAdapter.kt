/*
 * Converts SearchedLine to and from JSON with Moshi. fromJson walks the object's keys and matches
 * each one to an index in options. It reads every known value as a nullable string into a local
 * variable and raises a flag when that key appears. It then copies only the flagged values into a
 * new instance. toJson writes all seven keys in one fixed order. The order of names in options
 * must match the when branches 0 to 6, or values would land in the wrong properties.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchedLineJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchedLine>() {
  /**
   * The position of each name here is its branch number in fromJson; for example, "lineName" sits
   * at index 3, so branch 3 fills lineNum.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endStop",
      "lastHour", "lineId", "lineName", "price", "startStop", "earlyHour")

  /**
   * One string adapter serves all seven fields, because every property is String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "endStation")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SearchedLine").append(')') }

  override fun fromJson(reader: JsonReader): SearchedLine {
    var endStation: String? = null
    var endTime: String? = null
    var lineId: String? = null
    var lineNum: String? = null
    var price: String? = null
    var startStation: String? = null
    var startTime: String? = null
    // The _set flags record whether a key appeared at all, so an absent key leaves the property's
    // default untouched, while an explicit JSON null is still assigned.
    var endStation_set = false
    var endTime_set = false
    var lineId_set = false
    var lineNum_set = false
    var price_set = false
    var startStation_set = false
    var startTime_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for any other key;
      // unknown keys are skipped with their values, so extra fields in the response do no harm.
      when (reader.selectName(options)) {
        0 -> {
          endStation = nullableStringAdapter.fromJson(reader)
          endStation_set = true
        }
        1 -> {
          endTime = nullableStringAdapter.fromJson(reader)
          endTime_set = true
        }
        2 -> {
          lineId = nullableStringAdapter.fromJson(reader)
          lineId_set = true
        }
        3 -> {
          lineNum = nullableStringAdapter.fromJson(reader)
          lineNum_set = true
        }
        4 -> {
          price = nullableStringAdapter.fromJson(reader)
          price_set = true
        }
        5 -> {
          startStation = nullableStringAdapter.fromJson(reader)
          startStation_set = true
        }
        6 -> {
          startTime = nullableStringAdapter.fromJson(reader)
          startTime_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Only keys that were present are assigned. If a key repeats in the JSON, the last value read
    // wins.
    return SearchedLine().apply {
      if (endStation_set) {
        this.endStation = endStation
      }
      if (endTime_set) {
        this.endTime = endTime
      }
      if (lineId_set) {
        this.lineId = lineId
      }
      if (lineNum_set) {
        this.lineNum = lineNum
      }
      if (price_set) {
        this.price = price
      }
      if (startStation_set) {
        this.startStation = startStation
      }
      if (startTime_set) {
        this.startTime = startTime
      }
    }
  }

  /**
   * A null SearchedLine is rejected with an exception. Otherwise the adapter writes every key in
   * options order, whatever its value.
   */
  override fun toJson(writer: JsonWriter, value: SearchedLine?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endStop")
    nullableStringAdapter.toJson(writer, value.endStation)
    writer.name("lastHour")
    nullableStringAdapter.toJson(writer, value.endTime)
    writer.name("lineId")
    nullableStringAdapter.toJson(writer, value.lineId)
    writer.name("lineName")
    nullableStringAdapter.toJson(writer, value.lineNum)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value.price)
    writer.name("startStop")
    nullableStringAdapter.toJson(writer, value.startStation)
    writer.name("earlyHour")
    nullableStringAdapter.toJson(writer, value.startTime)
    writer.endObject()
  }
}
