/*
 * Converts LoginInfo objects to and from JSON objects with Moshi, reading five known keys and
 * skipping any others. fromJson walks the object once and hands each matched key to a field
 * adapter taken from the shared Moshi instance. It then copies only the keys it saw onto a fresh
 * LoginInfo, so absent keys keep that object's defaults. toJson writes the same five keys in a
 * fixed order through the same adapters.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginInfo>() {

    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering this list means renumbering those branches. The list key is spelled
     * thridUserList, and toJson writes that same spelling, so input must use it to fill
     * thirdUserList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "loginAccount", "loginToken", "newUserFlag", "status", "thridUserList")
    private val nullableLoginAccountAdapter: JsonAdapter<LoginAccount?> =
        moshi.adapter(LoginAccount::class.java, emptySet(), "loginAccount")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "loginToken")
    /**
     * One Int? adapter serves both newUserFlag and status; the field name passed here only names
     * its first user.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "newUserFlag")
    private val nullableListOfNullableThirdUserListEntityAdapter: JsonAdapter<List<ThirdUserListEntity?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ThirdUserListEntity::class.java),
            emptySet(),
            "thirdUserList"
        )

    override fun toString(): String = "GeneratedJsonAdapter(LoginInfo)"

    override fun fromJson(reader: JsonReader): LoginInfo {
        var loginAccount: LoginAccount? = null
        var loginToken: String? = null
        var newUserFlag: Int? = null
        var status: Int? = null
        var thirdUserList: List<ThirdUserListEntity?>? = null
        // The _set flags tell an absent key apart from a key present with a JSON null: both leave
        // the local null, but only the second overwrites the LoginInfo default.
        var loginAccount_set = false
        var loginToken_set = false
        var newUserFlag_set = false
        var status_set = false
        var thirdUserList_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    loginAccount = nullableLoginAccountAdapter.fromJson(reader)
                    loginAccount_set = true
                }
                1 -> {
                    loginToken = nullableStringAdapter.fromJson(reader)
                    loginToken_set = true
                }
                2 -> {
                    newUserFlag = nullableIntAdapter.fromJson(reader)
                    newUserFlag_set = true
                }
                3 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    status_set = true
                }
                4 -> {
                    thirdUserList = nullableListOfNullableThirdUserListEntityAdapter.fromJson(reader)
                    thirdUserList_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // result starts from LoginInfo's no-argument defaults, and each property is replaced only
        // if its key appeared. For example, input {"status":null} sets status to null and leaves
        // the other four properties at their defaults. A key repeated in the input keeps its last
        // value.
        val result = LoginInfo()
        result.loginAccount = if (loginAccount_set) loginAccount else result.loginAccount
        result.loginToken = if (loginToken_set) loginToken else result.loginToken
        result.newUserFlag = if (newUserFlag_set) newUserFlag else result.newUserFlag
        result.status = if (status_set) status else result.status
        result.thirdUserList = if (thirdUserList_set) thirdUserList else result.thirdUserList
        return result
    }

    override fun toJson(writer: JsonWriter, value: LoginInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginAccount")
        nullableLoginAccountAdapter.toJson(writer, value.loginAccount)
        writer.name("loginToken")
        nullableStringAdapter.toJson(writer, value.loginToken)
        writer.name("newUserFlag")
        nullableIntAdapter.toJson(writer, value.newUserFlag)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        // Written with the same spelling as the options list, so output from toJson reads back
        // through fromJson into thirdUserList.
        writer.name("thridUserList")
        nullableListOfNullableThirdUserListEntityAdapter.toJson(writer, value.thirdUserList)
        writer.endObject()
    }
}
