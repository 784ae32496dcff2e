/*
 * Reads and writes SearchResponse, mapping JSON key lineDetailList to searchedLineList and
 * stopDetailList to searchedStationList through two list adapters. fromJson builds the object with
 * its no-argument constructor. It then assigns only the properties whose keys appeared, tracked by
 * two flags. toJson always emits both keys in a fixed order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Objects

class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {
    private val options = JsonReader.Options.of("lineDetailList", "stopDetailList")
    private val nullableListOfSearchedLineAdapter: JsonAdapter<List<SearchedLine>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SearchedLine::class.java), emptySet(), "searchedLineList")
    private val nullableListOfSearchedStationAdapter: JsonAdapter<List<SearchedStation>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SearchedStation::class.java), emptySet(), "searchedStationList")

    /**
     * 36 is the exact length: 21 + 14 + 1.
     */
    override fun toString() = StringBuilder(36).append("GeneratedJsonAdapter(").append("SearchResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): SearchResponse {
        // Each flag turns true once its key is read, even when the value is JSON null:
        // onlyLineNoNull for lineDetailList, onlyLineSpecified for stopDetailList.
        var onlyLineNoNull: Boolean = false
        var onlyLineSpecified: Boolean = false
        var searchedLineList: List<SearchedLine>? = null
        var searchedStationList: List<SearchedStation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchedLineList = nullableListOfSearchedLineAdapter.fromJson(reader)
                    onlyLineNoNull = true
                }
                1 -> {
                    searchedStationList = nullableListOfSearchedStationAdapter.fromJson(reader)
                    onlyLineSpecified = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in a
                    // reply do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchResponse().apply {
            // Falls back to the property's current value, the null it was initialised with, so a
            // missing key and an explicit null both yield null.
            this.searchedLineList = if (onlyLineNoNull) searchedLineList else this.searchedLineList
            this.searchedStationList = if (onlyLineSpecified) searchedStationList else this.searchedStationList
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchResponse?) {
        // A null SearchResponse throws NullPointerException here, so the !! below cannot fail.
        Objects.requireNonNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("lineDetailList")
        nullableListOfSearchedLineAdapter.toJson(writer, value!!.searchedLineList)
        writer.name("stopDetailList")
        nullableListOfSearchedStationAdapter.toJson(writer, value.searchedStationList)
        writer.endObject()
    }
}
