/*
 * Reads and writes a UserEntity as a JSON object with seventeen keys: sixteen nullable strings and
 * the Long accessTokenRefreshTime. fromJson keeps each value in a local. For each string it also
 * keeps a flag that records whether the key appeared, so an explicit JSON null can be told apart
 * from a missing key. After endObject it builds a fresh UserEntity and copies over only what was
 * seen. toJson names each of the seventeen properties in turn, through the same two adapters.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserEntity>() {

  /**
   * The position of each name is the index that selectName returns, so the when branches in
   * fromJson depend on this order. A new key needs both an entry here and a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "accessTokenRefreshTime", "avatar", "birth", "city", "gender", "identityType", "isCertified",
      "isStudentCertified", "mobile", "name", "nickName", "province", "userId", "userStatus",
      "userType", "jalrodexUserId")

  /**
   * One adapter serves all sixteen string properties. The accessToken name passed here belongs
   * only to the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "accessTokenRefreshTime")

  override fun toString(): String = "GeneratedJsonAdapter(UserEntity)"

  override fun fromJson(reader: JsonReader): UserEntity {
    var accessToken: String? = null
    // Each Set flag records that its key was present even when the value was JSON null, which a
    // null local alone could not show.
    var accessTokenSet: Boolean = false
    // No flag is needed here because a read value is never null, so a null local can only mean the
    // key was absent.
    var accessTokenRefreshTime: Long? = null
    var avatar: String? = null
    var avatarSet: Boolean = false
    var birth: String? = null
    var birthSet: Boolean = false
    var city: String? = null
    var citySet: Boolean = false
    var gender: String? = null
    var genderSet: Boolean = false
    var identityType: String? = null
    var identityTypeSet: Boolean = false
    var isCertified: String? = null
    var isCertifiedSet: Boolean = false
    var isStudentCertified: String? = null
    var isStudentCertifiedSet: Boolean = false
    var mobile: String? = null
    var mobileSet: Boolean = false
    var name: String? = null
    var nameSet: Boolean = false
    var nickName: String? = null
    var nickNameSet: Boolean = false
    var province: String? = null
    var provinceSet: Boolean = false
    var userId: String? = null
    var userIdSet: Boolean = false
    var userStatus: String? = null
    var userStatusSet: Boolean = false
    var userType: String? = null
    var userTypeSet: Boolean = false
    var jalrodexUserId: String? = null
    var jalrodexUserIdSet: Boolean = false
    // Duplicate keys are not rejected: a later occurrence overwrites the earlier value and sets
    // the same flag again.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          accessTokenSet = true
        }
        // Unlike the string keys, an explicit null for accessTokenRefreshTime throws
        // unexpectedNull instead of being stored.
        1 -> accessTokenRefreshTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessTokenRefreshTime", "accessTokenRefreshTime", reader)
        2 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          avatarSet = true
        }
        3 -> {
          birth = nullableStringAdapter.fromJson(reader)
          birthSet = true
        }
        4 -> {
          city = nullableStringAdapter.fromJson(reader)
          citySet = true
        }
        5 -> {
          gender = nullableStringAdapter.fromJson(reader)
          genderSet = true
        }
        6 -> {
          identityType = nullableStringAdapter.fromJson(reader)
          identityTypeSet = true
        }
        7 -> {
          isCertified = nullableStringAdapter.fromJson(reader)
          isCertifiedSet = true
        }
        8 -> {
          isStudentCertified = nullableStringAdapter.fromJson(reader)
          isStudentCertifiedSet = true
        }
        9 -> {
          mobile = nullableStringAdapter.fromJson(reader)
          mobileSet = true
        }
        10 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        11 -> {
          nickName = nullableStringAdapter.fromJson(reader)
          nickNameSet = true
        }
        12 -> {
          province = nullableStringAdapter.fromJson(reader)
          provinceSet = true
        }
        13 -> {
          userId = nullableStringAdapter.fromJson(reader)
          userIdSet = true
        }
        14 -> {
          userStatus = nullableStringAdapter.fromJson(reader)
          userStatusSet = true
        }
        15 -> {
          userType = nullableStringAdapter.fromJson(reader)
          userTypeSet = true
        }
        16 -> {
          jalrodexUserId = nullableStringAdapter.fromJson(reader)
          jalrodexUserIdSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, nested objects included, so
          // extra fields do not cause a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties absent from the JSON keep the defaults of a fresh instance.
    val result = UserEntity()
    // For example, {"avatar": null} sets avatarSet, so result.avatar becomes null. With no avatar
    // key at all, avatar keeps whatever UserEntity() assigned.
    result.accessToken = if (accessTokenSet) accessToken else result.accessToken
    // A missing accessTokenRefreshTime keeps the default of 0 from UserEntity, so 0 cannot be told
    // apart from a key that was never sent.
    result.accessTokenRefreshTime = accessTokenRefreshTime ?: result.accessTokenRefreshTime
    result.avatar = if (avatarSet) avatar else result.avatar
    result.birth = if (birthSet) birth else result.birth
    result.city = if (citySet) city else result.city
    result.gender = if (genderSet) gender else result.gender
    result.identityType = if (identityTypeSet) identityType else result.identityType
    result.isCertified = if (isCertifiedSet) isCertified else result.isCertified
    result.isStudentCertified = if (isStudentCertifiedSet) isStudentCertified else result.isStudentCertified
    result.mobile = if (mobileSet) mobile else result.mobile
    result.name = if (nameSet) name else result.name
    result.nickName = if (nickNameSet) nickName else result.nickName
    result.province = if (provinceSet) province else result.province
    result.userId = if (userIdSet) userId else result.userId
    result.userStatus = if (userStatusSet) userStatus else result.userStatus
    result.userType = if (userTypeSet) userType else result.userType
    // jalrodexUserId is index 16, the last in options, even though it is the first property of
    // UserEntity and the first value in its parcel layout.
    result.jalrodexUserId = if (jalrodexUserIdSet) jalrodexUserId else result.jalrodexUserId
    return result
  }

  override fun toJson(writer: JsonWriter, value: UserEntity?) {
    // Writing a null UserEntity throws at once. A caller that needs to write null must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, not in the order of the UserEntity
    // properties.
    writer.beginObject()
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value.accessToken)

    writer.name("accessTokenRefreshTime")
    longAdapter.toJson(writer, value.accessTokenRefreshTime)

    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value.avatar)

    writer.name("birth")
    nullableStringAdapter.toJson(writer, value.birth)

    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)

    writer.name("gender")
    nullableStringAdapter.toJson(writer, value.gender)

    writer.name("identityType")
    nullableStringAdapter.toJson(writer, value.identityType)

    writer.name("isCertified")
    nullableStringAdapter.toJson(writer, value.isCertified)

    writer.name("isStudentCertified")
    nullableStringAdapter.toJson(writer, value.isStudentCertified)

    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)

    writer.name("nickName")
    nullableStringAdapter.toJson(writer, value.nickName)

    writer.name("province")
    nullableStringAdapter.toJson(writer, value.province)

    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)

    writer.name("userStatus")
    nullableStringAdapter.toJson(writer, value.userStatus)

    writer.name("userType")
    nullableStringAdapter.toJson(writer, value.userType)

    writer.name("jalrodexUserId")
    nullableStringAdapter.toJson(writer, value.jalrodexUserId)

    // The object is closed only after all seventeen names have been written, so a failure inside
    // any adapter leaves the writer in the middle of an object.
    writer.endObject()
  }
}
