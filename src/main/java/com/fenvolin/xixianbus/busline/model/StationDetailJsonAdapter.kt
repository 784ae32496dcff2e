/*
 * Converts StationDetail to and from JSON, mapping the keys "stopDto" and "lineList" to its
 * station and lines properties. fromJson records in a bit mask which keys were present. It then
 * builds the object through Kotlin's synthetic default-arguments constructor, looked up by
 * reflection once and cached, so absent keys fall back to the data class defaults. toJson writes
 * both keys in a fixed order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationDetailJsonAdapter(moshi: Moshi) : JsonAdapter<StationDetail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("stopDto", "lineList")

    private val nullableStationBaseInfoAdapter: JsonAdapter<StationBaseInfo?> =
        moshi.adapter(StationBaseInfo::class.java, emptySet(), "station")
    /**
     * Built with the parameterized type List<StationLineInfo> so that Moshi supplies a list
     * adapter whose elements use the StationLineInfo adapter.
     */
    private val nullableListOfStationLineInfoAdapter: JsonAdapter<List<StationLineInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StationLineInfo::class.java
            ), emptySet(), "lines"
        )

    @Volatile
    private var constructorRef: Constructor<StationDetail>? = null

    override fun toString(): String {
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("StationDetail").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): StationDetail {
        var station: StationBaseInfo? = null
        var lines: List<StationLineInfo>? = null
        // A cleared bit tells the synthetic constructor that the parameter was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    station = nullableStationBaseInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff_fffe.toInt()
                }
                1 -> {
                    lines = nullableListOfStationLineInfoAdapter.fromJson(reader)
                    // Bit 1 belongs to lines and bit 0 to station; if only "lineList" is present,
                    // mask0 ends as -1 and 0xffff_fffd, which is -3, so bit 0 stays set and
                    // station takes its default null.
                    mask0 = mask0 and 0xffff_fffd.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<StationDetail> =
            this.constructorRef ?: StationDetail::class.java.getDeclaredConstructor(
                StationBaseInfo::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the constructor-marker slot that the synthetic constructor's
        // signature requires.
        return localConstructor.newInstance(station, lines, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: StationDetail?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stopDto")
        nullableStationBaseInfoAdapter.toJson(writer, value.station)
        writer.name("lineList")
        nullableListOfStationLineInfoAdapter.toJson(writer, value.lines)
        writer.endObject()
    }
}
