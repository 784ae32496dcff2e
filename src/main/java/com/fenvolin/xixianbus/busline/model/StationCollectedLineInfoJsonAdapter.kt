/*
 * Reads and writes StationCollectedLineInfo as a JSON object with nine fixed keys: eight hold
 * strings and one holds an integer. fromJson walks the object once. It matches each key against a
 * precomputed option list, keeps the value in a local and raises a flag for that field. Only after
 * the object closes does it copy the flagged fields onto a default instance. toJson writes the
 * same nine keys in a fixed order. In both directions each value goes through one shared nullable
 * String adapter or one nullable Int adapter, both taken from Moshi at construction.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StationCollectedLineInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StationCollectedLineInfo>() {

    /**
     * Position in this list is the index selectName returns, and each index is tied to a
     * when-branch in fromJson, so reordering or inserting names here sends values to the wrong
     * fields; for example "price" is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "endStationName", "firstBusTime", "lastBusTime", "lineId",
        "lineName", "nextStationName", "price", "startStationName", "stopsFromCurrentStation"
    )

    /**
     * One adapter serves all eight string fields; the name passed here is only the one given to
     * Moshi's lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "endStationName")

    /**
     * The boxed Integer type lets a JSON null be read as null, where a primitive int adapter would
     * fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "stopsFromCurrentStation")

    override fun toString(): String {
        return StringBuilder(46)
            .append("GeneratedJsonAdapter(").append("StationCollectedLineInfo").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): StationCollectedLineInfo {
        // Each flag records that its key appeared at all, so an explicit JSON null can be told
        // apart from an absent key.
        var endStationNameFlag = false
        var firstBusTimeFlag = false
        var lastBusTimeFlag = false
        var lineIdFlag = false
        var lineNameFlag = false
        var nextStationNameFlag = false
        var priceFlag = false
        var startStationNameFlag = false
        var stopsFromCurrentStationFlag = false
        var endStationName: String? = null
        var firstBusTime: String? = null
        var lastBusTime: String? = null
        var lineId: String? = null
        var lineName: String? = null
        var nextStationName: String? = null
        var price: String? = null
        var startStationName: String? = null
        var stopsFromCurrentStation: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    endStationName = nullableStringAdapter.fromJson(reader)
                    endStationNameFlag = true
                }
                1 -> {
                    firstBusTime = nullableStringAdapter.fromJson(reader)
                    firstBusTimeFlag = true
                }
                2 -> {
                    lastBusTime = nullableStringAdapter.fromJson(reader)
                    lastBusTimeFlag = true
                }
                3 -> {
                    lineId = nullableStringAdapter.fromJson(reader)
                    lineIdFlag = true
                }
                4 -> {
                    lineName = nullableStringAdapter.fromJson(reader)
                    lineNameFlag = true
                }
                5 -> {
                    nextStationName = nullableStringAdapter.fromJson(reader)
                    nextStationNameFlag = true
                }
                6 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    priceFlag = true
                }
                7 -> {
                    startStationName = nullableStringAdapter.fromJson(reader)
                    startStationNameFlag = true
                }
                8 -> {
                    stopsFromCurrentStation = nullableIntAdapter.fromJson(reader)
                    stopsFromCurrentStationFlag = true
                }
                -1 -> {
                    // Unknown keys give -1, and the name and its whole value, nested or not, are
                    // skipped so that parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fields absent from the JSON keep the values set by the no-arg constructor
        return StationCollectedLineInfo().apply {
            // A present key overrides the default even when its value is null: {"lineId":null}
            // sets lineIdFlag, so lineId becomes null rather than keeping the constructor's value.
            this.endStationName = if (endStationNameFlag) endStationName else this.endStationName
            this.firstBusTime = if (firstBusTimeFlag) firstBusTime else this.firstBusTime
            this.lastBusTime = if (lastBusTimeFlag) lastBusTime else this.lastBusTime
            this.lineId = if (lineIdFlag) lineId else this.lineId
            this.lineName = if (lineNameFlag) lineName else this.lineName
            this.nextStationName = if (nextStationNameFlag) nextStationName else this.nextStationName
            this.price = if (priceFlag) price else this.price
            this.startStationName = if (startStationNameFlag) startStationName else this.startStationName
            this.stopsFromCurrentStation = if (stopsFromCurrentStationFlag) stopsFromCurrentStation else this.stopsFromCurrentStation
        }
    }

    override fun toJson(writer: JsonWriter, value: StationCollectedLineInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written on every call in this order, whatever order they had on input;
        // null fields go through the nullable adapters, and whether their names appear depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("endStationName")
        nullableStringAdapter.toJson(writer, value.endStationName)
        writer.name("firstBusTime")
        nullableStringAdapter.toJson(writer, value.firstBusTime)
        writer.name("lastBusTime")
        nullableStringAdapter.toJson(writer, value.lastBusTime)
        writer.name("lineId")
        nullableStringAdapter.toJson(writer, value.lineId)
        writer.name("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.name("nextStationName")
        nullableStringAdapter.toJson(writer, value.nextStationName)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.price)
        writer.name("startStationName")
        nullableStringAdapter.toJson(writer, value.startStationName)
        writer.name("stopsFromCurrentStation")
        nullableIntAdapter.toJson(writer, value.stopsFromCurrentStation)
        writer.endObject()
    }
}
