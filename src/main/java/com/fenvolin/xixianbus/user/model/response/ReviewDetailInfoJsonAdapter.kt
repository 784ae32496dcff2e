/*
 * Converts ReviewDetailInfo to and from JSON with Moshi. fromJson walks the object's keys, keeps
 * each known value in a local, then copies the locals onto a fresh instance. toJson writes all
 * four keys back in a fixed order. The three string fields share one nullable String adapter, and
 * indexNumber uses the primitive int adapter.
 */
package com.fenvolin.xixianbus.user.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReviewDetailInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewDetailInfo>() {
    /**
     * selectName below returns these positions (0 evaluateName through 3 indexNumber), so
     * reordering the list means renumbering the when branches.
     */
    private val options = JsonReader.Options.of("evaluateName",
            "evaluateType",
            "evaluateValue",
            "indexNumber")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "evaluateName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "indexNumber")

    override fun toString(): String = "GeneratedJsonAdapter(${ReviewDetailInfo::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): ReviewDetailInfo {
        reader.beginObject()
        var evaluateName: String? = null
        // Each *Set flag tells an absent key from an explicit JSON null, so only a key that was
        // present replaces the instance's default.
        var evaluateNameSet = false
        var evaluateType: String? = null
        var evaluateTypeSet = false
        var evaluateValue: String? = null
        var evaluateValueSet = false
        var indexNumber: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    evaluateName = nullableStringAdapter.fromJson(reader)
                    evaluateNameSet = true
                }
                1 -> {
                    evaluateType = nullableStringAdapter.fromJson(reader)
                    evaluateTypeSet = true
                }
                2 -> {
                    evaluateValue = nullableStringAdapter.fromJson(reader)
                    evaluateValueSet = true
                }
                // A JSON null here throws a JsonDataException, while a missing key leaves
                // indexNumber null and the default 0 is kept.
                3 -> indexNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("indexNumber",
                                "indexNumber", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"evaluateName":null,"indexNumber":3,"x":1} yields evaluateName null, the other
        // two strings at their null defaults, indexNumber 3, and "x" skipped.
        return ReviewDetailInfo().also {
            it.evaluateName = if (evaluateNameSet) evaluateName else it.evaluateName
            it.evaluateType = if (evaluateTypeSet) evaluateType else it.evaluateType
            it.evaluateValue = if (evaluateValueSet) evaluateValue else it.evaluateValue
            it.indexNumber = indexNumber ?: it.indexNumber
        }

    }

    override fun toJson(writer: JsonWriter, value: ReviewDetailInfo?) {
        if (value == null) {
            // A null root value is rejected; callers that may pass null need the nullSafe()
            // wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("evaluateName")
        // Whether a null string becomes a JSON null or its key is dropped depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.evaluateName)
        writer.name("evaluateType")
        nullableStringAdapter.toJson(writer, value.evaluateType)
        writer.name("evaluateValue")
        nullableStringAdapter.toJson(writer, value.evaluateValue)
        writer.name("indexNumber")
        intAdapter.toJson(writer, value.indexNumber)
        writer.endObject()
    }
}
