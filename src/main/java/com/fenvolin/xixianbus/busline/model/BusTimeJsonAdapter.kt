/*
 * Converts BusTime to and from a JSON object with eight optional keys. fromJson reads whichever
 * keys appear, records in a bit mask which ones were present, and passes the values and the mask
 * to BusTime's default-argument constructor, which it looks up by reflection once and then caches.
 * toJson writes all eight keys in a fixed order. Both directions share one String? adapter and one
 * Int? adapter taken from the Moshi instance passed in.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BusTimeJsonAdapter(moshi: Moshi) : JsonAdapter<BusTime>() {
  /**
   * Order matters: selectName returns the position in this list, so 0 is arrived and 7 is rate,
   * and each index clears the mask bit with the same number below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("arrived", "busId", "busOrder", "busType",
      "latitude", "longitude", "preTime", "rate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "arrived")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType, emptySet(), "preTime")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only costs a second
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BusTime>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BusTime)".toString()

  override fun fromJson(reader: JsonReader): BusTime {
    var __arrived: String? = null
    var __busId: String? = null
    var __busOrder: String? = null
    var __busType: String? = null
    var __latitude: String? = null
    var __longitude: String? = null
    var __preTime: Int? = null
    var __rate: String? = null
    // A set bit tells the synthetic constructor to use the property's default value
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key and then its whole value, nested objects or arrays included, are consumed so
          // the loop resumes at the next key.
          reader.skipValue()
        }
        0 -> {
          __arrived = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks arrived as present, even when its JSON value is null, so an
          // explicit null replaces the default. Example: an object with only busId and preTime
          // clears bits 1 and 6, leaving mask0 at -67, and the other six properties take defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          __busId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          __busOrder = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          __busType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          __latitude = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          __longitude = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          __preTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          __rate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()

    // The parameter list (eight property types, a primitive int mask, then the marker type) must
    // match BusTime's default-argument constructor, or getDeclaredConstructor throws
    // NoSuchMethodException.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<BusTime> = this.constructorRef
        ?: BusTime::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }

    return localConstructor.newInstance(__arrived, __busId, __busOrder, __busType, __latitude,
        __longitude, __preTime, __rate, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: BusTime?) {
    if (value == null) throw NullPointerException(
        "value was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("arrived")
    nullableStringAdapter.toJson(writer, value.arrived)
    writer.name("busId")
    nullableStringAdapter.toJson(writer, value.busId)
    writer.name("busOrder")
    nullableStringAdapter.toJson(writer, value.busOrder)
    writer.name("busType")
    nullableStringAdapter.toJson(writer, value.busType)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value.longitude)
    writer.name("preTime")
    nullableIntAdapter.toJson(writer, value.preTime)
    writer.name("rate")
    nullableStringAdapter.toJson(writer, value.rate)
    writer.endObject()
  }
}
