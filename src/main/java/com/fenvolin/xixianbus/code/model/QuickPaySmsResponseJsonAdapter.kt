/*
 * Converts QuickPaySmsResponse to and from a JSON object with four optional string keys. fromJson
 * reads the keys in any order into locals, records in a bit mask which ones appeared, and skips
 * unknown keys. It then builds the object through Kotlin's synthetic defaults constructor, which
 * is looked up once by reflection and cached. toJson writes every key back under its JSON name, so
 * the property banSerialNo travels as bankSerialNo.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class QuickPaySmsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QuickPaySmsResponse>() {
    /**
     * The positions here are the indexes selectName returns, and the when branches and mask bits
     * in fromJson follow this order, so all three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bankSerialNo", "mobileNo",
            "msgNo", "recvDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "banSerialNo")

    @Volatile
    private var constructorRef: Constructor<QuickPaySmsResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("QuickPaySmsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): QuickPaySmsResponse {
        reader.beginObject()
        var banSerialNo: String? = null
        var mobileNo: String? = null
        var msgNo: String? = null
        var recvDate: String? = null
        // All bits start set, which means "use the default", and each key that is found clears its
        // bit. For input with only mobileNo, mask0 ends as 0xfffffffd, so mobileNo takes the value
        // read and the other three fall back to their null defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    banSerialNo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    mobileNo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    msgNo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    recvDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<QuickPaySmsResponse>? = this.constructorRef
        // The extra Int and marker parameters select the constructor Kotlin generates for default
        // arguments. The marker is passed as null, and the lookup result is stored for later
        // calls.
        return (localConstructor ?: QuickPaySmsResponse::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
                banSerialNo,
                mobileNo,
                msgNo,
                recvDate,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: QuickPaySmsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bankSerialNo")
        nullableStringAdapter.toJson(writer, value.banSerialNo)
        writer.name("mobileNo")
        nullableStringAdapter.toJson(writer, value.mobileNo)
        writer.name("msgNo")
        nullableStringAdapter.toJson(writer, value.msgNo)
        writer.name("recvDate")
        nullableStringAdapter.toJson(writer, value.recvDate)
        writer.endObject()
    }
}
