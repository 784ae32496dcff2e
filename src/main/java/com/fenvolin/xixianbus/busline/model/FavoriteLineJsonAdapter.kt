/*
 * Reads and writes FavoriteLine as a JSON object with keys l and s. Instances are built through
 * the Kotlin default-arguments constructor, so a key missing from the input takes the data class's
 * default. fromJson records which keys were seen in a bit mask, then passes that mask to the
 * constructor. The constructor is looked up by reflection on first use and cached.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteLineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteLine>() {
    private val options: JsonReader.Options = JsonReader.Options.of("l", "s")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "lineId")

    /**
     * Volatile, so a constructor cached by one thread is visible to others. Two threads may both
     * look it up, and either result gets stored.
     */
    @Volatile
    private var constructorRef: Constructor<FavoriteLine>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FavoriteLine").append(')')
    }

    override fun fromJson(reader: JsonReader): FavoriteLine {
        var lineId: String? = null
        var stationId: String? = null
        // -1 has every bit set, meaning every parameter takes its default, and each key seen
        // clears its own bit. For {"s":"A1"} only bit 1 is cleared: -1 and -3 = -3. Bit 0 stays
        // set, so lineId keeps its default of null while stationId gets "A1".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lineId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    stationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic defaults constructor fills in the parameters whose mask bit is still set
        val localConstructor: Constructor<FavoriteLine> = this.constructorRef
                ?: FavoriteLine::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only sets the synthetic
        // constructor's signature apart.
        return localConstructor.newInstance(
            lineId,
            stationId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FavoriteLine?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("l")
        nullableStringAdapter.toJson(writer, value.lineId)
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.endObject()
    }
}
