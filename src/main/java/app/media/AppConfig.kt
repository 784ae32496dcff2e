/*
 * Persists app settings and cached objects in the shared preference store, one key per value, with
 * getters that fall back to fixed defaults when a key is absent. Objects pass through putObject
 * and readObject, which store JSON as Base64 text, so getOpenAdInfo reads back what setOpenAdInfo
 * wrote. The debug flag is kept only in memory.
 */
package app.media

import android.text.TextUtils
import android.util.Base64
import app.extensions.ConvertKt.fromJson2
import app.extensions.ConvertKt.toJson2
import com.squareup.moshi.JsonDataException
import java.io.IOException
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.model.PushModel

object AppConfig {
    /**
     * A getter, so SharedPrefs.instance is looked up again on every access rather than captured
     * once.
     */
    private val store get() = SharedPrefs.instance

    //设置push token
    fun setPushToken(token: String?) {
        store.put("push_token", token)
    }

    //获取push token
    val pushToken: String?
        get() = store.getString("push_token")

    //设置push token 是否已经绑定到设备
    fun setPushTokenBinded(binded: Boolean) {
        store.put("push_token_binded_to_device", binded)
    }

    //设置用户缓存的PushModel
    fun setPushModel(pushModel: PushModel?) {
        putObject("push_model", pushModel)
    }

    //设置版本号
    fun setVersionCode(code: Int) {
        store.put("version_code", code)
    }

    //获取版本号
    fun getVersionCode(): Int {
        return store.getInt("version_code", -1)
    }

    //设置开屏广告信息
    fun setOpenAdInfo(info: ConfigBlock?) {
        putObject("open_ad_info", info)
    }

    fun clearOpenAdInfo() {
        store.remove("open_ad_info")
    }

    fun getOpenAdInfo(): ConfigBlock? {
        return readObject("open_ad_info", ConfigBlock::class.java)
    }

    /**
     * 首页弹窗展示日期
     */
    var homePageDialogShowDate: Long
        get() = store.getLong("home_page_dialog_show_date", 0)
        set(status) {
            store.put("home_page_dialog_show_date", status)
        }

    /**
     * Reads true until something is stored, so a fresh install counts as the first entry into
     * main.
     */
    var isFirstIntoMain: Boolean?
        get() = store.getBoolean("is_first_into_main", true)
        set(status) {
            store.put("is_first_into_main", status)
        }


    
    var userCenterRefresh: Int
        get() = store.getInt("usercenter_refresh", 10)
        set(status) {
            store.put("usercenter_refresh", status)
        }

    
    var userCenterRemind: Int
        get() = store.getInt("usercenter_remind", 0)
        set(status) {
            store.put("usercenter_remind", status)
        }

    var userCenterRemindRing: String?
        get() = store.getString("usercenter_remind_ring", "")
        set(status) {
            store.put("usercenter_remind_ring", status)
        }

    //读取 obj
    fun <D> readObject(key: String?, clazz: Class<D>): D? {
        // The key must be non-null; a null key throws here before the store is read.
        val cacheStr: String? = store.getString(key!!)
        // A missing or empty value yields null without any decoding.
        return if (cacheStr != null && !TextUtils.isEmpty(cacheStr)) {
            try {
                // Base64-decodes the stored text to JSON and parses it as clazz; bad Base64 or bad
                // JSON raises one of the caught exceptions, which is logged and turned into null.
                fromJson2(
                    String(
                        Base64.decode(
                            cacheStr.toByteArray(),
                            Base64.DEFAULT
                        )
                    ), clazz
                ) as D?
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    //写入 obj
    fun <D> putObject(key: String?, obj: D?) {
        // Passing null deletes the key, so a later readObject returns null rather than old data.
        if (obj != null) {
            val json = toJson2(obj)
            val encodeStr = Base64.encodeToString(json!!.toByteArray(), Base64.DEFAULT)
            store.put(key!!, encodeStr)
        } else {
            store.remove(key!!)
        }
    }

    //移除
    fun removeValue(key: String?) {
        store.remove(key!!)
    }

    //设置Debug 模式
    fun setDebugMode(debugMode: Boolean) {
        isDebugMode = debugMode
    }

    //是否是Debug 模式
    var isDebugMode: Boolean = false
        private set

    fun setRequestPermissions(requestPermissions: Boolean) {
        store.put("request_permissions", requestPermissions)
    }
}
