/*
 * Reads and writes the ApiResponse envelope with Moshi, using one delegate adapter per field. The
 * payload adapter comes from the single type argument T, msg uses the Msg adapter, and success
 * uses the primitive boolean adapter. fromJson walks the object's keys and keeps the defaults for
 * absent keys. toJson writes the three keys in the order data, msg, success.
 */
package com.fenvolin.xixianbus.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Type

class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<ApiResponse<T>>() {
  init {
    // Exactly one type argument is accepted because ApiResponse has one type parameter, and
    // types[0] becomes the adapter for T below.
    require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  /**
   * The order of names here sets the when branches in fromJson: data is 0, msg is 1 and success is
   * 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "msg", "success")
  private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")
  private val msgAdapter: JsonAdapter<ApiResponse.Msg?> = moshi.adapter(ApiResponse.Msg::class.java,
      emptySet(), "msg")
  private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): ApiResponse<T> {
    // These flags record whether a key appeared, so that an explicit JSON null can be told apart
    // from an absent key.
    var data__ = false
    var msg__ = false
    var _result: ApiResponse<T>? = null
    // Prepare to read an object...
    reader.beginObject()
    var data: T? = null
    var msg: ApiResponse.Msg? = null
    var success: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data = dataAdapter.fromJson(reader)
          data__ = true
        }
        1 -> {
          msg = msgAdapter.fromJson(reader)
          msg__ = true
        }
        2 -> {
          success = successAdapter.fromJson(reader)
          // A JSON null for success is rejected because the property is a non-null Boolean, while
          // an absent key simply leaves it false.
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          }
        }
      }
    }
    // Finalize the object...
    reader.endObject()

    @Suppress("UNCHECKED_CAST")
    _result = ApiResponse<T>().also {
      // For {"success":true} with no other keys, data and msg stay null and success becomes true.
      it.data = if (data__) data else it.data as T
      it.msg = if (msg__) msg else it.msg
      it.success = success ?: it.success
    }
    return _result
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("msg")
    msgAdapter.toJson(writer, value.msg)
    writer.name("success")
    successAdapter.toJson(writer, value.success)
    writer.endObject()
  }

  /**
   * The capacity of 33 matches "GeneratedJsonAdapter(" at 21 characters plus "ApiResponse" at 11
   * plus ")" at 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiResponse").append(')')
  }
}
