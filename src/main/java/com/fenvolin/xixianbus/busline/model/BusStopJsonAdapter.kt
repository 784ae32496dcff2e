/*
 * Converts BusStop objects to and from JSON objects by hand, with one reusable child adapter per
 * value type, all obtained from the Moshi instance once in the constructor. Reading fills local
 * variables key by key, then builds a BusStop() and copies over only the values that were present
 * in the input, so absent keys keep whatever the no-arg constructor set. Writing emits all 21 keys
 * in a fixed order, including nulls. The JSON key "stopNo" maps to the property order. Every other
 * key matches its property name.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Requires BusStop to have a no-arg constructor and mutable properties, because fromJson assigns
 * fields after construction.
 */
class BusStopJsonAdapter(moshi: Moshi) : JsonAdapter<BusStop>() {
    /**
     * selectName returns the position of a key in this list, so each index must match the branch
     * with the same number in fromJson's when. Inserting or reordering a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("arrivedBusNum", "arrivedBuses",
            "busTypeArrived", "busTypeLeaved", "firstBusDistance", "isCollected", "isNearest",
            "isPassed", "isRealyNearest", "isRemind", "jingdu", "latitude", "leaveBuses", "leavedBusNum",
            "longitude", "mAsLast", "stopNo", "secondBusDistance", "stopId", "stopName", "weidu")

    /**
     * Shared by arrivedBusNum, leavedBusNum and order. The trailing name only labels the field in
     * lookup errors, so one adapter per type is reused across fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "arrivedBusNum")

    /**
     * Shared by arrivedBuses and leaveBuses. JSON null is accepted and stored as null.
     */
    private val nullableListOfBusLiveAdapter: JsonAdapter<List<BusLive>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BusLive::class.java), emptySet(), "arrivedBuses")

    /**
     * Shared by the six nullable string fields (busTypeArrived, busTypeLeaved, firstBusDistance,
     * secondBusDistance, stopId, stopName).
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "busTypeArrived")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCollected")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "jingdu")

    /**
     * Unlike nullableStringAdapter, a JSON null read for latitude or longitude makes fromJson
     * throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "latitude")

    /**
     * Example: {"stopNo": 3, "stopName": null, "x": 1} gives order 3 and stopName null. "x" is
     * skipped, and every other property keeps its BusStop() default.
     */
    override fun fromJson(reader: JsonReader): BusStop = reader.run {
        var arrivedBusNum: Int? = null
        var arrivedBuses: List<BusLive>? = null
        // Set flags let an explicit JSON null override a default, which a null local alone could
        // not tell apart from a missing key.
        var arrivedBusesSet = false
        var busTypeArrived: String? = null
        var busTypeArrivedSet = false
        var busTypeLeaved: String? = null
        var busTypeLeavedSet = false
        var firstBusDistance: String? = null
        var firstBusDistanceSet = false
        var isCollected: Boolean? = null
        var isNearest: Boolean? = null
        var isPassed: Boolean? = null
        var isRealyNearest: Boolean? = null
        var isRemind: Boolean? = null
        var jingdu: Double? = null
        var latitude: String? = null
        var leaveBuses: List<BusLive>? = null
        var leaveBusesSet = false
        var leavedBusNum: Int? = null
        var longitude: String? = null
        var mAsLast: Boolean? = null
        // Filled from the JSON key "stopNo" (index 16), not from a key named "order".
        var order: Int? = null
        var secondBusDistance: String? = null
        var secondBusDistanceSet = false
        var stopId: String? = null
        var stopIdSet = false
        var stopName: String? = null
        var stopNameSet = false
        var weidu: Double? = null
        // Throws if the next token is not an object, so the top-level value must be a JSON object.
        beginObject()
        while (hasNext()) {
            // When a key appears more than once, the last occurrence wins, since each branch
            // simply reassigns its local.
            when (selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Unknown keys are consumed whole, including nested arrays or objects, so
                    // extra server fields never break parsing.
                    skipValue()
                }
                0 -> {
                    // For non-null properties, an explicit JSON null throws a JsonDataException
                    // naming the property and the JSON key. A missing key is not an error.
                    arrivedBusNum = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("arrivedBusNum", "arrivedBusNum", this)
                }
                1 -> {
                    // Here null is a legal value, so the flag, not the local, records that the key
                    // was seen.
                    arrivedBuses = nullableListOfBusLiveAdapter.fromJson(this)
                    arrivedBusesSet = true
                }
                2 -> {
                    busTypeArrived = nullableStringAdapter.fromJson(this)
                    busTypeArrivedSet = true
                }
                3 -> {
                    busTypeLeaved = nullableStringAdapter.fromJson(this)
                    busTypeLeavedSet = true
                }
                4 -> {
                    firstBusDistance = nullableStringAdapter.fromJson(this)
                    firstBusDistanceSet = true
                }
                5 -> {
                    isCollected = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isCollected", "isCollected", this)
                }
                6 -> {
                    isNearest = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isNearest", "isNearest", this)
                }
                7 -> {
                    isPassed = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isPassed", "isPassed", this)
                }
                8 -> {
                    isRealyNearest = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isRealyNearest", "isRealyNearest", this)
                }
                9 -> {
                    isRemind = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isRemind", "isRemind", this)
                }
                10 -> {
                    jingdu = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("jingdu", "jingdu", this)
                }
                11 -> {
                    latitude = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("latitude", "latitude", this)
                }
                12 -> {
                    leaveBuses = nullableListOfBusLiveAdapter.fromJson(this)
                    leaveBusesSet = true
                }
                13 -> {
                    leavedBusNum = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("leavedBusNum", "leavedBusNum", this)
                }
                14 -> {
                    longitude = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("longitude", "longitude", this)
                }
                15 -> {
                    mAsLast = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("mAsLast", "mAsLast", this)
                }
                16 -> {
                    // The error reports both names, the property "order" and the JSON key
                    // "stopNo", so a failure can be traced from either side.
                    order = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("order", "stopNo", this)
                }
                17 -> {
                    secondBusDistance = nullableStringAdapter.fromJson(this)
                    secondBusDistanceSet = true
                }
                18 -> {
                    stopId = nullableStringAdapter.fromJson(this)
                    stopIdSet = true
                }
                19 -> {
                    stopName = nullableStringAdapter.fromJson(this)
                    stopNameSet = true
                }
                20 -> {
                    weidu = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("weidu", "weidu", this)
                }
            }
        }
        // Must match beginObject. It also fails if the object is not properly closed.
        endObject()
        // Constructing first and then overwriting means defaults live in BusStop itself; this
        // adapter supplies none.
        BusStop().apply {
            // Elvis keeps the constructor default when the key was absent. Nulls were already
            // rejected while reading.
            this.arrivedBusNum = arrivedBusNum ?: this.arrivedBusNum
            // With the flag set, even a JSON null replaces the default. Without it, the default
            // stays.
            this.arrivedBuses = if (arrivedBusesSet) arrivedBuses else this.arrivedBuses
            this.busTypeArrived = if (busTypeArrivedSet) busTypeArrived else this.busTypeArrived
            this.busTypeLeaved = if (busTypeLeavedSet) busTypeLeaved else this.busTypeLeaved
            this.firstBusDistance = if (firstBusDistanceSet) firstBusDistance else this.firstBusDistance
            this.isCollected = isCollected ?: this.isCollected
            this.isNearest = isNearest ?: this.isNearest
            this.isPassed = isPassed ?: this.isPassed
            this.isRealyNearest = isRealyNearest ?: this.isRealyNearest
            this.isRemind = isRemind ?: this.isRemind
            this.jingdu = jingdu ?: this.jingdu
            this.latitude = latitude ?: this.latitude
            this.leaveBuses = if (leaveBusesSet) leaveBuses else this.leaveBuses
            this.leavedBusNum = leavedBusNum ?: this.leavedBusNum
            this.longitude = longitude ?: this.longitude
            this.mAsLast = mAsLast ?: this.mAsLast
            this.order = order ?: this.order
            this.secondBusDistance = if (secondBusDistanceSet) secondBusDistance else this.secondBusDistance
            this.stopId = if (stopIdSet) stopId else this.stopId
            this.stopName = if (stopNameSet) stopName else this.stopName
            this.weidu = weidu ?: this.weidu
        }
    }

    /**
     * Output key order follows this sequence, not the options list, and every property is written
     * on each call.
     */
    override fun toJson(writer: JsonWriter, value: BusStop?): Unit = writer.run {
        if (value == null) {
            // A null root is rejected, not written as JSON null. Callers needing that must wrap
            // the adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("arrivedBusNum")
        intAdapter.toJson(writer, value.arrivedBusNum)
        name("arrivedBuses")
        nullableListOfBusLiveAdapter.toJson(writer, value.arrivedBuses)
        name("busTypeArrived")
        nullableStringAdapter.toJson(writer, value.busTypeArrived)
        name("busTypeLeaved")
        nullableStringAdapter.toJson(writer, value.busTypeLeaved)
        name("firstBusDistance")
        nullableStringAdapter.toJson(writer, value.firstBusDistance)
        name("isCollected")
        booleanAdapter.toJson(writer, value.isCollected)
        name("isNearest")
        booleanAdapter.toJson(writer, value.isNearest)
        name("isPassed")
        booleanAdapter.toJson(writer, value.isPassed)
        name("isRealyNearest")
        booleanAdapter.toJson(writer, value.isRealyNearest)
        name("isRemind")
        booleanAdapter.toJson(writer, value.isRemind)
        name("jingdu")
        doubleAdapter.toJson(writer, value.jingdu)
        name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        name("leaveBuses")
        nullableListOfBusLiveAdapter.toJson(writer, value.leaveBuses)
        name("leavedBusNum")
        intAdapter.toJson(writer, value.leavedBusNum)
        name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        name("mAsLast")
        booleanAdapter.toJson(writer, value.mAsLast)
        // Writes order under "stopNo", mirroring index 16 in fromJson, so output read back by
        // fromJson round-trips.
        name("stopNo")
        intAdapter.toJson(writer, value.order)
        name("secondBusDistance")
        nullableStringAdapter.toJson(writer, value.secondBusDistance)
        name("stopId")
        nullableStringAdapter.toJson(writer, value.stopId)
        name("stopName")
        nullableStringAdapter.toJson(writer, value.stopName)
        name("weidu")
        doubleAdapter.toJson(writer, value.weidu)
        endObject()
    }

    /**
     * The capacity of 29 is exactly the length of "GeneratedJsonAdapter(" (21) plus "BusStop" (7)
     * plus ")" (1).
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("BusStop").append(')')
    }
}
