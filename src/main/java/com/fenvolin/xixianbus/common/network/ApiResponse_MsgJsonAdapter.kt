/*
 * Converts ApiResponse.Msg to and from a JSON object with the optional string keys code and
 * message. One nullable String adapter serves both keys. Unknown keys are skipped on read, and an
 * absent key leaves its property at the null default. On write, the names are emitted in the order
 * code, message.
 */
package com.fenvolin.xixianbus.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiResponse_MsgJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponse.Msg>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
  /**
   * The adapter requested under the "code" label also reads and writes message, since both
   * properties are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): ApiResponse.Msg {
    var code__ = false
    var message__ = false
    var _result: ApiResponse.Msg? = null
    // Prepare to read an object...
    reader.beginObject()
    var code: String? = null
    var message: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted and stored here, unlike success in ApiResponse.
          code = stringAdapter.fromJson(reader)
          code__ = true
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          message__ = true
        }
      }
    }
    // Finalize the object...
    reader.endObject()

    _result = ApiResponse.Msg().also {
      it.code = if (code__) code else it.code
      it.message = if (message__) message else it.message
    }
    return _result
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse.Msg?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  /**
   * The capacity of 37 matches 21 characters for "GeneratedJsonAdapter(", 15 for "ApiResponse.Msg"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiResponse.Msg").append(')')
  }
}
