/*
 * Converts LineRealData to and from JSON with Moshi, using the property names as keys. fromJson
 * reads each known key through a child list adapter and skips unknown ones. It tracks read keys in
 * a bit mask, then calls the cached synthetic defaults constructor so missing keys get their null
 * defaults. toJson always writes buses, plans and forecasts in that order and throws on a null
 * value.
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
class LineRealDataJsonAdapter(moshi: Moshi) : JsonAdapter<LineRealData>() {

    /**
     * Index 0 is buses, 1 plants, 2 forecasts; these match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("buses", "plants", "forecasts")

    /**
     * Shared by buses and forecasts, both BusLive lists.
     */
    private val nullableListOfBusLiveAdapter: JsonAdapter<List<BusLive>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        BusLive::class.java), emptySet(), "buses")

    private val nullableListOfPlantModelAdapter: JsonAdapter<List<PlantModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        PlantModel::class.java), emptySet(), "plants")

    @Volatile
    private var constructorRef: Constructor<LineRealData>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LineRealData").append(')')
    }

    override fun fromJson(reader: JsonReader): LineRealData {
        var buses: List<BusLive>? = null
        var plants: List<PlantModel>? = null
        var forecasts: List<BusLive>? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys return -1, and the branch below skips both name and value.
            when (reader.selectName(options)) {
                0 -> {
                    buses = nullableListOfBusLiveAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    plants = nullableListOfPlantModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    forecasts = nullableListOfBusLiveAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looked up once by reflection with the three lists, the int mask and the marker type,
        // then kept in constructorRef.
        @Suppress("DEPRECATION")
        val localConstructor: Constructor<LineRealData> = this.constructorRef ?:
        LineRealData::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The null here fills the marker parameter; set mask bits select defaults.
        return localConstructor.newInstance(buses, plants, forecasts, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: LineRealData?) {
        // Null input is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buses")
        nullableListOfBusLiveAdapter.toJson(writer, value.buses)
        writer.name("plants")
        nullableListOfPlantModelAdapter.toJson(writer, value.plants)
        writer.name("forecasts")
        nullableListOfBusLiveAdapter.toJson(writer, value.forecasts)
        writer.endObject()
    }
}
