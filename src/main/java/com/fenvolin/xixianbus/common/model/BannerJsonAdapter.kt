/*
 * Moshi adapter that converts Banner to and from JSON one key at a time. fromJson matches each
 * incoming key against a fixed list of names and sends the value to a shared adapter for its type.
 * It then builds the Banner from whatever values were collected. toJson writes all eleven keys in
 * the same fixed order, using the same type adapters.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("articleSource", "bannerImageUrl", "createTime", "detailUrl", "id", "isImportant", "isNeedLogin", "jumpType", "programTypeId", "title", "updateTime")

    /**
     * One adapter per value type is shared by every field of that type, for example articleSource,
     * id, isImportant, isNeedLogin and programTypeId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "articleSource")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "bannerImageUrl")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "createTime")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Banner").append(')')
    }

    /**
     * Every local starts as null, so a key absent from the JSON leaves that property null. If a
     * key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Banner {
        var articleSource: Int? = null
        var bannerImageUrl: String? = null
        var createTime: Long? = null
        var detailUrl: String? = null
        var id: Int? = null
        var isImportant: Int? = null
        var isNeedLogin: Int? = null
        var jumpType: String? = null
        var programTypeId: Int? = null
        var title: String? = null
        var updateTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 when the key is
            // not in the list.
            when (reader.selectName(options)) {
                0 -> articleSource = nullableIntAdapter.fromJson(reader)
                1 -> bannerImageUrl = nullableStringAdapter.fromJson(reader)
                2 -> createTime = nullableLongAdapter.fromJson(reader)
                3 -> detailUrl = nullableStringAdapter.fromJson(reader)
                4 -> id = nullableIntAdapter.fromJson(reader)
                5 -> isImportant = nullableIntAdapter.fromJson(reader)
                6 -> isNeedLogin = nullableIntAdapter.fromJson(reader)
                7 -> jumpType = nullableStringAdapter.fromJson(reader)
                8 -> programTypeId = nullableIntAdapter.fromJson(reader)
                9 -> title = nullableStringAdapter.fromJson(reader)
                10 -> updateTime = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject is reached only after hasNext reports no more keys, which closes the object
        // that beginObject opened.
        reader.endObject()
        return Banner(
            articleSource = articleSource,
            bannerImageUrl = bannerImageUrl,
            createTime = createTime,
            detailUrl = detailUrl,
            id = id,
            isImportant = isImportant,
            isNeedLogin = isNeedLogin,
            jumpType = jumpType,
            programTypeId = programTypeId,
            title = title,
            updateTime = updateTime
        )
    }

    /**
     * A null Banner is rejected outright. Null properties are passed on as JSON null, and whether
     * they appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Banner?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleSource")
        nullableIntAdapter.toJson(writer, value.articleSource)
        writer.name("bannerImageUrl")
        nullableStringAdapter.toJson(writer, value.bannerImageUrl)
        writer.name("createTime")
        nullableLongAdapter.toJson(writer, value.createTime)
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
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("updateTime")
        nullableLongAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }
}
