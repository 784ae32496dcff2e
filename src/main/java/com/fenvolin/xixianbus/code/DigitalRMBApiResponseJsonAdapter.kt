/*
 * Reads and writes DigitalRMBApiResponse JSON with Moshi for one concrete body type. The
 * constructor takes the Moshi instance and the resolved type argument. It builds one string
 * adapter shared by the three string keys and a delegate adapter for the body. fromJson then
 * matches each key by its index in a fixed option list and copies the values it found onto a new
 * instance.
 */
package com.fenvolin.xixianbus.code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Objects

class DigitalRMBApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<DigitalRMBApiResponse<T?>>() {

    /**
     * Exactly one type argument is allowed. Kotlin runs this block before the property
     * initializers below, so types[0] is only read after the check passes; zero or two types fail
     * here with IllegalArgumentException.
     */
    init {
        if (types.size != 1) {
            val received = types.size
            throw IllegalArgumentException("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received $received")
        }
    }

    /**
     * selectName returns indices in this order: 0 resultCode, 1 resultCount, 2 body, 3 resultMsg.
     * Reordering these names means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultCount", "body", "resultMsg")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    private val dataAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

    override fun fromJson(reader: JsonReader): DigitalRMBApiResponse<T?> {
        reader.beginObject()
        var code: String? = null
        var count: String? = null
        var data: T? = null
        var msg: String? = null
        // Each Set flag records whether its key appeared, so a key missing from the JSON leaves
        // the new object's default in place rather than assigning the local.
        var codeSet = false
        var countSet = false
        var dataSet = false
        var msgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    codeSet = true
                }
                1 ->{
                    count = stringAdapter.fromJson(reader)
                    countSet = true
                }
                2 -> {
                    data = dataAdapter.fromJson(reader) as T
                    dataSet = true
                }
                3 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = DigitalRMBApiResponse<T?>()
        // Example: {"resultCode":"0"} sets only codeSet, so count, data and msg keep the class
        // defaults of null.
        result.code = if (codeSet) code else result.code
        result.count = if (countSet) count else result.count
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        return result
    }

    override fun toJson(writer: JsonWriter, value: DigitalRMBApiResponse<T?>?) {
        // A null value is rejected here before anything is written. The keys are then written in a
        // fixed order that differs from the read order, which fromJson tolerates because it
        // matches by name.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("resultCode")
        stringAdapter.toJson(writer, value!!.code)
        writer.name("resultCount")
        stringAdapter.toJson(writer, value!!.count)
        writer.name("body")
        dataAdapter.toJson(writer, value.data)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        val typeName = "DigitalRMBApiResponse"
        return StringBuilder(43).append("GeneratedJsonAdapter(").append(typeName).append(')').toString()
    }
}
