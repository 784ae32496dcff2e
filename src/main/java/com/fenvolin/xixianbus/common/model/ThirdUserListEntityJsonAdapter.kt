/*
 * Converts ThirdUserListEntity to and from JSON. The class has only a no-argument constructor and
 * mutable properties, so fromJson first collects values into locals. It then creates an instance
 * and overwrites only the properties whose keys appeared, leaving the rest at their declared
 * defaults. toJson writes all four keys in a fixed order.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 自动生成代码
 */
class ThirdUserListEntityJsonAdapter(moshi: Moshi): JsonAdapter<ThirdUserListEntity>() {
  /**
   * The names are in alphabetical order, and the when cases 0 to 3 rely on the index selectName
   * returns for each.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channelId", "createTime",
      "user", "userId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "channelId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "createTime")

  private val nullableUserEntityAdapter: JsonAdapter<UserEntity?> =
      moshi.adapter<UserEntity?>(UserEntity::class.java, emptySet(), "user")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ThirdUserListEntity").append(')') }

  override fun fromJson(reader: JsonReader): ThirdUserListEntity {
    // channelId needs no _set flag: JSON null is rejected, so a null local can only mean the key
    // was missing.
    var channelId: Int? = null
    var createTime: String? = null
    var user: UserEntity? = null
    var userId: String? = null
    // The _set flags tell an explicit JSON null apart from a missing key, so {"userId":null}
    // stores null while a missing userId keeps the default.
    var createTime_set = false
    var user_set = false
    var userId_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for channelId throws a JsonDataException instead of quietly becoming 0.
          channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
              "channelId", reader)
        }
        1 -> {
          createTime = nullableStringAdapter.fromJson(reader)
          createTime_set = true
        }
        2 -> {
          user = nullableUserEntityAdapter.fromJson(reader)
          user_set = true
        }
        3 -> {
          userId = nullableStringAdapter.fromJson(reader)
          userId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ThirdUserListEntity()
    // A missing channelId keeps the class default of 0.
    result.channelId = channelId ?: result.channelId
    result.createTime = if (createTime_set) createTime else result.createTime
    result.user = if (user_set) user else result.user
    result.userId = if (userId_set) userId else result.userId
    return result
  }

  override fun toJson(writer: JsonWriter, value: ThirdUserListEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channelId")
    intAdapter.toJson(writer, value.channelId)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("user")
    nullableUserEntityAdapter.toJson(writer, value.user)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
