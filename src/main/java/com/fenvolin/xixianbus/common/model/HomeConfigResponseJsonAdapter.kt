/*
 * Converts HomeConfigResponse to and from JSON with Moshi, matching the eleven member names by
 * index in a prebuilt options table. fromJson collects each value into a local and clears one bit
 * of mask0 for each member it sees. It then calls the data class's synthetic default-argument
 * constructor, which it finds by reflection once and caches, passing the mask so that members
 * absent from the input take their declared defaults. toJson writes all eleven names in a fixed
 * order. One delegate adapter for nullable ConfigBlock lists and one for nullable strings are
 * shared by every member of those types.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class HomeConfigResponseJsonAdapter (moshi: Moshi) : JsonAdapter<HomeConfigResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns, so it must stay aligned
     * with the when branches and the mask bits below, where index n clears bit n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bannerList", "currentDate", "currentDay", "heFeiFirstNewsTime",
            "popupInfoList", "messageList", "newsInfoList", "nineLattices", "marketingPositions",
            "secondBannerList", "week")
    /**
     * Shared by all seven list members and resolved once when this adapter is built.
     */
    private val nullableListOfConfigBlockAdapter: JsonAdapter<List<ConfigBlock>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConfigBlock::class.java),
            emptySet(), "bannerList")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currentDate")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads may still
     * both look it up before either stores it, which only repeats the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HomeConfigResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HomeConfigResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeConfigResponse {
        var bannerList: List<ConfigBlock>? = null
        var currentDate: String? = null
        var currentDay: String? = null
        var heFeiFirstNewsTime: String? = null
        var popupInfoList: List<ConfigBlock>? = null
        var messageList: List<ConfigBlock>? = null
        var newsInfoList: List<ConfigBlock>? = null
        var nineLattices: List<ConfigBlock>? = null
        var marketingPositions: List<ConfigBlock>? = null
        var secondBannerList: List<ConfigBlock>? = null
        var week: String? = null
        // All 32 bits start set, meaning every parameter uses its default, and each recognised
        // member clears its own bit. Example: if the input holds only currentDate and week, bits 1
        // and 10 are cleared and mask0 ends as 0xfffffbfd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index for a known name and -1 otherwise; if a name
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bannerList = nullableListOfConfigBlockAdapter.fromJson(reader)
                    // The Long literal is converted to Int so the mask can be written as an
                    // unsigned hex constant; 0xfffffffe clears bit 0 only.
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }

                1 -> {
                    currentDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }

                2 -> {
                    currentDay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }

                3 -> {
                    heFeiFirstNewsTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }

                4 -> {
                    popupInfoList = nullableListOfConfigBlockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }

                5 -> {
                    messageList = nullableListOfConfigBlockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdfL.toInt()
                }

                6 -> {
                    newsInfoList = nullableListOfConfigBlockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbfL.toInt()
                }

                7 -> {
                    nineLattices = nullableListOfConfigBlockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7fL.toInt()
                }

                8 -> {
                    marketingPositions = nullableListOfConfigBlockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeffL.toInt()
                }

                9 -> {
                    secondBannerList = nullableListOfConfigBlockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdffL.toInt()
                }

                10 -> {
                    week = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbffL.toInt()
                }
            }
        }
        reader.endObject()

        // Look up the defaults constructor once and cache it
        val constructor: Constructor<HomeConfigResponse> = this.constructorRef
            ?: HomeConfigResponse::class.java.getDeclaredConstructor(
                List::class.java, // bannerList type
                String::class.java, // currentDate type
                String::class.java, // currentDay type
                String::class.java, // heFeiFirstNewsTime type
                List::class.java, // popupInfoList type
                List::class.java, // messageList type
                List::class.java, // newsInfoList type
                List::class.java, // nineLattices type
                List::class.java, // marketingPositions type
                List::class.java, // secondBannerList type
                String::class.java, // week type
                Int::class.javaPrimitiveType, // mask0 type
                Util.DEFAULT_CONSTRUCTOR_MARKER // mask marker
            ).also { this.constructorRef = it }

        // Defaults are substituted only for members whose bit is still set; a member present with
        // an explicit JSON null has its bit cleared and is passed as null directly. The final null
        // fills the DefaultConstructorMarker slot.
        return constructor.newInstance(
            bannerList,
            currentDate,
            currentDay,
            heFeiFirstNewsTime,
            popupInfoList,
            messageList,
            newsInfoList,
            nineLattices,
            marketingPositions,
            secondBannerList,
            week,
            mask0,
            null /* DefaultConstructorMarker */
        )
    }

    /**
     * A null value throws instead of writing a JSON null, so callers that need null support must
     * wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: HomeConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null; whether those members show up in the
        // output depends on the writer's serializeNulls setting.
        writer.name("bannerList")
        nullableListOfConfigBlockAdapter.toJson(writer, value.bannerList)
        writer.name("currentDate")
        nullableStringAdapter.toJson(writer, value.currentDate)
        writer.name("currentDay")
        nullableStringAdapter.toJson(writer, value.currentDay)
        writer.name("heFeiFirstNewsTime")
        nullableStringAdapter.toJson(writer, value.heFeiFirstNewsTime)
        writer.name("popupInfoList")
        nullableListOfConfigBlockAdapter.toJson(writer, value.popupInfoList)
        writer.name("messageList")
        nullableListOfConfigBlockAdapter.toJson(writer, value.messageList)
        writer.name("newsInfoList")
        nullableListOfConfigBlockAdapter.toJson(writer, value.newsInfoList)
        writer.name("nineLattices")
        nullableListOfConfigBlockAdapter.toJson(writer, value.nineLattices)
        writer.name("marketingPositions")
        nullableListOfConfigBlockAdapter.toJson(writer, value.marketingPositions)
        writer.name("secondBannerList")
        nullableListOfConfigBlockAdapter.toJson(writer, value.secondBannerList)
        writer.name("week")
        nullableStringAdapter.toJson(writer, value.week)
        writer.endObject()
    }
}
