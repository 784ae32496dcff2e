/*
 * Converts PageInfo to and from JSON objects. fromJson reads keys in any order through the options
 * table and records in a bit mask which ones appeared. It then passes the values and the mask to
 * PageInfo's default-argument constructor, which is found once by reflection and cached. toJson
 * writes all five keys in a fixed order.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * 自动生成代码
 */
class PageInfoJsonAdapter(moshi: Moshi): JsonAdapter<PageInfo>() {
  /**
   * selectName returns the index of a name in this list, so cases 0 to 4 in fromJson must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "pageNum", "pageSize",
      "pages", "size")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<PageInfo>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PageInfo").append(')') }

  override fun fromJson(reader: JsonReader): PageInfo {
    var total: Int? = null
    var pageNum: Int? = null
    var pageSize: Int? = null
    var pages: Int? = null
    var size: Int? = null
    // Each set bit tells the constructor to use the default for that parameter, with bit 0 for
    // total through bit 4 for size. If only total and pages arrive, mask0 ends as 0xfffffff6, so
    // pageNum, pageSize and size take their default of 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = nullableIntAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so that null is kept instead
          // of the default 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pageNum = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pageSize = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pages = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          size = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looked up once and stored in the volatile field; if two threads race, the only cost is a
    // repeated lookup. The last two parameters are the mask and Moshi's constructor marker, which
    // is passed as null.
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    val localConstructor: Constructor<PageInfo> = this.constructorRef ?:
        PageInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      total,
      pageNum,
      pageSize,
      pages,
      size,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: PageInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("pageNum")
    nullableIntAdapter.toJson(writer, value.pageNum)
    writer.name("pageSize")
    nullableIntAdapter.toJson(writer, value.pageSize)
    writer.name("pages")
    nullableIntAdapter.toJson(writer, value.pages)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value.size)
    writer.endObject()
  }
}
