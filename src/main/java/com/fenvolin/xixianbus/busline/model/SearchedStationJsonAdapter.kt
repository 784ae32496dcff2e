/*
 * Reads and writes SearchedStation as JSON with Moshi, covering the four fields it inherits from
 * StationBaseInfo. fromJson matches each key to an index in options and keeps each value in a
 * local variable with a set flag. It then builds a new instance and assigns only the keys that
 * appeared. toJson writes latitude, longitude, stopId and stopName in that order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchedStationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchedStation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latitude",
      "longitude", "stopId", "stopName")

  /**
   * The adapter for primitive double is typed as nullable on return, so the coordinate branches
   * below check for null themselves.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "latitude")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stationId")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SearchedStation").append(')') }

  override fun fromJson(reader: JsonReader): SearchedStation {
    // The locals are nullable only so that "not yet read" can be told apart; the _set flags mark
    // which keys actually appeared.
    var latitude: Double? = null
    var longitude: Double? = null
    var stationId: String? = null
    var stationName: String? = null
    var latitude_set = false
    var longitude_set = false
    var stationId_set = false
    var stationName_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for latitude or longitude raises Util.unexpectedNull and stops parsing,
          // because the target properties are non-null doubles.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          latitude_set = true
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          longitude_set = true
        }
        2 -> {
          stationId = nullableStringAdapter.fromJson(reader)
          stationId_set = true
        }
        3 -> {
          stationName = nullableStringAdapter.fromJson(reader)
          stationName_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // If latitude or longitude is missing, it keeps its default of 0.0. The !! cannot fail,
    // because a set flag is raised only after a non-null read.
    return SearchedStation().apply {
      if (latitude_set) {
        this.latitude = latitude!!
      }
      if (longitude_set) {
        this.longitude = longitude!!
      }
      if (stationId_set) {
        this.stationId = stationId
      }
      if (stationName_set) {
        this.stationName = stationName
      }
    }
  }

  /**
   * A null SearchedStation throws. The coordinates are always written as numbers, including the
   * default 0.0 when they were never set.
   */
  override fun toJson(writer: JsonWriter, value: SearchedStation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("stopId")
    nullableStringAdapter.toJson(writer, value.stationId)
    writer.name("stopName")
    nullableStringAdapter.toJson(writer, value.stationName)
    writer.endObject()
  }
}
