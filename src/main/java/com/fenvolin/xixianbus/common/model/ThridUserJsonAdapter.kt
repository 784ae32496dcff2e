/*
 * Converts a ThridUser to and from a JSON object with two required keys, channelId and userId.
 * fromJson reads the object once: it matches each name against options, and the index it gets back
 * picks the adapter to use. It holds the values in locals and builds the instance only after
 * endObject. toJson writes both keys in a fixed order.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThridUserJsonAdapter(moshi: Moshi) : JsonAdapter<ThridUser>() {

  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this order: 0 is channelId and 1 is userId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channelId", "userId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "channelId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  override fun toString(): String = "GeneratedJsonAdapter(ThridUser)"

  override fun fromJson(reader: JsonReader): ThridUser {
    var channelId: Int? = null
    var userId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
            "channelId", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty. An explicit JSON null has already
    // failed inside the loop with unexpectedNull.
    return ThridUser(
        channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ThridUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channelId")
    intAdapter.toJson(writer, value.channelId)

    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)

    writer.endObject()
  }
}
