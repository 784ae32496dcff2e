/*
 * Reads and writes NotificationResponse JSON, taking adapters for the list and page values from
 * the same Moshi instance. The data class declares default values, so fromJson records in a bit
 * mask which keys were present. It then builds the object through the constructor that takes that
 * mask, which lets absent properties fall back to their defaults. That constructor is looked up
 * reflectively once and then cached.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NotificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "tableHeaders",
        "list",
        "page"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tableHeaders")
    /**
     * The parameterized List<ConfigBlock> type lets Moshi choose an element adapter, which a raw
     * List class could not do.
     */
    private val nullableListOfConfigBlockAdapter: JsonAdapter<List<ConfigBlock>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ConfigBlock::class.java), emptySet(), "list")
    private val nullablePageInfoAdapter: JsonAdapter<PageInfo?> = moshi.adapter(PageInfo::class.java, emptySet(), "page")

    /**
     * 42 is the exact length of GeneratedJsonAdapter(NotificationResponse): 21 + 20 + 1.
     */
    override fun toString(): String = StringBuilder(42).apply {
        append("GeneratedJsonAdapter(").append("NotificationResponse").append(')')
    }.toString()

    /**
     * Marked volatile so that a constructor cached by one thread is visible to other threads; a
     * race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationResponse>? = null

    override fun fromJson(reader: JsonReader): NotificationResponse {
        // With every bit set, every parameter uses its default; each key that is found clears its
        // own bit. With only list present, -1 and 0xFFFFFFFD leaves bits 0 and 2 set, so
        // tableHeaders and page get their defaults.
        var mask0 = -1
        var tableHeadersValue: String? = null
        var listValue: List<ConfigBlock>? = null
        var pageValue: PageInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tableHeadersValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFEL.toInt()
                }
                1 -> {
                    listValue = nullableListOfConfigBlockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFDL.toInt()
                }
                2 -> {
                    pageValue = nullablePageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFBL.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The trailing Int and marker parameters select Kotlin's default-arguments constructor,
        // and the marker is passed as null.
        val constructor = constructorRef ?: NotificationResponse::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            PageInfo::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return constructor.newInstance(
            tableHeadersValue,
            listValue,
            pageValue,
            mask0,
            null
        )
    }

    /**
     * Writes all three keys in a fixed order and throws on a null object instead of emitting JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: NotificationResponse?) {
        value.let {
            if (it == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("tableHeaders")
            nullableStringAdapter.toJson(writer, it.tableHeaders)
            writer.name("list")
            nullableListOfConfigBlockAdapter.toJson(writer, it.list)
            writer.name("page")
            nullablePageInfoAdapter.toJson(writer, it.page)
            writer.endObject()
        }
    }
}
