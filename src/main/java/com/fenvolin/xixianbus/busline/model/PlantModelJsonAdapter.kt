/*
 * Maps JSON objects with keys lineId, time, plateNumber and direction onto PlantModel, sharing one
 * nullable string adapter for all four. fromJson clears one mask bit per key it reads. It then
 * passes the four values and the mask to a constructor found by reflection and cached in
 * constructorRef. Keys that never appear take the class's empty-string defaults, while keys given
 * as JSON null stay null. toJson writes all four keys, nulls included.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PlantModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlantModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lineId", "time", "plateNumber",
      "direction")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "lineId")

  @Volatile
  private var constructorRef: Constructor<PlantModel>? = null

  /**
   * Capacity 32 matches the result's length: 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PlantModel").append(')')
    }

  override fun fromJson(reader: JsonReader): PlantModel {
    var lineId: String? = null
    var time: String? = null
    var plateNumber: String? = null
    var direction: String? = null
    // Bits 0 to 3 stand for the four keys in options order. Example: input {"time":"x"} gives -1
    // and 0xfffffffd = -3, so bits 0, 2 and 3 stay set and lineId, plateNumber and direction
    // become empty strings.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            lineId = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe is a Long literal; toInt keeps its low 32 bits, giving -2, which clears
          // only bit 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            time = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            plateNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            direction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The synthetic defaults constructor fills in the properties whose bits are still set in mask0
    val localConstructor = this.constructorRef ?:
        PlantModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(lineId, time, plateNumber, direction, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PlantModel?) {
    // Rejects null with a NullPointerException instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lineId")
      nullableStringAdapter.toJson(writer, value.lineId)
    writer.name("time")
      nullableStringAdapter.toJson(writer, value.time)
    writer.name("plateNumber")
      nullableStringAdapter.toJson(writer, value.plateNumber)
    writer.name("direction")
      nullableStringAdapter.toJson(writer, value.direction)
    writer.endObject()
  }
}
