/*
 * Converts FavoriteLinesRealTimeData to and from a JSON object whose keys differ from the Kotlin
 * property names. For example, "endStop" maps to endStation, "earlyHour" to startTime and
 * "nearBus" to stopsFromCurrentStation. fromJson matches each key by its index in a fixed option
 * list and reads it with one of three shared delegate adapters. It then copies only the values
 * that were supplied onto a freshly constructed default instance. toJson writes all fourteen keys
 * in the same order as that option list.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteLinesRealTimeDataJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteLinesRealTimeData>() {

    /**
     * The position of each name here is the number selectName returns, and the when branches in
     * fromJson are keyed on those numbers, so reordering or inserting a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endStop", "lastHour", "latitude",
        "lineId", "lineName", "longitude", "preTime", "price", "rate", "startStop", "earlyHour",
        "stopId", "stopName", "nearBus")

    /**
     * Shared by all ten string properties; a JSON null read through it becomes a Kotlin null
     * rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endStation")

    /**
     * Shared by latitude and longitude; fromJson treats a null result from it as a hard error
     * instead of a missing value.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    /**
     * Shared by preTime and stopsFromCurrentStation, the latter stored under the "nearBus" key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "preTime")

    override fun toString(): String = StringBuilder(47)
        .append("GeneratedJsonAdapter(").append("FavoriteLinesRealTimeData").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): FavoriteLinesRealTimeData {
        reader.beginObject()
        var endStation: String? = null
        var endTime: String? = null
        var latitude: Double? = null
        var lineId: String? = null
        var lineName: String? = null
        var longitude: Double? = null
        var preTime: Int? = null
        var price: String? = null
        var rate: String? = null
        var startStation: String? = null
        var startTime: String? = null
        var stationId: String? = null
        var stationName: String? = null
        var stopsFromCurrentStation: Int? = null
        // These flags tell "key absent" apart from "key present with JSON null" for the string
        // fields, where null is a legal value and the local alone cannot decide whether to
        // override the default. The four numeric fields need no flag because a null there throws.
        var endStation_set: Int = 0
        var endTime_set: Int = 0
        var lineId_set: Int = 0
        var lineName_set: Int = 0
        var price_set: Int = 0
        var rate_set: Int = 0
        var startStation_set: Int = 0
        var startTime_set: Int = 0
        var stationId_set: Int = 0
        var stationName_set: Int = 0
        while (reader.hasNext()) {
            // Returns the index of the current name in options, or -1 when the name is not among
            // them.
            when (reader.selectName(options)) {
                0 -> {
                    endStation = nullableStringAdapter.fromJson(reader)
                    endStation_set = 1
                }
                1 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                    endTime_set = 1
                }
                2 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude",
                        "latitude", reader)
                3 -> {
                    lineId = nullableStringAdapter.fromJson(reader)
                    lineId_set = 1
                }
                4 -> {
                    lineName = nullableStringAdapter.fromJson(reader)
                    lineName_set = 1
                }
                5 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude",
                        "longitude", reader)
                6 -> preTime = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preTime",
                        "preTime", reader)
                7 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    price_set = 1
                }
                8 -> {
                    rate = nullableStringAdapter.fromJson(reader)
                    rate_set = 1
                }
                9 -> {
                    startStation = nullableStringAdapter.fromJson(reader)
                    startStation_set = 1
                }
                10 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    startTime_set = 1
                }
                11 -> {
                    stationId = nullableStringAdapter.fromJson(reader)
                    stationId_set = 1
                }
                12 -> {
                    stationName = nullableStringAdapter.fromJson(reader)
                    stationName_set = 1
                }
                // Util.unexpectedNull gets the property name and the JSON key separately, and only
                // here do they differ.
                13 -> stopsFromCurrentStation = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stopsFromCurrentStation",
                        "nearBus", reader)
                -1 -> {
                    // On -1 the name is still unread, so both the name and its value must be
                    // consumed before the loop can move to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"lineId": null} sets lineId_set to 1, so result.lineId becomes null even if
        // the default is not. With no "lineId" key at all, the value from the no-argument
        // constructor is kept.
        val result = FavoriteLinesRealTimeData()
        result.endStation = if (endStation_set == 0) result.endStation else endStation
        result.endTime = if (endTime_set == 0) result.endTime else endTime
        // For the numeric fields a null local can only mean the key was absent, since an explicit
        // null already threw, so the default is kept.
        result.latitude = latitude ?: result.latitude
        result.lineId = if (lineId_set == 0) result.lineId else lineId
        result.lineName = if (lineName_set == 0) result.lineName else lineName
        result.longitude = longitude ?: result.longitude
        result.preTime = preTime ?: result.preTime
        result.price = if (price_set == 0) result.price else price
        result.rate = if (rate_set == 0) result.rate else rate
        result.startStation = if (startStation_set == 0) result.startStation else startStation
        result.startTime = if (startTime_set == 0) result.startTime else startTime
        result.stationId = if (stationId_set == 0) result.stationId else stationId
        result.stationName = if (stationName_set == 0) result.stationName else stationName
        result.stopsFromCurrentStation = stopsFromCurrentStation ?: result.stopsFromCurrentStation
        return result
    }

    /**
     * Accepts only non-null values; writing a nullable value needs the nullSafe wrapper named in
     * the message.
     */
    override fun toJson(writer: JsonWriter, value: FavoriteLinesRealTimeData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key order here matches options, and each key is the JSON name rather than the
        // property name.
        writer.name("endStop")
        // String properties are passed as they are, so a null property goes to the delegate
        // adapter's null handling.
        nullableStringAdapter.toJson(writer, value.endStation)
        writer.name("lastHour")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("lineId")
        nullableStringAdapter.toJson(writer, value.lineId)
        writer.name("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("preTime")
        intAdapter.toJson(writer, value.preTime)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.price)
        writer.name("rate")
        nullableStringAdapter.toJson(writer, value.rate)
        writer.name("startStop")
        nullableStringAdapter.toJson(writer, value.startStation)
        writer.name("earlyHour")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("stopId")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.name("stopName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.name("nearBus")
        // Written back under "nearBus", the same key fromJson reads at index 13, so a round trip
        // keeps the value.
        intAdapter.toJson(writer, value.stopsFromCurrentStation)
        writer.endObject()
    }
}
