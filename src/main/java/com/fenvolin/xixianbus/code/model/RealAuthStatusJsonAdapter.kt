/*
 * Parses and writes RealAuthStatus as JSON. Unlike the other adapters, only codeLevel has a
 * default, so only its key touches the mask. The two status strings are passed straight through
 * and end up null when absent. The constructor lookup happens once and is stored in the volatile
 * field.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RealAuthStatusJsonAdapter(moshi: Moshi) : JsonAdapter<RealAuthStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appRealStatus", "codeLevel",
        "oneRealStatus")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appRealStatus")

    /**
     * Int::class.javaObjectType gives an adapter for boxed Integer, so a JSON null for codeLevel
     * is read as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "codeLevel")

    @Volatile
    private var constructorRef: Constructor<RealAuthStatus>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RealAuthStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): RealAuthStatus {
        reader.beginObject()
        var appRealStatus: String? = null
        var codeLevel: Int? = null
        var oneRealStatus: String? = null
        // Bit 1 tracks codeLevel. For {"appRealStatus":"1"}, mask0 stays -1, so codeLevel becomes
        // 5. For {"codeLevel":null}, the bit is cleared to give 0xfffffffd, and codeLevel stays
        // null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no mask change here because appRealStatus has no default value, so the
                // constructor takes whatever was read, or null.
                0 -> appRealStatus = nullableStringAdapter.fromJson(reader)
                1 -> {
                    codeLevel = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> oneRealStatus = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<RealAuthStatus>? = this.constructorRef
        // This parameter list must match the primary constructor's types in order, including the
        // boxed Integer for codeLevel, followed by the mask Int and the marker.
        return (localConstructor ?: RealAuthStatus::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(appRealStatus,
            codeLevel,
            oneRealStatus,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: RealAuthStatus?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appRealStatus")
        nullableStringAdapter.toJson(writer, value.appRealStatus)
        writer.name("codeLevel")
        nullableIntAdapter.toJson(writer, value.codeLevel)
        writer.name("oneRealStatus")
        nullableStringAdapter.toJson(writer, value.oneRealStatus)
        writer.endObject()
    }
}
