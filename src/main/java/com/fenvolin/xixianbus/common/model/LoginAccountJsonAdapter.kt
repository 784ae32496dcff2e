/*
 * Converts LoginAccount to and from JSON objects with Moshi, using one named key per property.
 * fromJson walks the object once, matching each key against options by index, and only afterwards
 * builds a LoginAccount and copies over the keys that appeared. toJson writes all twelve keys in a
 * fixed order. Two shared delegate adapters, one for nullable strings and one for nullable boxed
 * Ints, do the per-value work, so a JSON null is accepted for every key.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginAccountJsonAdapter(moshi: Moshi) : JsonAdapter<LoginAccount>() {
    /**
     * selectName returns a position in this list, so the alphabetical order here must match the
     * numbered branches in fromJson; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appkey", "avatar", "deviceType", "gender", "level",
                "loginAccountId", "loginName", "nickName", "remark", "signature",
                "source", "status")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appkey")
    /**
     * javaObjectType requests the boxed Integer adapter, which can yield null; the primitive int
     * adapter would reject a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "deviceType")

    override fun toString(): String {
        // 34 is the exact length of "GeneratedJsonAdapter(LoginAccount)", 21 + 12 + 1 characters,
        // so the builder never grows.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("LoginAccount").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LoginAccount {
        // Each Set flag separates an absent key from a key present with a JSON null. Both leave
        // the local variable null, but only the present case overwrites the default.
        var appkeySet = false
        var avatarSet = false
        var deviceTypeSet = false
        var genderSet = false
        var levelSet = false
        var loginAccountIdSet = false
        var loginNameSet = false
        var nickNameSet = false
        var remarkSet = false
        var signatureSet = false
        var sourceSet = false
        var statusSet = false
        var appkey: String? = null
        var avatar: String? = null
        var deviceType: Int? = null
        var gender: Int? = null
        var level: String? = null
        var loginAccountId: String? = null
        var loginName: String? = null
        var nickName: String? = null
        var remark: String? = null
        var signature: String? = null
        var source: String? = null
        var status: Int? = null

        // beginObject throws if the next token is not an object, so a top-level JSON null or array
        // fails here instead of returning an empty account.
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one and the Set flag
        // simply stays true.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appkey = nullableStringAdapter.fromJson(reader)
                    appkeySet = true
                }
                1 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    avatarSet = true
                }
                2 -> {
                    deviceType = nullableIntAdapter.fromJson(reader)
                    deviceTypeSet = true
                }
                3 -> {
                    gender = nullableIntAdapter.fromJson(reader)
                    genderSet = true
                }
                4 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    levelSet = true
                }
                5 -> {
                    loginAccountId = nullableStringAdapter.fromJson(reader)
                    loginAccountIdSet = true
                }
                6 -> {
                    loginName = nullableStringAdapter.fromJson(reader)
                    loginNameSet = true
                }
                7 -> {
                    nickName = nullableStringAdapter.fromJson(reader)
                    nickNameSet = true
                }
                8 -> {
                    remark = nullableStringAdapter.fromJson(reader)
                    remarkSet = true
                }
                9 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    signatureSet = true
                }
                10 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    sourceSet = true
                }
                11 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    statusSet = true
                }
            }
        }
        reader.endObject()
        // Starting from a fresh instance supplies the class defaults. For example, {"gender":null}
        // ends with gender null, while {} keeps gender 1; likewise status and deviceType keep 0
        // when absent.
        val result = LoginAccount()
        result.appkey = if (appkeySet) appkey else result.appkey
        result.avatar = if (avatarSet) avatar else result.avatar
        result.deviceType = if (deviceTypeSet) deviceType else result.deviceType
        result.gender = if (genderSet) gender else result.gender
        result.level = if (levelSet) level else result.level
        result.loginAccountId = if (loginAccountIdSet) loginAccountId else result.loginAccountId
        result.loginName = if (loginNameSet) loginName else result.loginName
        result.nickName = if (nickNameSet) nickName else result.nickName
        result.remark = if (remarkSet) remark else result.remark
        result.signature = if (signatureSet) signature else result.signature
        result.source = if (sourceSet) source else result.source
        result.status = if (statusSet) status else result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value: LoginAccount?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; with Moshi's default writer settings,
        // a null value's name is dropped unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("appkey")
        nullableStringAdapter.toJson(writer, value.appkey)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("deviceType")
        nullableIntAdapter.toJson(writer, value.deviceType)
        writer.name("gender")
        nullableIntAdapter.toJson(writer, value.gender)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.name("loginAccountId")
        nullableStringAdapter.toJson(writer, value.loginAccountId)
        writer.name("loginName")
        nullableStringAdapter.toJson(writer, value.loginName)
        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value.nickName)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value.remark)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
