/*
 * Converts ConfigBlock objects to and from JSON with Moshi. Reading matches each JSON name against
 * a fixed options list and decodes the value with one of five shared type adapters. It also clears
 * one mask bit for every parameter that was present. The values and the mask then go to a
 * ConfigBlock constructor that is found by reflection and cached, so absent fields take the
 * class's own defaults. Writing emits the properties in the same name order. The options order,
 * the when branches, the mask bits and the constructor argument order must stay aligned.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only during construction, to look up the per-type adapters it keeps in
 * fields.
 */
class ConfigBlockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigBlock>() {
  /**
   * The position in this list is the index that selectName returns, and fromJson maps index n to
   * mask bit n. For example, "title" is index 6 and clears bit 6 with 0xffffffbf. The last key
   * "interval_hour" is read into the intervalHour parameter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("indexNumer", "id", "readCount",
      "shareFlag", "bannerImageUrl", "detailUrl", "title", "description", "createTime",
      "updateTime", "jumpType", "isNeedLogin", "onlineTime", "overdueTime", "activetyId",
      "activityType", "fileType", "frequency", "articleSource", "articleAuthor", "shareTitle",
      "shareSubtitle", "shareImage", "shareUrl", "popStatus", "busQueryFlag", "remark",
      "interval_hour")

  /**
   * The boxed Int type lets a JSON null decode to null; every nullable Int property shares this
   * one adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indexNumer")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bannerImageUrl")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "createTime")

  /**
   * This primitive Int adapter serves only jumpType and isNeedLogin, which cannot hold null;
   * fromJson still checks its result for null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "jumpType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "busQueryFlag")

  @Volatile
  private var constructorRef: Constructor<ConfigBlock>? = null

  /**
   * The capacity 33 is exactly the output length: 21 characters for the prefix, 11 for the class
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ConfigBlock").append(')') }

  /**
   * Reads one JSON object. Unknown names are skipped, and a repeated name overwrites the earlier
   * value. A JSON null for jumpType or isNeedLogin throws instead of building the object.
   */
  override fun fromJson(reader: JsonReader): ConfigBlock {
    // These start as placeholders. If the key is absent, 0 is passed but its mask bit stays set,
    // so the constructor uses ConfigBlock's default instead of 0.
    var jumpType: Int = 0
    var isNeedLogin: Int = 0
    // A cleared bit marks a parameter that was read; set bits fall back to the constructor defaults.
    var mask0 = -1
    // An explicit JSON null still clears the bit, so null overrides the default; only a missing
    // key leaves the default in place.
    var indexNumer: Int? = null
    var id: Int? = null
    var readCount: Int? = null
    var shareFlag: Int? = null
    var bannerImageUrl: String? = null
    var detailUrl: String? = null
    var title: String? = null
    var description: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    var onlineTime: String? = null
    var overdueTime: String? = null
    var activetyId: String? = null
    var activityType: String? = null
    var fileType: Int? = null
    var frequency: Int? = null
    var articleSource: String? = null
    var articleAuthor: String? = null
    var shareTitle: String? = null
    var shareSubtitle: String? = null
    var shareImage: String? = null
    var shareUrl: String? = null
    var popStatus: Int? = null
    var busQueryFlag: Boolean? = null
    var remark: String? = null
    var intervalHour: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Discards the unmatched name and its whole value, nested objects or arrays included, so
          // extra server fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          indexNumer = nullableIntAdapter.fromJson(reader)
          // Worked example: -1 is 0xffffffff, and and-ing it with 0xfffffffe clears bit 0, leaving
          // 0xfffffffe (-2).
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          readCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          shareFlag = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          bannerImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          detailUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          createTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          updateTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // The elvis turns a JSON null into a JsonDataException, because jumpType is a non-null
          // Int. The bit is cleared only after a successful read.
          jumpType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType",
              "jumpType", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isNeedLogin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNeedLogin",
              "isNeedLogin", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          onlineTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          overdueTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          activetyId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          activityType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          fileType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          frequency = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          articleSource = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          articleAuthor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          shareTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          shareSubtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          shareImage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          shareUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          popStatus = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          busQueryFlag = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          remark = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          intervalHour = nullableIntAdapter.fromJson(reader)
          // Bit 27 is the highest used, so bits 28 to 31 stay set in every mask passed on.
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        else -> {
        }
      }
    }
    // Consumes the closing brace, leaving the reader positioned after this object for any
    // enclosing parse.
    reader.endObject()
    // The synthetic defaults constructor takes the mask and a trailing marker argument.
    val localConstructor: Constructor<ConfigBlock> = this.constructorRef
        ?: ConfigBlock::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType,
        Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the constructor after the first lookup so later reads skip the reflective search.
        this.constructorRef = it }
    // Arguments follow the declared parameter order: the 28 property values, then the mask, then
    // null for the marker. Exceptions thrown inside the constructor arrive wrapped in
    // InvocationTargetException.
    return localConstructor.newInstance(
        indexNumer,
        id,
        readCount,
        shareFlag,
        bannerImageUrl,
        detailUrl,
        title,
        description,
        createTime,
        updateTime,
        jumpType,
        isNeedLogin,
        onlineTime,
        overdueTime,
        activetyId,
        activityType,
        fileType,
        frequency,
        articleSource,
        articleAuthor,
        shareTitle,
        shareSubtitle,
        shareImage,
        shareUrl,
        popStatus,
        busQueryFlag,
        remark,
        intervalHour,
        mask0,
        null
    )
  }

  /**
   * Writes every property under its JSON name in options order. Whether null properties appear as
   * null or are dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ConfigBlock?) {
    if (value == null) {
      // A null top-level value is rejected here; callers wrap the adapter with nullSafe() to allow
      // it.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indexNumer")
    nullableIntAdapter.toJson(writer, value.indexNumer)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("readCount")
    nullableIntAdapter.toJson(writer, value.readCount)
    writer.name("shareFlag")
    nullableIntAdapter.toJson(writer, value.shareFlag)
    writer.name("bannerImageUrl")
    nullableStringAdapter.toJson(writer, value.bannerImageUrl)
    writer.name("detailUrl")
    nullableStringAdapter.toJson(writer, value.detailUrl)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("createTime")
    nullableLongAdapter.toJson(writer, value.createTime)
    writer.name("updateTime")
    nullableLongAdapter.toJson(writer, value.updateTime)
    writer.name("jumpType")
    // jumpType and isNeedLogin are non-null, so these two entries always carry a number.
    intAdapter.toJson(writer, value.jumpType)
    writer.name("isNeedLogin")
    intAdapter.toJson(writer, value.isNeedLogin)
    writer.name("onlineTime")
    nullableStringAdapter.toJson(writer, value.onlineTime)
    writer.name("overdueTime")
    nullableStringAdapter.toJson(writer, value.overdueTime)
    writer.name("activetyId")
    nullableStringAdapter.toJson(writer, value.activetyId)
    writer.name("activityType")
    nullableStringAdapter.toJson(writer, value.activityType)
    writer.name("fileType")
    nullableIntAdapter.toJson(writer, value.fileType)
    writer.name("frequency")
    nullableIntAdapter.toJson(writer, value.frequency)
    writer.name("articleSource")
    nullableStringAdapter.toJson(writer, value.articleSource)
    writer.name("articleAuthor")
    nullableStringAdapter.toJson(writer, value.articleAuthor)
    writer.name("shareTitle")
    nullableStringAdapter.toJson(writer, value.shareTitle)
    writer.name("shareSubtitle")
    nullableStringAdapter.toJson(writer, value.shareSubtitle)
    writer.name("shareImage")
    nullableStringAdapter.toJson(writer, value.shareImage)
    writer.name("shareUrl")
    nullableStringAdapter.toJson(writer, value.shareUrl)
    writer.name("popStatus")
    nullableIntAdapter.toJson(writer, value.popStatus)
    writer.name("busQueryFlag")
    nullableBooleanAdapter.toJson(writer, value.busQueryFlag)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value.remark)
    // The JSON key differs from the property name intervalHour and matches the key used when
    // reading.
    writer.name("interval_hour")
    nullableIntAdapter.toJson(writer, value.intervalHour)
    writer.endObject()
  }
}
