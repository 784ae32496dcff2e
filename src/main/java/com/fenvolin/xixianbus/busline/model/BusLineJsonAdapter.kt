/*
 * Converts JSON objects to and from BusLine with Moshi. fromJson reads up to 11 known keys into
 * local variables and records which ones were present by clearing bits in a mask. It then creates
 * the BusLine through BusLine's Kotlin default-argument constructor, found by reflection, so
 * absent keys get the class's declared defaults. That constructor is looked up on the first read
 * and cached in constructorRef. toJson writes the properties back under the same key names, and
 * the key "direction" carries the reverseId property in both directions.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BusLineJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusLine>() {
    /**
     * Each key's position here fixes both its when index in fromJson and the mask bit it clears:
     * the key at index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lineId","direction","endStop",
      "startStop","earlyHour","lastHour","price","lineName","startStationName","currentTime","mAsLast")

  @Volatile
  private var constructorRef: Constructor<BusLine>? = null

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "lineId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "mAsLast")

  /**
   * "GeneratedJsonAdapter(BusLine)" is exactly 29 characters.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("BusLine").append(')')
  }

  override fun fromJson(reader: JsonReader): BusLine {
      // This primitive false is only a placeholder. When mAsLast is absent, bit 10 stays set and
      // the constructor uses BusLine's own default instead.
      var mAsLast0 = false
      reader.beginObject()
      // Each read property clears its bit; set bits tell the synthetic constructor to use defaults
      var mask0 = -1
      var lineId: String? = null
      var reverseId: String? = null
      var endStop: String? = null
      var startStop: String? = null
      var earlyHour: String? = null
      var lastHour: String? = null
      var price: String? = null
      var lineName: String? = null
      var startStationName: String? = null
      var currentTime: String? = null
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
              lineId = this.nullableStringAdapter.fromJson(reader)
              // Example: if only lineId and mAsLast are read, bits 0 and 10 are cleared, leaving
              // mask0 = 0xFFFFFBFE, so parameters 1 to 9 take their defaults. An explicit null
              // still clears its bit, so null is passed rather than the default.
              mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
              // The JSON key "direction" fills reverseId, not a property named direction.
              reverseId = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
              endStop = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
              startStop = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
              earlyHour = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xffffffef.toInt()
          }
          5 -> {
              lastHour = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xffffffdf.toInt()
          }
          6 -> {
              price = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xffffffbf.toInt()
          }
          7 -> {
              lineName = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xffffff7f.toInt()
          }
          8 -> {
              startStationName = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffeff.toInt()
          }
          9 -> {
              currentTime = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffdff.toInt()
          }
          10 -> {
              // A null mAsLast throws before its bit is cleared.
              mAsLast0 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mAsLast",
                  "mAsLast", reader)
              mask0 = mask0 and 0xfffffbff.toInt()
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
        }
      }
      reader.endObject()
      // The parameter types must match BusLine's constructor: the 11 property parameters, then the
      // Int mask and the default-constructor marker. Adding or reordering a constructor parameter
      // means changing this list, the newInstance arguments and the mask bits together.
      val localConstructor = this.constructorRef ?:
          BusLine::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The arguments follow the constructor's parameter order, and the trailing null fills the
      // marker parameter. An exception thrown inside the constructor arrives wrapped in
      // InvocationTargetException, as reflection does.
      return localConstructor.newInstance(
          lineId,
          reverseId,
          endStop,
          startStop,
          earlyHour,
          lastHour,
          price,
          lineName,
          startStationName,
          currentTime,
          mAsLast0,
          mask0,
          null
      )
  }

  /**
   * Writes all 11 keys in the options order, with reverseId under "direction", the same pairing
   * that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, `value`: BusLine?) {
    if (`value` == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("lineId")
      this.nullableStringAdapter.toJson(writer, `value`.lineId)
      writer.name("direction")
      this.nullableStringAdapter.toJson(writer, `value`.reverseId)
      writer.name("endStop")
      this.nullableStringAdapter.toJson(writer, `value`.endStop)
      writer.name("startStop")
      this.nullableStringAdapter.toJson(writer, `value`.startStop)
      writer.name("earlyHour")
      this.nullableStringAdapter.toJson(writer, `value`.earlyHour)
      writer.name("lastHour")
      this.nullableStringAdapter.toJson(writer, `value`.lastHour)
      writer.name("price")
      this.nullableStringAdapter.toJson(writer, `value`.price)
      writer.name("lineName")
      this.nullableStringAdapter.toJson(writer, `value`.lineName)
      writer.name("startStationName")
      this.nullableStringAdapter.toJson(writer, `value`.startStationName)
      writer.name("currentTime")
      this.nullableStringAdapter.toJson(writer, `value`.b)
      writer.name("mAsLast")
      this.booleanAdapter.toJson(writer, `value`.mAsLast)
      writer.endObject()
  }
}
