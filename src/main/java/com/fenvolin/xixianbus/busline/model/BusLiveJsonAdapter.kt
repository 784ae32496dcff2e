/*
 * Converts BusLive to and from JSON objects with Moshi. fromJson walks the object's keys and
 * matches each against a fixed name list by index. It decodes each value with an adapter chosen by
 * the field's type and keeps the results in nullable locals, building the object only after
 * endObject. arrived, busOrder, longitude and latitude must be present and non-null; the other six
 * fields may be absent or null. toJson writes all ten fields in declaration order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BusLiveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BusLive>() {
    /**
     * selectName returns the position of the matched name in this list, so the order here must
     * match the branch numbers in fromJson; e.g. "busId" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("busNo", "arrived", "busOrder",
        "busId", "longitude", "latitude", "busType", "distance", "preTime", "state")

    /**
     * One adapter per distinct type is reused by every field of that type; e.g. intAdapter serves
     * both arrived and busOrder.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "busNo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "arrived")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "longitude")

    /**
     * The boxed Integer type lets a JSON null decode to Kotlin null for distance, preTime and
     * state.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "distance")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("BusLive").append(')') }

    override fun fromJson(reader: JsonReader): BusLive {
        // Locals start null, so after the loop a null required value means its key never appeared.
        var arrived: Int? = null
        var busOrder: Int? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var busNo: String? = null
        var busId: String? = null
        var busType: String? = null
        var distance: Int? = null
        var preTime: Int? = null
        var state: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys (index -1) are skipped together with their values, so extra
                    // fields in the JSON don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> busNo = nullableStringAdapter.fromJson(reader)
                // If the adapter yields null for a required field, parsing fails at once with
                // unexpectedNull instead of reaching the missingProperty check below.
                1 -> arrived = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrived",
                        "arrived", reader)
                2 -> busOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("busOrder",
                        "busOrder", reader)
                3 -> busId = nullableStringAdapter.fromJson(reader)
                4 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                        "longitude", reader)
                5 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                        "latitude", reader)
                6 -> busType = nullableStringAdapter.fromJson(reader)
                // Nullable fields take whatever was decoded and stay null when their key is
                // absent.
                7 -> distance = nullableIntAdapter.fromJson(reader)
                8 -> preTime = nullableIntAdapter.fromJson(reader)
                9 -> state = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Duplicate keys resolve to the last value read, since each branch overwrites its local.
        return BusLive(
            busNo = busNo,
            arrived = arrived ?: throw Util.missingProperty("arrived", "arrived", reader),
            busOrder = busOrder ?: throw Util.missingProperty("busOrder", "busOrder", reader),
            busId = busId,
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            busType = busType,
            distance = distance,
            preTime = preTime,
            state = state
        )
    }

    override fun toJson(writer: JsonWriter, value: BusLive?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("busNo")
        nullableStringAdapter.toJson(writer, value.busNo)
        writer.name("arrived")
        intAdapter.toJson(writer, value.arrived)
        writer.name("busOrder")
        intAdapter.toJson(writer, value.busOrder)
        writer.name("busId")
        nullableStringAdapter.toJson(writer, value.busId)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("busType")
        nullableStringAdapter.toJson(writer, value.busType)
        writer.name("distance")
        nullableIntAdapter.toJson(writer, value.distance)
        writer.name("preTime")
        nullableIntAdapter.toJson(writer, value.preTime)
        writer.name("state")
        nullableIntAdapter.toJson(writer, value.state)
        writer.endObject()
    }
}
