/*
 * Reads and writes NearStationData as a JSON object whose seven keys match the property names,
 * using Moshi. fromJson walks the object, passes each known key to a String, Int, Double or
 * MutableList adapter, and clears one bit in mask0 for each key it sees. That mask and the values
 * go to the class's default-argument constructor, which is looked up by reflection on first use
 * and cached. Missing keys therefore take the defaults declared in NearStationData, while an
 * explicit null for distance, latitude or longitude throws. toJson writes all seven keys in
 * declaration order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class NearStationDataJsonAdapter(moshi: Moshi) : JsonAdapter<NearStationData>() {
    /**
     * The position in this list is the index that selectName returns; keep it aligned with the
     * when branches and the mask bits, where index i clears bit 1 shl i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "stationId",
            "stationName",
            "distance",
            "lines",
            "stationLineInfoDataList",
            "latitude",
            "longitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "stationId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "distance")

    /**
     * This adapter is built for the parameterized MutableList<StationLineInfo> type, so each
     * element is read through the StationLineInfo adapter.
     */
    private val nullableMutableListOfStationLineInfoAdapter: JsonAdapter<MutableList<StationLineInfo>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, StationLineInfo::class.java),
            emptySet(), "stationLineInfoDataList")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<NearStationData>? = null

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("NearStationData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NearStationData {
        var stationId: String? = null
        var stationName: String? = null
        var distance: Int? = 0
        var lines: String? = null
        var stationLineInfoDataList: MutableList<StationLineInfo>? = null
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        // For example, {"stationId":"a","distance":120} clears bits 1 and 4, leaving -6;
        // stationName, lines and the list then default to null, and latitude and longitude default
        // to 0.0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    stationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    stationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A missing distance defaults to 0 through the mask, but a JSON null here
                    // throws instead.
                    distance = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("distance",
                                    "distance", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    lines = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    stationLineInfoDataList = nullableMutableListOfStationLineInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    latitude = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("latitude",
                                    "latitude", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    longitude = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("longitude",
                                    "longitude", reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // The first call resolves the nine-parameter constructor: the seven properties, then the
        // Int mask, then a DefaultConstructorMarker that is passed as null.
        val localConstructor: Constructor<NearStationData>? = constructorRef
        return if (localConstructor == null) {
            constructorRef =
                    NearStationData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            MutableList::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
            // The argument order must match the parameter types in the lookup above, with latitude
            // before longitude, as declared in the data class.
            constructorRef!!.newInstance(
                    stationId,
                    stationName,
                    distance,
                    lines,
                    stationLineInfoDataList,
                    latitude,
                    longitude,
                    mask0,
                    null)
        } else {
            localConstructor.newInstance(
                    stationId,
                    stationName,
                    distance,
                    lines,
                    stationLineInfoDataList,
                    latitude,
                    longitude,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NearStationData?) {
        if (value == null) {
            // Top-level nulls are refused here; wrapping the adapter with nullSafe() handles them
            // before this method runs.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stationId")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.name("stationName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.name("distance")
        intAdapter.toJson(writer, value.distance)
        writer.name("lines")
        nullableStringAdapter.toJson(writer, value.lines)
        writer.name("stationLineInfoDataList")
        nullableMutableListOfStationLineInfoAdapter.toJson(writer, value.stationLineInfoDataList)
        // Latitude is written before longitude to match the constructor order, but fromJson
        // matches keys by name, so key order in the input does not matter.
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}
