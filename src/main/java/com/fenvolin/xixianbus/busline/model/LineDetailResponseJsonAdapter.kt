/*
 * Converts LineDetailResponse to and from JSON with Moshi, mapping the keys lineDetailBaseDto,
 * stopDetailList and lineBusDtoList onto line, stations and busInfo. fromJson walks the object
 * once and hands each known key to a child adapter built in the constructor. It records in a bit
 * mask which keys appeared. It then builds the result through the data class's synthetic defaults
 * constructor, which is looked up by reflection on first use and then cached. toJson writes the
 * same five keys in a fixed order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class LineDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LineDetailResponse>() {

    /**
     * Positions here are the indices selectName returns in fromJson, 0 for lineDetailBaseDto
     * through 4 for forecasts, so reordering them breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("lineDetailBaseDto", "stopDetailList", "lineBusDtoList", "plants",
                    "forecasts")

    private val nullableBusLineAdapter: JsonAdapter<BusLine?> = moshi.adapter(BusLine::class.java,
            emptySet(), "line")

    private val nullableListOfBusStopAdapter: JsonAdapter<List<BusStop>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            BusStop::class.java), emptySet(), "stations")

    /**
     * Serves both busInfo and forecasts, since both are BusLive lists.
     */
    private val nullableListOfBusLiveAdapter: JsonAdapter<List<BusLive>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BusLive::class.java),
                    emptySet(), "busInfo")

    private val nullableListOfPlantModelAdapter: JsonAdapter<List<PlantModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PlantModel::class.java),
                    emptySet(), "plants")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LineDetailResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LineDetailResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LineDetailResponse {
        var line: BusLine? = null
        var stations: List<BusStop>? = null
        var busInfo: List<BusLive>? = null
        var plants: List<PlantModel>? = null
        var forecasts: List<BusLive>? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped with their values, so extra server
            // fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableBusLineAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, which here gives the same null as
                    // the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    stations = nullableListOfBusStopAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    busInfo = nullableListOfBusLiveAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    plants = nullableListOfPlantModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // Reuses the BusLive list adapter; bit 4 belongs to forecasts.
                    forecasts = nullableListOfBusLiveAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("DEPRECATION")
        val localConstructor: Constructor<LineDetailResponse> = this.constructorRef ?:
        LineDetailResponse::class.java.getDeclaredConstructor(BusLine::class.java, List::class.java,
        List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Set mask bits make the constructor substitute the declared defaults for those arguments.
        return localConstructor.newInstance(line, stations, busInfo, plants, forecasts, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: LineDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property is still handed to its child adapter, which writes it as a null value.
        writer.beginObject()
        writer.name("lineDetailBaseDto")
        nullableBusLineAdapter.toJson(writer, value.line)
        writer.name("stopDetailList")
        nullableListOfBusStopAdapter.toJson(writer, value.stations)
        writer.name("lineBusDtoList")
        nullableListOfBusLiveAdapter.toJson(writer, value.busInfo)
        writer.name("plants")
        nullableListOfPlantModelAdapter.toJson(writer, value.plants)
        writer.name("forecasts")
        nullableListOfBusLiveAdapter.toJson(writer, value.forecasts)
        writer.endObject()
    }
}
