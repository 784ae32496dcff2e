/*
 * Converts CheckVersionResponse objects to and from JSON with Moshi. fromJson matches each key
 * against a fixed name table and hands the value to one of two shared delegate adapters, one for
 * nullable strings and one for boxed nullable ints. For each key it also records whether the key
 * appeared, so only keys present in the input overwrite the defaults of a freshly constructed
 * CheckVersionResponse. toJson writes all eight properties back under the same names through the
 * same two delegates.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class CheckVersionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckVersionResponse>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, from 0 for
     * extVersion to 7 for version. Reordering these names means reordering the when branches to
     * match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("extVersion", "forceUpdate", "message", "oldVersionStatus",
            "promptUpdate", "state", "url", "version")

    /**
     * One instance serves extVersion, message and url, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "extVersion")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null decodes to null
     * instead of failing. The same instance is shared by the five Int? properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "forceUpdate")

    /**
     * 42 is only the builder's starting capacity; the returned text is always the same fixed
     * label.
     */
    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("CheckVersionResponse")
            .append(')').toString()
    }

    /**
     * Each *_set flag tells an absent key apart from one given as JSON null. For {"state":null},
     * state_set becomes 1 and state is assigned null. A url key that never appears leaves whatever
     * CheckVersionResponse() put there.
     */
    override fun fromJson(reader: JsonReader): CheckVersionResponse {
        reader.beginObject()
        var extVersion1: String? = null
        var extVersion_set = 0
        var forceUpdate1: Int? = null
        var forceUpdate_set = 0
        var message1: String? = null
        var message_set = 0
        var oldVersionStatus1: Int? = null
        var oldVersionStatus_set = 0
        var promptUpdate1: Int? = null
        var promptUpdate_set = 0
        var state1: Int? = null
        var state_set = 0
        var url1: String? = null
        var url_set = 0
        var version1: Int? = null
        var version_set = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value overwrites the earlier one.
                0 -> {
                    extVersion1 = nullableStringAdapter.fromJson(reader)
                    extVersion_set = 1
                }
                1 -> {
                    forceUpdate1 = nullableIntAdapter.fromJson(reader)
                    forceUpdate_set = 1
                }
                2 -> {
                    message1 = nullableStringAdapter.fromJson(reader)
                    message_set = 1
                }
                3 -> {
                    oldVersionStatus1 = nullableIntAdapter.fromJson(reader)
                    oldVersionStatus_set = 1
                }
                4 -> {
                    promptUpdate1 = nullableIntAdapter.fromJson(reader)
                    promptUpdate_set = 1
                }
                5 -> {
                    state1 = nullableIntAdapter.fromJson(reader)
                    state_set = 1
                }
                6 -> {
                    url1 = nullableStringAdapter.fromJson(reader)
                    url_set = 1
                }
                7 -> {
                    version1 = nullableIntAdapter.fromJson(reader)
                    version_set = 1
                }
            }
        }
        reader.endObject()
        // Defaults come from the no-argument constructor, so each else branch keeps the
        // constructor's value for a key that never appeared.
        val _result = CheckVersionResponse()
        _result.extVersion = if (extVersion_set != 0) extVersion1 else _result.extVersion
        _result.forceUpdate = if (forceUpdate_set != 0) forceUpdate1 else _result.forceUpdate
        _result.message = if (message_set != 0) message1 else _result.message
        _result.oldVersionStatus =
            if (oldVersionStatus_set != 0) oldVersionStatus1 else _result.oldVersionStatus
        _result.promptUpdate = if (promptUpdate_set != 0) promptUpdate1 else _result.promptUpdate
        _result.state = if (state_set != 0) state1 else _result.state
        _result.url = if (url_set != 0) url1 else _result.url
        _result.version = if (version_set != 0) version1 else _result.version
        return _result
    }

    /**
     * Null properties are written or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CheckVersionResponse?) {
        // A null value throws NullPointerException with this message before anything is written,
        // so value!! below cannot fail.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("extVersion")
        nullableStringAdapter.toJson(writer, value!!.extVersion)
        writer.name("forceUpdate")
        nullableIntAdapter.toJson(writer, value.forceUpdate)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("oldVersionStatus")
        nullableIntAdapter.toJson(writer, value.oldVersionStatus)
        writer.name("promptUpdate")
        nullableIntAdapter.toJson(writer, value.promptUpdate)
        writer.name("state")
        nullableIntAdapter.toJson(writer, value.state)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
