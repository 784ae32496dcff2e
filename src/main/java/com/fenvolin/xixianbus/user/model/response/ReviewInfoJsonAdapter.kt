/*
 * Converts ReviewInfo to and from JSON with Moshi. fromJson reads known keys into locals, skips
 * unknown ones, then copies onto a new ReviewInfo only the values whose keys appeared. toJson
 * writes all eight keys in one fixed order. The details list is handled by a List adapter built
 * from the same Moshi instance, so its elements go through whatever adapter that instance supplies
 * for ReviewDetailInfo.
 */
package com.fenvolin.xixianbus.user.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReviewInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewInfo>() {
    /**
     * Indices 0 to 7 returned by selectName follow this order exactly, and the when branches in
     * fromJson depend on it.
     */
    private val options = JsonReader.Options.of("content",
            "createTime", "details", "evaluateId", "messageId", "state", "title", "updateState")

    /**
     * One adapter serves all six string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "content")
    /**
     * MutableList maps to java.util.List at runtime, so this asks Moshi for a
     * List<ReviewDetailInfo> adapter that builds the list element by element.
     */
    private val nullableMutableListOfReviewDetailInfoAdapter = moshi.adapter<List<ReviewDetailInfo>?>(Types.newParameterizedType(MutableList::class.java,
            ReviewDetailInfo::class.java), emptySet(), "details")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "evaluateId")

    override fun toString(): String = "GeneratedJsonAdapter(${ReviewInfo::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): ReviewInfo {
        reader.beginObject()
        var content: String? = null
        var contentSet = false
        var createTime: String? = null
        var createTimeSet = false
        var details: List<ReviewDetailInfo>? = null
        var detailsSet = false
        // evaluateId has no Set flag: null means absent, because a present JSON null throws below
        // instead of being stored.
        var evaluateId: Int? = null
        var messageId: String? = null
        var messageIdSet = false
        var state: String? = null
        var stateSet = false
        var title: String? = null
        var titleSet = false
        var updateState: String? = null
        var updateStateSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                1 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    createTimeSet = true
                }
                2 -> {
                    details = nullableMutableListOfReviewDetailInfoAdapter.fromJson(reader)
                    detailsSet = true
                }
                // A JSON null for evaluateId aborts parsing with a JsonDataException naming the
                // field and reader path.
                3 -> evaluateId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("evaluateId",
                                "evaluateId", reader)
                4 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    messageIdSet = true
                }
                5 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    stateSet = true
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                7 -> {
                    updateState = nullableStringAdapter.fromJson(reader)
                    updateStateSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue drop both the key and its whole value, including any
                    // nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"A","details":[],"evaluateId":7} gives title "A", an empty details
        // list, evaluateId 7, and null for the five other strings because their keys were absent.
        return ReviewInfo().also {
            it.content = if (contentSet) content else it.content
            it.createTime = if (createTimeSet) createTime else it.createTime
            it.details = if (detailsSet) details else it.details
            // With the key absent, the instance's default evaluateId of 0 is kept.
            it.evaluateId = evaluateId ?: it.evaluateId
            it.messageId = if (messageIdSet) messageId else it.messageId
            it.state = if (stateSet) state else it.state
            it.title = if (titleSet) title else it.title
            it.updateState = if (updateStateSet) updateState else it.updateState
        }
    }

    override fun toJson(writer: JsonWriter, value: ReviewInfo?) {
        // A null root value throws; wrap the adapter with nullSafe() when a ReviewInfo may be
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("details")
        // A null details list is handed to the list adapter, which writes it as null; whether the
        // key is kept then depends on the writer's serializeNulls setting.
        nullableMutableListOfReviewDetailInfoAdapter.toJson(writer, value.details)
        writer.name("evaluateId")
        intAdapter.toJson(writer, value.evaluateId)
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value.messageId)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("updateState")
        nullableStringAdapter.toJson(writer, value.updateState)
        writer.endObject()
    }
}
