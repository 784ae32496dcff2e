/*
 * Converts JSON objects with the keys stopId, stopName, longitude, latitude and lineList into
 * NearByStation values and back, using Moshi. Reading matches each key against the options table,
 * hands its value to one of three delegate adapters, and records in a bit mask which fields were
 * present. The mask then goes to NearByStation's default-argument constructor, which is found once
 * by reflection and cached, so absent fields take the class's own defaults. Writing emits the same
 * five keys in a fixed order.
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

class NearByStationJsonAdapter(moshi: Moshi) : JsonAdapter<NearByStation>() {
    /**
     * The order in this list must match the when branches in fromJson: index 0 is stopId and index
     * 4 is lineList. The JSON names differ from the property names; for example, stopId fills
     * stationId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "stopId",
            "stopName",
            "longitude",
            "latitude",
            "lineList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "stationId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "longitude")

    private val nullableListOfStationLineInfoAdapter: JsonAdapter<List<StationLineInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StationLineInfo::class.java),
            emptySet(), "stationLines")

    /**
     * Holds the cached default-argument constructor; it is volatile so that a lookup stored by one
     * thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<NearByStation>? = null

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("NearByStation").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NearByStation {
        var stationId: String? = null
        var stationName: String? = null
        // The 0.0 is only a placeholder: if longitude never appears, its mask bit stays set and
        // the constructor uses the class default instead of this value.
        var longitude: Double? = 0.0
        var latitude: Double? = 0.0
        var stationLines: List<StationLineInfo>? = null
        // Each set bit marks a parameter that still needs its default, and reading field i clears
        // bit 1 shl i. For example, a body with only stopId and latitude gives -1 and not 1 and
        // not 8, which is -10, so stationName, longitude and lineList get defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields never make
                    // the read fail.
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
                    // An explicit JSON null for this primitive Double is rejected here instead of
                    // being stored.
                    longitude = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("longitude",
                                    "longitude", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    latitude = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("latitude",
                                    "latitude", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    stationLines = nullableListOfStationLineInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // Reads the volatile field once, so the null test and the call below use the same
        // reference.
        val localConstructor: Constructor<NearByStation>? = constructorRef
        return if (localConstructor == null) {
            constructorRef =
                    NearByStation::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                            List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
            constructorRef!!.newInstance(
                    stationId,
                    stationName,
                    longitude,
                    latitude,
                    stationLines,
                    mask0,
                    null)
        } else {
            localConstructor.newInstance(
                    stationId,
                    stationName,
                    longitude,
                    latitude,
                    stationLines,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NearByStation?) {
        if (value == null) {
            // Nullable values need this adapter wrapped with nullSafe(); a top-level null reaching
            // this point is refused.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stopId")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.name("stopName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("lineList")
        nullableListOfStationLineInfoAdapter.toJson(writer, value.stationLines)
        writer.endObject()
    }
}
