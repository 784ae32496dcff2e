/*
 * Converts SelfOpenCardResponse to and from JSON objects using Moshi's streaming reader and
 * writer. fromJson stores each known key in a local variable with a matching "set" flag and skips
 * unknown keys. It then builds a fresh instance and copies only the flagged values onto it. toJson
 * writes all seven keys in a fixed order, with null fields written as JSON null. A single nullable
 * String adapter, taken from Moshi at construction, reads and writes every field.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class SelfOpenCardResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelfOpenCardResponse>() {
    /**
     * Key order here fixes the indexes selectName returns, from 0 for cardNo to 6 for
     * jalrodexAppId, so the when branches below must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardNo",
            "cardStatus", "cardType", "channelId", "codeStatus", "userId", "jalrodexAppId")

    /**
     * All seven fields are String?, so this one adapter, looked up under the cardNo name, serves
     * every field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cardNo")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SelfOpenCardResponse {
        var cardNo: String? = null
        var cardStatus: String? = null
        var cardType: String? = null
        var channelId: String? = null
        var codeStatus: String? = null
        var userId: String? = null
        var jalrodexAppId: String? = null

        // The flags tell an absent key from a key present with null: an explicit null assigns
        // null, while an absent key keeps the value the constructor gave.
        var cardNoSet: Boolean = false
        var cardStatusSet: Boolean = false
        var cardTypeSet: Boolean = false
        var channelIdSet: Boolean = false
        var codeStatusSet: Boolean = false
        var userIdSet: Boolean = false
        var jalrodexAppIdSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when it
            // is none of the seven names.
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier local value, so the last occurrence wins.
                0 -> {
                    cardNo = nullableStringAdapter.fromJson(reader)
                    cardNoSet = true
                }
                1 -> {
                    cardStatus = nullableStringAdapter.fromJson(reader)
                    cardStatusSet = true
                }
                2 -> {
                    cardType = nullableStringAdapter.fromJson(reader)
                    cardTypeSet = true
                }
                3 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    channelIdSet = true
                }
                4 -> {
                    codeStatus = nullableStringAdapter.fromJson(reader)
                    codeStatusSet = true
                }
                5 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdSet = true
                }
                6 -> {
                    jalrodexAppId = nullableStringAdapter.fromJson(reader)
                    jalrodexAppIdSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = SelfOpenCardResponse()
        // Example: for {"cardNo":"A1"} only cardNoSet is true, so cardNo becomes "A1" and the
        // other six keep what SelfOpenCardResponse() assigned.
        result.cardNo = if (cardNoSet) cardNo else result.cardNo
        result.cardStatus = if (cardStatusSet) cardStatus else result.cardStatus
        result.cardType = if (cardTypeSet) cardType else result.cardType
        result.channelId = if (channelIdSet) channelId else result.channelId
        result.codeStatus = if (codeStatusSet) codeStatus else result.codeStatus
        result.userId = if (userIdSet) userId else result.userId
        result.jalrodexAppId = if (jalrodexAppIdSet) jalrodexAppId else result.jalrodexAppId
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SelfOpenCardResponse?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles null before this point.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardNo")
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.name("cardStatus")
        nullableStringAdapter.toJson(writer, value.cardStatus)
        writer.name("cardType")
        nullableStringAdapter.toJson(writer, value.cardType)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("codeStatus")
        nullableStringAdapter.toJson(writer, value.codeStatus)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("jalrodexAppId")
        nullableStringAdapter.toJson(writer, value.jalrodexAppId)
        writer.endObject()
    }

    /**
     * The 42 only presizes the builder; the result is GeneratedJsonAdapter(SelfOpenCardResponse).
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SelfOpenCardResponse").append(')')
    }
}
