/*
 * Converts StationBaseInfo to and from JSON with Moshi. fromJson looks up each key's index in
 * options, fills typed locals and raises a flag for each key it sees, and skips unknown keys. It
 * then builds a StationBaseInfo from only the keys that were present. toJson writes all four keys
 * in the same fixed order as options. Keeping options and the when branches in step is what ties
 * each key to its property.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StationBaseInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StationBaseInfo>() {
  /**
   * These indices drive fromJson: 0 and 1 are coordinates read as doubles, and 2 and 3 are stopId
   * and stopName read as nullable strings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude",
      "longitude", "stopId", "stopName")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "latitude")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stationId")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StationBaseInfo").append(')') }

  override fun fromJson(reader: JsonReader): StationBaseInfo {
    // The flags keep an absent key apart from a present one, so missing coordinates fall back to
    // the class default of 0.0 instead of being overwritten.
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
      // Unmatched keys return -1; both the name and the value are skipped, so the reader stays
      // aligned with the next key.
      when (reader.selectName(options)) {
        0 -> {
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

    // Each property is assigned only if its key was read. A repeated key keeps its last value, and
    // !! on the coordinates holds because a null read has already thrown.
    return StationBaseInfo().apply {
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
   * A null StationBaseInfo throws. The two doubles are always written, and the strings go through
   * the nullable adapter, which may write null.
   */
  override fun toJson(writer: JsonWriter, value: StationBaseInfo?) {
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
