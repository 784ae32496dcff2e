/*
 * Converts Message values to and from JSON objects with Moshi, matching thirteen fixed keys and
 * skipping any others. fromJson reads the object once into thirteen locals, each starting null,
 * and builds a Message from them at the end. toJson writes every property back under its key, in
 * declaration order. Three field adapters from the shared Moshi instance cover all properties by
 * value type.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {

    /**
     * Positions in this list are the indices 0 to 12 that selectName yields and that the when
     * branches in fromJson match, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleAuthor", "articleSource", "createTime", "description",
        "detailUrl", "id", "isImportant", "isNeedLogin",
        "jumpType", "programTypeId", "shareFlag", "title",
        "updateTime")
    /**
     * This adapter serves all five String properties, nullableIntAdapter below serves the six Int
     * properties and nullableLongAdapter serves the two Long timestamps; the field name argument
     * only names the first user of each.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "articleAuthor")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "articleSource")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "createTime")

    override fun toString(): String = "GeneratedJsonAdapter(Message)"

    override fun fromJson(reader: JsonReader): Message {
        var articleAuthor: String? = null
        var articleSource: Int? = null
        var createTime: Long? = null
        var description: String? = null
        var detailUrl: String? = null
        var id: Int? = null
        var isImportant: Int? = null
        var isNeedLogin: Int? = null
        var jumpType: String? = null
        var programTypeId: Int? = null
        var shareFlag: Int? = null
        var title: String? = null
        var updateTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key given twice is read twice, so the later value wins, and a JSON null sets its
            // local to null.
            when (reader.selectName(options)) {
                0 -> articleAuthor = nullableStringAdapter.fromJson(reader)
                1 -> articleSource = nullableIntAdapter.fromJson(reader)
                2 -> createTime = nullableLongAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> detailUrl = nullableStringAdapter.fromJson(reader)
                5 -> id = nullableIntAdapter.fromJson(reader)
                6 -> isImportant = nullableIntAdapter.fromJson(reader)
                7 -> isNeedLogin = nullableIntAdapter.fromJson(reader)
                8 -> jumpType = nullableStringAdapter.fromJson(reader)
                9 -> programTypeId = nullableIntAdapter.fromJson(reader)
                10 -> shareFlag = nullableIntAdapter.fromJson(reader)
                11 -> title = nullableStringAdapter.fromJson(reader)
                12 -> updateTime = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No presence flags are needed here because a missing key and a JSON null both end up as
        // the same null constructor argument.
        return Message(
            articleAuthor = articleAuthor,
            articleSource = articleSource,
            createTime = createTime,
            description = description,
            detailUrl = detailUrl,
            id = id,
            isImportant = isImportant,
            isNeedLogin = isNeedLogin,
            jumpType = jumpType,
            programTypeId = programTypeId,
            shareFlag = shareFlag,
            title = title,
            updateTime = updateTime
        )
    }

    override fun toJson(writer: JsonWriter, value: Message?) {
        // A null Message is refused with an exception instead of being written; callers that need
        // a JSON null wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed to their adapters as null values, so whether their keys
        // appear in the output follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("articleAuthor")
        nullableStringAdapter.toJson(writer, value.articleAuthor)
        writer.name("articleSource")
        nullableIntAdapter.toJson(writer, value.articleSource)
        writer.name("createTime")
        nullableLongAdapter.toJson(writer, value.createTime)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value.detailUrl)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("isImportant")
        nullableIntAdapter.toJson(writer, value.isImportant)
        writer.name("isNeedLogin")
        nullableIntAdapter.toJson(writer, value.isNeedLogin)
        writer.name("jumpType")
        nullableStringAdapter.toJson(writer, value.jumpType)
        writer.name("programTypeId")
        nullableIntAdapter.toJson(writer, value.programTypeId)
        writer.name("shareFlag")
        nullableIntAdapter.toJson(writer, value.shareFlag)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("updateTime")
        nullableLongAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }
}
