/*
 * Reads and writes RealAuthInfo as a JSON object with the keys mobile, identityCard and
 * identityName. fromJson collects values into locals, tracks in a bit mask which keys were
 * present, skips unknown keys, and passes the values and the mask to the cached synthetic defaults
 * constructor. toJson writes all three keys in a fixed order.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RealAuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RealAuthInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "identityCard",
        "identityName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mobile")

    @Volatile
    private var constructorRef: Constructor<RealAuthInfo>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RealAuthInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): RealAuthInfo {
        reader.beginObject()
        var mobile: String? = null
        var identityCard: String? = null
        var identityName: String? = null
        // A cleared bit means the key was read. The defaults here are empty strings, so the input
        // {"mobile":null} gives mobile as null but identityCard and identityName as "". An absent
        // key and an explicit null therefore give different results.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    identityCard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    identityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Keys outside options, for which selectName returns -1, are dropped together
                    // with their values, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<RealAuthInfo>? = this.constructorRef
        return (localConstructor ?: RealAuthInfo::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
            mobile,
            identityCard,
            identityName,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: RealAuthInfo?) {
        // A null value throws instead of being written as JSON null. Whether null properties
        // appear in the output depends on the writer's serializeNulls setting.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("identityCard")
        nullableStringAdapter.toJson(writer, value.identityCard)
        writer.name("identityName")
        nullableStringAdapter.toJson(writer, value.identityName)
        writer.endObject()
    }
}
