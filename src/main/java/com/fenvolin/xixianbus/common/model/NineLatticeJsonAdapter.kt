/*
 * Converts NineLattice to and from a JSON object, using three shared value adapters for the Int,
 * String and Long fields. fromJson walks the object's keys once and matches each against a fixed
 * name table by index. It fills local variables that are passed positionally to the constructor at
 * the end. toJson writes the same eleven keys in table order. The name table, the when branches
 * and the constructor argument order must be changed together when a field is added or moved.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NineLatticeJsonAdapter(moshi: Moshi) : JsonAdapter<NineLattice>() {

    /**
     * A name's index in this list is its branch number in fromJson's when, so reordering names
     * without reordering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleSource",
        "bannerImageUrl",
        "createTime",
        "detailUrl",
        "id",
        "isImportant",
        "isNeedLogin",
        "jumpType",
        "programTypeId",
        "title",
        "updateTime"
    )

    /**
     * Each adapter is reused by every field of its type; this one also reads id, isImportant,
     * isNeedLogin and programTypeId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "articleSource")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bannerImageUrl")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "createTime")

    /**
     * The capacity of 33 is the exact length of GeneratedJsonAdapter(NineLattice): 21 + 11 + 1
     * characters.
     */
    override fun toString(): String = StringBuilder(33).apply {
        append("GeneratedJsonAdapter(").append("NineLattice").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): NineLattice {
        // Every local starts as null, so a key absent from the input yields a null property
        // instead of an error.
        var articleSourceValue: Int? = null
        var bannerImageUrlValue: String? = null
        var createTimeValue: Long? = null
        var detailUrlValue: String? = null
        var idValue: Int? = null
        var isImportantValue: Int? = null
        var isNeedLoginValue: Int? = null
        var jumpTypeValue: String? = null
        var programTypeIdValue: Int? = null
        var titleValue: String? = null
        var updateTimeValue: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. A result of -1
            // means the name is not in the table, so both the name and its value are skipped to
            // keep the reader on the next key.
            when (reader.selectName(options)) {
                0 -> articleSourceValue = nullableIntAdapter.fromJson(reader)
                1 -> bannerImageUrlValue = nullableStringAdapter.fromJson(reader)
                2 -> createTimeValue = nullableLongAdapter.fromJson(reader)
                3 -> detailUrlValue = nullableStringAdapter.fromJson(reader)
                4 -> idValue = nullableIntAdapter.fromJson(reader)
                5 -> isImportantValue = nullableIntAdapter.fromJson(reader)
                6 -> isNeedLoginValue = nullableIntAdapter.fromJson(reader)
                7 -> jumpTypeValue = nullableStringAdapter.fromJson(reader)
                8 -> programTypeIdValue = nullableIntAdapter.fromJson(reader)
                9 -> titleValue = nullableStringAdapter.fromJson(reader)
                10 -> updateTimeValue = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NineLattice(
            articleSourceValue,
            bannerImageUrlValue,
            createTimeValue,
            detailUrlValue,
            idValue,
            isImportantValue,
            isNeedLoginValue,
            jumpTypeValue,
            programTypeIdValue,
            titleValue,
            updateTimeValue
        )
    }

    override fun toJson(writer: JsonWriter, value: NineLattice?) {
        value.let {
            // A null object is rejected instead of being written as JSON null; callers that need
            // null output must wrap the adapter with nullSafe().
            if (it == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            // Every key is written even when its value is null; the writer's serializeNulls
            // setting decides whether such a null pair reaches the output.
            writer.name("articleSource")
            nullableIntAdapter.toJson(writer, it.articleSource)
            writer.name("bannerImageUrl")
            nullableStringAdapter.toJson(writer, it.bannerImageUrl)
            writer.name("createTime")
            nullableLongAdapter.toJson(writer, it.createTime)
            writer.name("detailUrl")
            nullableStringAdapter.toJson(writer, it.detailUrl)
            writer.name("id")
            nullableIntAdapter.toJson(writer, it.id)
            writer.name("isImportant")
            nullableIntAdapter.toJson(writer, it.isImportant)
            writer.name("isNeedLogin")
            nullableIntAdapter.toJson(writer, it.isNeedLogin)
            writer.name("jumpType")
            nullableStringAdapter.toJson(writer, it.jumpType)
            writer.name("programTypeId")
            nullableIntAdapter.toJson(writer, it.programTypeId)
            writer.name("title")
            nullableStringAdapter.toJson(writer, it.title)
            writer.name("updateTime")
            nullableLongAdapter.toJson(writer, it.updateTime)
            writer.endObject()
        }
    }
}
