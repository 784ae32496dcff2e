/*
 * Converts FavoriteLinesRealTimeDataRequest to and from JSON with Moshi, using one adapter per
 * value type, each built once in the constructor. Reading matches keys against a fixed option
 * table and holds each value in a local. It then builds the object through a reflected
 * default-argument constructor that takes only the favorites list. The other seventeen properties
 * are set by assignment afterwards. Writing emits all eighteen keys in that same order, and the
 * cached constructor is the only mutable state kept between calls.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteLinesRealTimeDataRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteLinesRealTimeDataRequest>() {
  /**
   * Each name's position is the index selectName returns in fromJson, so branches 0 to 17 depend
   * on this order; inserting a key mid-list shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("favorites", "appKey",
      "channelId", "channelName", "deviceId", "deviceType", "loginAccountId", "loginName",
      "loginToken", "phoneManufacturer", "phoneModel", "phoneVersion", "publicNetworkIP",
      "pushToken", "timeRequest", "versionCode", "versionName", "jalrodexAppId")

  private val nullableListOfFavoriteLineAdapter: JsonAdapter<List<FavoriteLine>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteLine::class.java),
      emptySet(), "favorites")

  /**
   * Shared by every nullable String property, not only appKey; the same holds for the other
   * adapters below.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appKey")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "channelId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "deviceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneManufacturer")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timeRequest")

  @Volatile
  private var constructorRef: Constructor<FavoriteLinesRealTimeDataRequest>? = null

  /**
   * Capacity 54 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 32 of the
   * class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("FavoriteLinesRealTimeDataRequest").append(')') }

  /**
   * Nullable properties pair their local with a Set flag because null is a real value: a key sent
   * as JSON null must overwrite the instance's value, while an absent key must leave it alone.
   * Non-null properties need no flag, since a null local can only mean the key never appeared.
   */
  override fun fromJson(reader: JsonReader): FavoriteLinesRealTimeDataRequest {
    var favorites: List<FavoriteLine>? = null
    var appKey: String? = null
    var appKeySet: Boolean = false
    var channelId: Int? = null
    var channelIdSet: Boolean = false
    var channelName: String? = null
    var channelNameSet: Boolean = false
    var deviceId: String? = null
    var deviceIdSet: Boolean = false
    var deviceType: Int? = null
    var loginAccountId: String? = null
    var loginAccountIdSet: Boolean = false
    var loginName: String? = null
    var loginNameSet: Boolean = false
    var loginToken: String? = null
    var loginTokenSet: Boolean = false
    var phoneManufacturer: String? = null
    var phoneModel: String? = null
    var phoneVersion: String? = null
    var publicNetworkIP: String? = null
    var pushToken: String? = null
    var pushTokenSet: Boolean = false
    var timeRequest: Long? = null
    var versionCode: String? = null
    var versionName: String? = null
    var jalrodexAppId: String? = null
    // Set bits tell the synthetic constructor to use a parameter's default; starting at -1 means
    // favorites falls back to its default unless bit 0 is cleared.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          favorites = nullableListOfFavoriteLineAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 into 0xfffffffe (-2), so the parsed list is passed even when
          // it is null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          appKey = nullableStringAdapter.fromJson(reader)
          appKeySet = true
        }
        2 -> {
          channelId = nullableIntAdapter.fromJson(reader)
          channelIdSet = true
        }
        3 -> {
          channelName = nullableStringAdapter.fromJson(reader)
          channelNameSet = true
        }
        4 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          deviceIdSet = true
        }
        // An explicit JSON null for a non-null property fails with an error naming the property
        // and reader path instead of being stored.
        5 -> deviceType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceType", "deviceType", reader)
        6 -> {
          loginAccountId = nullableStringAdapter.fromJson(reader)
          loginAccountIdSet = true
        }
        7 -> {
          loginName = nullableStringAdapter.fromJson(reader)
          loginNameSet = true
        }
        8 -> {
          loginToken = nullableStringAdapter.fromJson(reader)
          loginTokenSet = true
        }
        9 -> phoneManufacturer = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("phoneManufacturer", "phoneManufacturer", reader)
        10 -> phoneModel = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("phoneModel", "phoneModel", reader)
        11 -> phoneVersion = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("phoneVersion", "phoneVersion", reader)
        12 -> publicNetworkIP = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("publicNetworkIP", "publicNetworkIP", reader)
        13 -> {
          pushToken = nullableStringAdapter.fromJson(reader)
          pushTokenSet = true
        }
        14 -> timeRequest = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeRequest", "timeRequest", reader)
        15 -> versionCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("versionCode", "versionCode", reader)
        16 -> versionName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("versionName", "versionName", reader)
        17 -> jalrodexAppId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("jalrodexAppId", "jalrodexAppId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so both the name and its value are
          // skipped and unknown keys never fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading the volatile field once into a local keeps the null check and the later call on the
    // same reference.
    @Suppress("UNCHECKED_CAST") var localConstructor: Constructor<FavoriteLinesRealTimeDataRequest>? =
        constructorRef
    if (localConstructor == null) {
      // Matches Kotlin's synthetic default-argument constructor: the declared parameter, then an
      // int bit mask, then a marker parameter.
      localConstructor = FavoriteLinesRealTimeDataRequest::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Null fills the marker slot; e.g. JSON without "favorites" leaves mask0 at -1, so the
    // declared default replaces the null local.
    val localInstance = localConstructor.newInstance(favorites, mask0, null)
    // Fill in the unknown instances from the newInstance call
    localInstance.appKey = if (appKeySet) appKey else localInstance.appKey
    // "channelId": null sets channelIdSet and stores null; omitting the key keeps the constructed
    // value.
    localInstance.channelId = if (channelIdSet) channelId else localInstance.channelId
    localInstance.channelName = if (channelNameSet) channelName else localInstance.channelName
    localInstance.deviceId = if (deviceIdSet) deviceId else localInstance.deviceId
    // Example: "deviceType":3 stores 3, while a missing key leaves the constructed value in place.
    localInstance.deviceType = deviceType ?: localInstance.deviceType
    localInstance.loginAccountId = if (loginAccountIdSet) loginAccountId else
        localInstance.loginAccountId
    localInstance.loginName = if (loginNameSet) loginName else localInstance.loginName
    localInstance.loginToken = if (loginTokenSet) loginToken else localInstance.loginToken
    localInstance.phoneManufacturer = phoneManufacturer ?:
        localInstance.phoneManufacturer
    localInstance.phoneModel = phoneModel ?: localInstance.phoneModel
    localInstance.phoneVersion = phoneVersion ?: localInstance.phoneVersion
    localInstance.publicNetworkIP = publicNetworkIP ?: localInstance.publicNetworkIP
    localInstance.pushToken = if (pushTokenSet) pushToken else localInstance.pushToken
    localInstance.timeRequest = timeRequest ?: localInstance.timeRequest
    localInstance.versionCode = versionCode ?: localInstance.versionCode
    localInstance.versionName = versionName ?: localInstance.versionName
    localInstance.jalrodexAppId = jalrodexAppId ?: localInstance.jalrodexAppId
    return localInstance
  }

  /**
   * Throws on a null value unless the adapter is wrapped with nullSafe(); otherwise all eighteen
   * keys are written in option-table order.
   */
  override fun toJson(writer: JsonWriter, value: FavoriteLinesRealTimeDataRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favorites")
    nullableListOfFavoriteLineAdapter.toJson(writer, value.favorites)
    writer.name("appKey")
    nullableStringAdapter.toJson(writer, value.appKey)
    writer.name("channelId")
    nullableIntAdapter.toJson(writer, value.channelId)
    writer.name("channelName")
    nullableStringAdapter.toJson(writer, value.channelName)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value.deviceId)
    writer.name("deviceType")
    intAdapter.toJson(writer, value.deviceType)
    writer.name("loginAccountId")
    nullableStringAdapter.toJson(writer, value.loginAccountId)
    writer.name("loginName")
    nullableStringAdapter.toJson(writer, value.loginName)
    writer.name("loginToken")
    nullableStringAdapter.toJson(writer, value.loginToken)
    writer.name("phoneManufacturer")
    stringAdapter.toJson(writer, value.phoneManufacturer)
    writer.name("phoneModel")
    stringAdapter.toJson(writer, value.phoneModel)
    writer.name("phoneVersion")
    stringAdapter.toJson(writer, value.phoneVersion)
    writer.name("publicNetworkIP")
    stringAdapter.toJson(writer, value.publicNetworkIP)
    writer.name("pushToken")
    nullableStringAdapter.toJson(writer, value.pushToken)
    writer.name("timeRequest")
    longAdapter.toJson(writer, value.timeRequest)
    writer.name("versionCode")
    stringAdapter.toJson(writer, value.versionCode)
    writer.name("versionName")
    stringAdapter.toJson(writer, value.versionName)
    writer.name("jalrodexAppId")
    stringAdapter.toJson(writer, value.jalrodexAppId)
    writer.endObject()
  }
}
