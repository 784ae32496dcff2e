/*
 * Converts NewsInfo to and from a JSON object with Moshi's streaming reader and writer. Three
 * value adapters (String, Int, Long) are fetched once when the adapter is built and are shared by
 * both directions. fromJson matches each key against a fixed name list by index, stores values in
 * locals and then builds the object. toJson writes the same fourteen keys in the same order.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only to fetch the nested adapters and is not kept as a property.
 */
class NewsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsInfo>() {

    /**
     * Each name's position in this list is the number tested in fromJson's when, so reordering or
     * inserting a name means renumbering those branches; for example, "id" is at index 6.
     */
    private val options = JsonReader.Options.of("articleAuthor", "articleSource",
        "bannerImageUrl", "createTime", "description", "detailUrl", "id", "isImportant",
        "isNeedLogin", "jumpType", "programTypeId", "shareFlag", "title", "updateTime")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "articleAuthor")

    /**
     * javaObjectType requests the boxed Integer type, whose adapter can accept a JSON null, rather
     * than primitive int.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "articleSource")

    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "createTime")

    /**
     * A capacity of 30 exactly fits "GeneratedJsonAdapter(NewsInfo)", which is 21 + 8 + 1
     * characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("NewsInfo").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object; its keys may arrive in any order.
     */
    override fun fromJson(reader: JsonReader): NewsInfo {
        reader.beginObject()

        // Every field starts as null, so any key absent from the JSON gives a null property in the
        // result.
        var articleAuthor: String? = null
        var articleSource: Int? = null
        var bannerImageUrl: String? = null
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

        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for any key outside the
            // list; a repeated key is assigned again, so its later value wins.
            when (reader.selectName(options)) {
                0 -> articleAuthor = nullableStringAdapter.fromJson(reader)
                1 -> articleSource = nullableIntAdapter.fromJson(reader)
                2 -> bannerImageUrl = nullableStringAdapter.fromJson(reader)
                3 -> createTime = nullableLongAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> detailUrl = nullableStringAdapter.fromJson(reader)
                6 -> id = nullableIntAdapter.fromJson(reader)
                7 -> isImportant = nullableIntAdapter.fromJson(reader)
                8 -> isNeedLogin = nullableIntAdapter.fromJson(reader)
                9 -> jumpType = nullableStringAdapter.fromJson(reader)
                10 -> programTypeId = nullableIntAdapter.fromJson(reader)
                11 -> shareFlag = nullableIntAdapter.fromJson(reader)
                12 -> title = nullableStringAdapter.fromJson(reader)
                13 -> updateTime = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // read the leftover value as a key.
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace so a caller reading an enclosing array or object continues at
        // the correct token.
        reader.endObject()
        return NewsInfo(
                articleAuthor = articleAuthor,
                articleSource = articleSource,
                bannerImageUrl = bannerImageUrl,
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

    override fun toJson(writer: JsonWriter, value: NewsInfo?) {
        // Rejecting null up front lets the writes below read value's properties without null
        // checks.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen names are written every time, even when a property is null; whether a null
        // entry appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("articleAuthor")
        nullableStringAdapter.toJson(writer, value.articleAuthor)
        writer.name("articleSource")
        nullableIntAdapter.toJson(writer, value.articleSource)
        writer.name("bannerImageUrl")
        nullableStringAdapter.toJson(writer, value.bannerImageUrl)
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
