/*
 * Converts between JSON objects and BusLineCollected with Moshi, using one sub-adapter per value
 * type. fromJson reads the object's keys one by one, matches each against the options table by
 * index and keeps its value in a local variable. Only after the closing brace does it build a
 * BusLineCollected with the no-argument constructor and copy in the values that were read, so
 * absent keys keep the instance's own values. toJson writes all 23 properties back under the same
 * names, in the table's order. A JSON null for a non-nullable property makes reading fail, and
 * passing a null BusLineCollected makes writing fail.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BusLineCollectedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusLineCollected>() {
    /**
     * selectName reports a key's position in this table, and fromJson's when branches test those
     * positions, so inserting or reordering a name means renumbering the matching branches; for
     * example "direction" is at index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("busLine","cityCode",
      "currentStopName","direction","earilierStop","endStopName","isDeleted","isInnerRing","isOpenService",
      "jingdu","lastQueryTime","lineId","lineName","nearBus","order","queryTimes","ringId","soundName",
      "soundPath","stopId","upload","vibrationCounts","weidu")

  /**
   * Looked up through the Moshi instance, so busLine values use whatever adapter Moshi returns for
   * BusLine; the last argument only names the property in lookup errors.
   */
  private val nullableBusLineAdapter: JsonAdapter<BusLine?> = moshi.adapter(BusLine::class.java, kotlin.collections.emptySet(), "busLine")

  /**
   * This single nullable adapter serves all twelve nullable String properties, not only cityCode.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "cityCode")

  /**
   * Shared by all seven Int properties: direction, earilierStop, isDeleted, order, queryTimes,
   * upload and vibrationCounts.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "direction")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "isOpenService")

  /**
   * Used for both jingdu and weidu.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, kotlin.collections.emptySet(), "jingdu")

  /**
   * A non-null String adapter used only for nearBus, so nearBus, unlike the other strings, cannot
   * be read as null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "nearBus")

  /**
   * "GeneratedJsonAdapter(BusLineCollected)" is exactly 38 characters, so the builder is sized to
   * the final text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BusLineCollected").append(')')
  }

  /**
   * Expects the reader to be at the start of an object and leaves it just past the closing brace.
   * If a key appears twice, it is read each time and the last value wins. A null under a
   * non-nullable key throws the exception from Util.unexpectedNull, which names the property and
   * the reader's path.
   */
  override fun fromJson(reader: JsonReader): BusLineCollected {
      // Every local starts as null. For non-nullable properties null therefore means the key was
      // not seen, because a null that is read throws instead of being stored.
      var busLine0: BusLine? = null
      var cityCode0: String? = null
      var currentStopName0: String? = null
      var direction0: Int? = null
      var earilierStop0: Int? = null
      var endStopName0: String? = null
      var isDeleted0: Int? = null
      var isInnerRing0: String? = null
      var isOpenService0: Boolean? = null
      var jingdu0: Double? = null
      var lastQueryTime0: String? = null
      var lineId0: String? = null
      var lineName0: String? = null
      var nearBus0: String? = null
      var order0: Int? = null
      var queryTimes0: Int? = null
      var ringId0: String? = null
      var soundName0: String? = null
      var soundPath0: String? = null
      var stopId0: String? = null
      var upload0: Int? = null
      var vibrationCounts0: Int? = null
      var weidu0: Double? = null
      // Nullable properties need a flag to tell an explicit null from an absent key
      var busLineSet: Boolean = false
      var cityCodeSet: Boolean = false
      var currentStopNameSet: Boolean = false
      var endStopNameSet: Boolean = false
      var isInnerRingSet: Boolean = false
      var lastQueryTimeSet: Boolean = false
      var lineIdSet: Boolean = false
      var lineNameSet: Boolean = false
      var ringIdSet: Boolean = false
      var soundNameSet: Boolean = false
      var soundPathSet: Boolean = false
      var stopIdSet: Boolean = false
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName returns the key's index in options, or -1 for a name not in the table.
        when (reader.selectName(this.options)) {
          0 -> {
              busLine0 = this.nullableBusLineAdapter.fromJson(reader)
              busLineSet = true
          }
          1 -> {
              cityCode0 = this.nullableStringAdapter.fromJson(reader)
              cityCodeSet = true
          }
          2 -> {
              currentStopName0 = this.nullableStringAdapter.fromJson(reader)
              currentStopNameSet = true
          }
          // No Set flag is needed here, because once direction is read it cannot be null, so a
          // non-null direction0 already proves the key was present.
          3 -> {
              direction0 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction",
                  "direction", reader)
          }
          4 -> {
              earilierStop0 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "earilierStop", "earilierStop", reader)
          }
          5 -> {
              endStopName0 = this.nullableStringAdapter.fromJson(reader)
              endStopNameSet = true
          }
          6 -> {
              isDeleted0 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
                  "isDeleted", reader)
          }
          7 -> {
              isInnerRing0 = this.nullableStringAdapter.fromJson(reader)
              isInnerRingSet = true
          }
          8 -> {
              isOpenService0 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "isOpenService", "isOpenService", reader)
          }
          9 -> {
              jingdu0 = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jingdu",
                  "jingdu", reader)
          }
          10 -> {
              lastQueryTime0 = this.nullableStringAdapter.fromJson(reader)
              lastQueryTimeSet = true
          }
          11 -> {
              lineId0 = this.nullableStringAdapter.fromJson(reader)
              lineIdSet = true
          }
          12 -> {
              lineName0 = this.nullableStringAdapter.fromJson(reader)
              lineNameSet = true
          }
          // nearBus goes through the non-null string adapter, so "nearBus": null throws instead of
          // storing null.
          13 -> {
              nearBus0 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nearBus",
                  "nearBus", reader)
          }
          14 -> {
              order0 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                  "order", reader)
          }
          15 -> {
              queryTimes0 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryTimes",
                  "queryTimes", reader)
          }
          16 -> {
              ringId0 = this.nullableStringAdapter.fromJson(reader)
              ringIdSet = true
          }
          17 -> {
              soundName0 = this.nullableStringAdapter.fromJson(reader)
              soundNameSet = true
          }
          18 -> {
              soundPath0 = this.nullableStringAdapter.fromJson(reader)
              soundPathSet = true
          }
          19 -> {
              stopId0 = this.nullableStringAdapter.fromJson(reader)
              stopIdSet = true
          }
          20 -> {
              upload0 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upload",
                  "upload", reader)
          }
          21 -> {
              vibrationCounts0 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "vibrationCounts", "vibrationCounts", reader)
          }
          22 -> {
              weidu0 = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weidu",
                  "weidu", reader)
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // skipValue discards the whole value, including a nested object or array, so the
              // next loop pass starts at the following key.
              reader.skipValue()
          }
        }
      }
      // Consumes the closing brace so the caller's reader continues after this object.
      reader.endObject()
      // The object starts with its own defaults; each assignment below replaces a default only
      // when the key was present in the JSON.
      val result = BusLineCollected()
      // Example: {"busLine": null} sets busLineSet, so busLine becomes null even if its default is
      // not null; with no busLine key at all, result.busLine is kept.
      result.busLine = if (busLineSet) busLine0 else result.busLine
      result.cityCode = if (cityCodeSet) cityCode0 else result.cityCode
      result.currentStopName = if (currentStopNameSet) currentStopName0 else result.currentStopName
      // For non-nullable properties, being present means not null: {"direction": 1} gives 1, while
      // a missing key leaves direction0 null and the ?: keeps the default.
      result.direction = direction0 ?: result.direction
      result.earilierStop = earilierStop0 ?: result.earilierStop
      result.endStopName = if (endStopNameSet) endStopName0 else result.endStopName
      result.isDeleted = isDeleted0 ?: result.isDeleted
      result.isInnerRing = if (isInnerRingSet) isInnerRing0 else result.isInnerRing
      result.isOpenService = isOpenService0 ?: result.isOpenService
      result.jingdu = jingdu0 ?: result.jingdu
      result.lastQueryTime = if (lastQueryTimeSet) lastQueryTime0 else result.lastQueryTime
      result.lineId = if (lineIdSet) lineId0 else result.lineId
      result.lineName = if (lineNameSet) lineName0 else result.lineName
      result.nearBus = nearBus0 ?: result.nearBus
      result.order = order0 ?: result.order
      result.queryTimes = queryTimes0 ?: result.queryTimes
      result.ringId = if (ringIdSet) ringId0 else result.ringId
      result.soundName = if (soundNameSet) soundName0 else result.soundName
      result.soundPath = if (soundPathSet) soundPath0 else result.soundPath
      result.stopId = if (stopIdSet) stopId0 else result.stopId
      result.upload = upload0 ?: result.upload
      result.vibrationCounts = vibrationCounts0 ?: result.vibrationCounts
      result.weidu = weidu0 ?: result.weidu
      return result
  }

  /**
   * Keys are written whether or not they were present when the object was read, so a key missing
   * from the input comes back out holding the instance's default. Nullable properties pass their
   * nulls to the writer, which emits or drops them according to its own null setting.
   */
  override fun toJson(writer: JsonWriter, `value`: BusLineCollected?) {
    if (`value` == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("busLine")
      this.nullableBusLineAdapter.toJson(writer, `value`.busLine)
      writer.name("cityCode")
      this.nullableStringAdapter.toJson(writer, `value`.cityCode)
      writer.name("currentStopName")
      this.nullableStringAdapter.toJson(writer, `value`.currentStopName)
      writer.name("direction")
      this.intAdapter.toJson(writer, `value`.direction)
      writer.name("earilierStop")
      this.intAdapter.toJson(writer, `value`.earilierStop)
      writer.name("endStopName")
      this.nullableStringAdapter.toJson(writer, `value`.endStopName)
      writer.name("isDeleted")
      this.intAdapter.toJson(writer, `value`.isDeleted)
      writer.name("isInnerRing")
      this.nullableStringAdapter.toJson(writer, `value`.isInnerRing)
      writer.name("isOpenService")
      this.booleanAdapter.toJson(writer, `value`.isOpenService)
      writer.name("jingdu")
      this.doubleAdapter.toJson(writer, `value`.jingdu)
      writer.name("lastQueryTime")
      this.nullableStringAdapter.toJson(writer, `value`.lastQueryTime)
      writer.name("lineId")
      this.nullableStringAdapter.toJson(writer, `value`.lineId)
      writer.name("lineName")
      this.nullableStringAdapter.toJson(writer, `value`.lineName)
      writer.name("nearBus")
      this.stringAdapter.toJson(writer, `value`.nearBus)
      writer.name("order")
      this.intAdapter.toJson(writer, `value`.order)
      writer.name("queryTimes")
      this.intAdapter.toJson(writer, `value`.queryTimes)
      writer.name("ringId")
      this.nullableStringAdapter.toJson(writer, `value`.ringId)
      writer.name("soundName")
      this.nullableStringAdapter.toJson(writer, `value`.soundName)
      writer.name("soundPath")
      this.nullableStringAdapter.toJson(writer, `value`.soundPath)
      writer.name("stopId")
      this.nullableStringAdapter.toJson(writer, `value`.stopId)
      writer.name("upload")
      this.intAdapter.toJson(writer, `value`.upload)
      writer.name("vibrationCounts")
      this.intAdapter.toJson(writer, `value`.vibrationCounts)
      writer.name("weidu")
      this.doubleAdapter.toJson(writer, `value`.weidu)
      writer.endObject()
  }
}
