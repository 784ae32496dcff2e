/*
 * Converts CollectedLine objects to and from JSON for Moshi. It renames two keys along the way:
 * lineNo goes to lineId and id goes to remoteId. fromJson reads each key into a local variable,
 * then copies the locals onto a freshly built CollectedLine, so any key missing from the input
 * keeps that instance's default. Six properties (collectionStationId, lineId, remind, remoteId,
 * status, topStatus) are read with non-null adapters, and a JSON null for any of them makes
 * reading fail. The rest accept null. toJson writes all 21 keys in the same order as the options
 * list.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only while the fields below are initialised, to look up the four
 * delegate adapters. It is not kept afterwards.
 */
class CollectedLineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectedLine>() {
    /**
     * selectName returns a key's position in this list, and those positions are the branch numbers
     * in fromJson's when. Inserting or reordering a key without renumbering the branches would
     * send values into the wrong properties. For example, "id" sits at index 15 and therefore
     * lands in remoteId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appKey", "busiType",
            "collectionStation", "collectionStationId", "createTime", "departureInfo",
            "endBusStation", "latitudeInfo", "lineNo", "lineName", "loginAccountId", "loginName",
            "longitudeInfo", "price", "remind", "id", "startBusStation", "status",
            "stopsFromCurrentStation", "topStatus", "updateTime")

    /**
     * One adapter shared by every nullable String property. The name argument only describes the
     * lookup in Moshi's error messages and does not tie the adapter to appKey.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "appKey")

    /**
     * Shared by the two required String properties, collectionStationId and lineId. In fromJson a
     * null result from it is turned into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "collectionStationId")

    /**
     * Primitive int adapter shared by the four required numeric properties: remind, remoteId,
     * status and topStatus.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "remind")

    /**
     * Uses the boxed Integer type so that stopsFromCurrentStation, the only nullable number here,
     * can hold a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "stopsFromCurrentStation")

    /**
     * The capacity 35 is the exact length of GeneratedJsonAdapter(CollectedLine): 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CollectedLine").append(')')
    }

    /**
     * Duplicate keys are not rejected. Each branch simply reassigns its local, so the last value
     * read for a key wins.
     */
    override fun fromJson(reader: JsonReader): CollectedLine {
        var appKey: String? = null
        // Only nullable properties get a *Set flag. For them a null local cannot tell an absent
        // key from an explicit null, and the flag records which it was. A required property needs
        // no flag, because an explicit null has already thrown, so a null local can only mean the
        // key was absent.
        var appKeySet: Boolean = false
        var busiType: String? = null
        var busiTypeSet: Boolean = false
        var collectionStation: String? = null
        var collectionStationSet: Boolean = false
        var collectionStationId: String? = null
        var createTime: String? = null
        var createTimeSet: Boolean = false
        var departureInfo: String? = null
        var departureInfoSet: Boolean = false
        var endBusStation: String? = null
        var endBusStationSet: Boolean = false
        var latitudeInfo: String? = null
        var latitudeInfoSet: Boolean = false
        var lineId: String? = null
        var lineName: String? = null
        var lineNameSet: Boolean = false
        var loginAccountId: String? = null
        var loginAccountIdSet: Boolean = false
        var loginName: String? = null
        var loginNameSet: Boolean = false
        var longitudeInfo: String? = null
        var longitudeInfoSet: Boolean = false
        var price: String? = null
        var priceSet: Boolean = false
        var remind: Int? = null
        var remoteId: Int? = null
        var startBusStation: String? = null
        var startBusStationSet: Boolean = false
        var status: Int? = null
        var stopsFromCurrentStation: Int? = null
        var stopsFromCurrentStationSet: Boolean = false
        var topStatus: Int? = null
        var updateTime: String? = null
        var updateTimeSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appKey = nullableStringAdapter.fromJson(reader)
                    appKeySet = true
                }
                1 -> {
                    busiType = nullableStringAdapter.fromJson(reader)
                    busiTypeSet = true
                }
                2 -> {
                    collectionStation = nullableStringAdapter.fromJson(reader)
                    collectionStationSet = true
                }
                3 -> {
                    // A JSON null for a required key stops parsing here with a JsonDataException
                    // naming both the Kotlin property and the JSON key. The property is never left
                    // at its default in that case.
                    collectionStationId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("collectionStationId", "collectionStationId", reader)
                }
                4 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    createTimeSet = true
                }
                5 -> {
                    departureInfo = nullableStringAdapter.fromJson(reader)
                    departureInfoSet = true
                }
                6 -> {
                    endBusStation = nullableStringAdapter.fromJson(reader)
                    endBusStationSet = true
                }
                7 -> {
                    latitudeInfo = nullableStringAdapter.fromJson(reader)
                    latitudeInfoSet = true
                }
                8 -> {
                    // The value arrives under the JSON key lineNo but is stored in lineId, so the
                    // error passes both names.
                    lineId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lineId", "lineNo", reader)
                }
                9 -> {
                    lineName = nullableStringAdapter.fromJson(reader)
                    lineNameSet = true
                }
                10 -> {
                    loginAccountId = nullableStringAdapter.fromJson(reader)
                    loginAccountIdSet = true
                }
                11 -> {
                    loginName = nullableStringAdapter.fromJson(reader)
                    loginNameSet = true
                }
                12 -> {
                    longitudeInfo = nullableStringAdapter.fromJson(reader)
                    longitudeInfoSet = true
                }
                13 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    priceSet = true
                }
                14 -> {
                    remind = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remind",
                            "remind", reader)
                }
                15 -> {
                    remoteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteId",
                            "id", reader)
                }
                16 -> {
                    startBusStation = nullableStringAdapter.fromJson(reader)
                    startBusStationSet = true
                }
                17 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                18 -> {
                    // An explicit null is accepted here, and setting the flag lets that null
                    // overwrite the new instance's default.
                    stopsFromCurrentStation = nullableIntAdapter.fromJson(reader)
                    stopsFromCurrentStationSet = true
                }
                19 -> {
                    topStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topStatus",
                            "topStatus", reader)
                }
                20 -> {
                    updateTime = nullableStringAdapter.fromJson(reader)
                    updateTimeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties absent from the JSON keep the defaults of a fresh instance
        val result = CollectedLine()
        // Worked example: for {"lineNo":"12","price":null}, lineId becomes "12", and price becomes
        // null because priceSet is true. appKey keeps the CollectedLine() default because
        // appKeySet stayed false.
        result.appKey = if (appKeySet) appKey else result.appKey
        result.busiType = if (busiTypeSet) busiType else result.busiType
        result.collectionStation = if (collectionStationSet) collectionStation else result.collectionStation
        // Required properties use the elvis form. Here a null local can only mean the key was
        // absent, so the default is kept.
        result.collectionStationId = collectionStationId ?: result.collectionStationId
        result.createTime = if (createTimeSet) createTime else result.createTime
        result.departureInfo = if (departureInfoSet) departureInfo else result.departureInfo
        result.endBusStation = if (endBusStationSet) endBusStation else result.endBusStation
        result.latitudeInfo = if (latitudeInfoSet) latitudeInfo else result.latitudeInfo
        result.lineId = lineId ?: result.lineId
        result.lineName = if (lineNameSet) lineName else result.lineName
        result.loginAccountId = if (loginAccountIdSet) loginAccountId else result.loginAccountId
        result.loginName = if (loginNameSet) loginName else result.loginName
        result.longitudeInfo = if (longitudeInfoSet) longitudeInfo else result.longitudeInfo
        result.price = if (priceSet) price else result.price
        result.remind = remind ?: result.remind
        result.remoteId = remoteId ?: result.remoteId
        result.startBusStation = if (startBusStationSet) startBusStation else result.startBusStation
        result.status = status ?: result.status
        result.stopsFromCurrentStation = if (stopsFromCurrentStationSet) stopsFromCurrentStation else
                result.stopsFromCurrentStation
        result.topStatus = topStatus ?: result.topStatus
        result.updateTime = if (updateTimeSet) updateTime else result.updateTime
        return result
    }

    /**
     * Every property is written in a fixed order, using the same JSON names as the options list.
     * With Moshi's default writer settings, a name whose value is null is dropped from the output.
     */
    override fun toJson(writer: JsonWriter, value: CollectedLine?) {
        // A null CollectedLine is refused outright. Writing JSON null for the whole object is left
        // to a nullSafe() wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appKey")
        nullableStringAdapter.toJson(writer, value.appKey)
        writer.name("busiType")
        nullableStringAdapter.toJson(writer, value.busiType)
        writer.name("collectionStation")
        nullableStringAdapter.toJson(writer, value.collectionStation)
        writer.name("collectionStationId")
        stringAdapter.toJson(writer, value.collectionStationId)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("departureInfo")
        nullableStringAdapter.toJson(writer, value.departureInfo)
        writer.name("endBusStation")
        nullableStringAdapter.toJson(writer, value.endBusStation)
        writer.name("latitudeInfo")
        nullableStringAdapter.toJson(writer, value.latitudeInfo)
        writer.name("lineNo")
        // lineId is written under lineNo. This rename must stay the same here, in the options list
        // and in the read-side error.
        stringAdapter.toJson(writer, value.lineId)
        writer.name("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.name("loginAccountId")
        nullableStringAdapter.toJson(writer, value.loginAccountId)
        writer.name("loginName")
        nullableStringAdapter.toJson(writer, value.loginName)
        writer.name("longitudeInfo")
        nullableStringAdapter.toJson(writer, value.longitudeInfo)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.price)
        writer.name("remind")
        intAdapter.toJson(writer, value.remind)
        writer.name("id")
        // remoteId is written under the key id, matching index 15 of the options list.
        intAdapter.toJson(writer, value.remoteId)
        writer.name("startBusStation")
        nullableStringAdapter.toJson(writer, value.startBusStation)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("stopsFromCurrentStation")
        nullableIntAdapter.toJson(writer, value.stopsFromCurrentStation)
        writer.name("topStatus")
        intAdapter.toJson(writer, value.topStatus)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }
}
