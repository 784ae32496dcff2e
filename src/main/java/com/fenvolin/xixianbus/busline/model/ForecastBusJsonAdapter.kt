/*
 * Converts ForecastBus to and from JSON with Moshi. Reading matches the ten keys by position and
 * records which ones appeared in a bit mask. It passes the values and the mask to the reflected
 * default-argument constructor, so absent keys take the class's declared defaults. Writing emits
 * all ten keys in the same fixed order, and the constructor is looked up once and cached.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForecastBusJsonAdapter(moshi: Moshi) : JsonAdapter<ForecastBus>() {
  /**
   * Index order here fixes both the when branch and the mask bit each key clears: key i clears bit
   * i.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("busId", "busType", "busOrder",
      "arrived", "longitude", "latitude", "preTime", "rate", "distance", "state")

  /**
   * One adapter serves all nine String properties, not only busId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "busId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "state")

  @Volatile
  private var constructorRef: Constructor<ForecastBus>? = null

  /**
   * 33 is the exact length: 21 characters of "GeneratedJsonAdapter(", 11 of the class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ForecastBus").append(')') }

  override fun fromJson(reader: JsonReader): ForecastBus {
    var busId: String? = null
    var busType: String? = null
    var busOrder: String? = null
    var arrived: String? = null
    var longitude: String? = null
    var latitude: String? = null
    var preTime: String? = null
    var rate: String? = null
    var distance: String? = null
    var state: Int? = null
    // All ten low bits start set, meaning "use the default"; each matched key clears its own bit,
    // so the value read is passed instead, even a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          busId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          busType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          busOrder = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          arrived = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          longitude = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          latitude = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          preTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          rate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // "distance": null clears bit 8 (0x100) and yields null, whereas an absent key keeps the
          // declared default "".
          distance = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          state = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading the volatile field once into a local keeps the null check and the later call on the
    // same reference.
    @Suppress("UNCHECKED_CAST") var localConstructor: Constructor<ForecastBus>? = constructorRef
    if (localConstructor == null) {
      // The ten property types in declaration order, then the int mask and the marker type; this
      // list must match ForecastBus's constructor or the lookup throws NoSuchMethodException.
      localConstructor = ForecastBus::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Example: {"busId":"7","state":1} clears bits 0 and 9, giving mask 0xfffffdfe; the other
    // eight arguments yield to their defaults, so distance becomes "" and the rest null.
    return localConstructor.newInstance(
        busId,
        busType,
        busOrder,
        arrived,
        longitude,
        latitude,
        preTime,
        rate,
        distance,
        state,
        mask0,
        null
    )
  }

  /**
   * Throws on a null ForecastBus unless the adapter is wrapped with nullSafe(); property values
   * are passed to the nullable adapters unchanged.
   */
  override fun toJson(writer: JsonWriter, value: ForecastBus?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("busId")
    nullableStringAdapter.toJson(writer, value.busId)
    writer.name("busType")
    nullableStringAdapter.toJson(writer, value.busType)
    writer.name("busOrder")
    nullableStringAdapter.toJson(writer, value.busOrder)
    writer.name("arrived")
    nullableStringAdapter.toJson(writer, value.arrived)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value.longitude)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value.latitude)
    writer.name("preTime")
    nullableStringAdapter.toJson(writer, value.preTime)
    writer.name("rate")
    nullableStringAdapter.toJson(writer, value.rate)
    writer.name("distance")
    nullableStringAdapter.toJson(writer, value.distance)
    writer.name("state")
    nullableIntAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}
