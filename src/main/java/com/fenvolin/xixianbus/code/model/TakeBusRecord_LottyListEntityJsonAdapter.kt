/*
 * Converts TakeBusRecord.LottyListEntity to and from JSON with Moshi, matching seven fixed keys by
 * their position in options. One shared nullable String adapter handles the six text fields, and a
 * non-null Int adapter handles verificationAmt. fromJson collects values into locals and then
 * copies them onto a freshly constructed entity, so any key missing from the input keeps the
 * entity's constructor default. toJson always writes all seven keys in the same order.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TakeBusRecord_LottyListEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<TakeBusRecord.LottyListEntity>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so adding or
     * reordering a name means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "marketingId",
            "marketingName",
            "payChannel",
            "verificationAmt",
            "verificationOrigin",
            "verificationTime",
            "verificationType"
    )
    private val nullableStringAdapter: JsonAdapter<String?>
    private val intAdapter: JsonAdapter<Int>

    override fun toString(): String {
        // 51 is only the builder's starting capacity; the result is
        // "GeneratedJsonAdapter(TakeBusRecord.LottyListEntity)".
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("TakeBusRecord.LottyListEntity")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TakeBusRecord.LottyListEntity {
        reader.beginObject()
        var marketingId: String? = null
        var marketingName: String? = null
        var payChannel: String? = null
        var verificationAmt: Int? = null
        var verificationOrigin: String? = null
        var verificationTime: String? = null
        var verificationType: String? = null
        // These flags tell an explicit JSON null apart from an absent key: {"marketingId":null}
        // sets marketingId to null, while omitting the key keeps the default.
        var marketingIdSet = false
        var marketingNameSet = false
        var payChannelSet = false
        var verificationOriginSet = false
        var verificationTimeSet = false
        var verificationTypeSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    marketingId = nullableStringAdapter.fromJson(reader)
                    marketingIdSet = true
                }
                1 -> {
                    marketingName = nullableStringAdapter.fromJson(reader)
                    marketingNameSet = true
                }
                2 -> {
                    payChannel = nullableStringAdapter.fromJson(reader)
                    payChannelSet = true
                }
                3 -> {
                    // verificationAmt has no Set flag because an explicit null throws here instead
                    // of being stored, so a null local can only mean the key was absent.
                    verificationAmt = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "verificationAmt", "verificationAmt", reader
                            )

                }
                4 -> {
                    verificationOrigin = nullableStringAdapter.fromJson(reader)
                    verificationOriginSet = true
                }
                5 -> {
                    verificationTime = nullableStringAdapter.fromJson(reader)
                    verificationTimeSet = true
                }
                6 -> {
                    verificationType = nullableStringAdapter.fromJson(reader)
                    verificationTypeSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are assigned after construction rather than passed to a constructor, so the
        // entity needs a no-argument constructor and mutable properties.
        return TakeBusRecord.LottyListEntity().apply {
            this.marketingId = if (marketingIdSet) marketingId else this.marketingId
            this.marketingName = if (marketingNameSet) marketingName else this.marketingName
            this.payChannel = if (payChannelSet) payChannel else this.payChannel
            // A missing verificationAmt falls back to the default, for example {} keeps the value
            // the constructor set.
            this.verificationAmt = verificationAmt ?: this.verificationAmt
            this.verificationOrigin =
                    if (verificationOriginSet) verificationOrigin else this.verificationOrigin
            this.verificationTime =
                    if (verificationTimeSet) verificationTime else this.verificationTime
            this.verificationType =
                    if (verificationTypeSet) verificationType else this.verificationType
        }
    }

    override fun toJson(
            writer: JsonWriter,
            value: TakeBusRecord.LottyListEntity?
    ) {
        // The non-null adapter rejects a null entity, and callers that need null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketingId")
        nullableStringAdapter.toJson(writer, value.marketingId)
        writer.name("marketingName")
        nullableStringAdapter.toJson(writer, value.marketingName)
        writer.name("payChannel")
        nullableStringAdapter.toJson(writer, value.payChannel)
        writer.name("verificationAmt")
        intAdapter.toJson(writer, value.verificationAmt)
        writer.name("verificationOrigin")
        nullableStringAdapter.toJson(writer, value.verificationOrigin)
        writer.name("verificationTime")
        nullableStringAdapter.toJson(writer, value.verificationTime)
        writer.name("verificationType")
        nullableStringAdapter.toJson(writer, value.verificationType)
        writer.endObject()
    }

    init {
        // The field name is only the label Moshi gives this adapter, and the same instance is
        // reused for all six String fields.
        nullableStringAdapter = moshi.adapter(
                String::class.java, emptySet(),
                "marketingId"
        )
        intAdapter = moshi.adapter(
                Int::class.java, emptySet(),
                "verificationAmt"
        )
    }
}
