/*
 * Opens in-app destinations: ARouter paths, web pages and mini programs in the Nebula container,
 * and WeChat mini programs. handleConfigBlock is the dispatcher: it checks login, then picks a
 * target by jumpType and forwards to openArouterPage, openWebPage or openMiniApp, or shows a
 * confirm dialog whose positive button launches WeChat. Logged-out users on items needing login
 * are sent to /user/LoginActivity instead.
 */
package app.media

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.common.CommonAlertDialog
import app.dialog.common.DialogsKt.createCommonAlert
import app.livedata.UriRouter
import app.location.LoginManager2
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.mpaas.nebula.adapter.api.MPNebula
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.HashMap

object PageRouter {

    /**
     * Paths without the xmpage:/ scheme pass through unchanged.
     */
    fun stripScheme(path: String): String {
        return if (!path.contains("xmpage:/")) path else path.replace(
            "xmpage:/",
            ""
        )
    }

    fun openArouterPage(url: String?) {
        // A null url is ignored; the route opens with an empty parameter map.
        if (url != null) UriRouter.navigateWithParams(stripScheme(url), HashMap())
    }


    fun openWebPage(url: String?, showMenu: Boolean) {
        // Always built with pullRefresh true, so web pages get backBehavior back.
        val bundle: Bundle = createPageBundle(true, showMenu)
        bundle.putString("url", url)
        MPNebula.startUrl(url, bundle)
    }

    fun createPageBundle(pullRefresh: Boolean, showMenu: Boolean): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("pr", true) //启用下拉刷新
        bundle.putBoolean("showTitleBar", true) //展示标题栏
        bundle.putBoolean("showToolBar", true) //展示工具栏
        bundle.putBoolean("canPullDown", true) //允许下拉
        bundle.putBoolean("showProgress", true) //展示进度条
        bundle.putBoolean("enableScrollBar", false) //不显示滚动条
        bundle.putBoolean("showOptionMenu", showMenu) //是否显示选项菜单
        // pullRefresh only chooses backBehavior, back when true and pop when false; pr is set to
        // true either way.
        if (pullRefresh) {
            bundle.putString(
                "backBehavior",
                "back"
            )
        } else {
            bundle.putString("backBehavior", "pop")
        }
        return bundle
    }

    fun openMiniApp(appId: String, startParams: Bundle?, loginRequired: Boolean = false) {
        // With loginRequired and no logged-in user, the login page opens and the mini program is
        // not started.
        if(loginRequired && !LoginManager2.INSTANCE.isLoggedIn()) {
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            return
        }
        val extInfo: MutableMap<String, String> = HashMap()
        extInfo.put(appId,"");
        //===============开始传递启动参数=====================
        val params = Bundle()
        params.putBoolean("showTitleBar", true)
        params.putBoolean("showToolBar", true)
        params.putBoolean("showProgress", true)
        //借助于框架提供的扩展参数来设置右上角。
        params.putBoolean("showOptionMenu", false)
        params.putBoolean("enableScrollBar", false)
        //小程序启动的页面
        if (startParams != null&&startParams!!.containsKey("page")) {
            params.putString("page", buildPagePath(startParams))
        }
        MPNebula.startApp(appId, params)
    }


    fun buildPagePath(startParams: Bundle): String {
        val sb = StringBuffer()
        // Every key except appId and page becomes key=value in keySet order, e.g. page pages/index
        // with id 5 gives pages/index?id=5; with no other keys the bare page is returned.
        for (key in startParams.keySet()) {
            if (TextUtils.equals("appId", key)|| TextUtils.equals("page", key)) {
                continue
            }
            sb.append("&" + key + "=" + startParams.getString(key))
        }

        if (!TextUtils.isEmpty(sb.toString())) {
            // substring(1) drops the leading ampersand of the first pair.
            return startParams.getString("page") + "?" + sb.substring(1)
        } else {
            return startParams.getString("page") + ""
        }
    }


    fun handleConfigBlock(item: ConfigBlock?){
        if(item==null)return
        // Returns early for logged-out users on items needing login, so below this isNeedLogin 1
        // was seen only with a logged-in user.
        if(item!!.isNeedLogin==1&&!LoginManager2.INSTANCE.isLoggedIn()){
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            return
        }
        // jumpType values other than 0 to 3 do nothing.
        when (item.jumpType) {
            3 -> if (item.isNeedLogin == 1) {
                if (LoginManager2.INSTANCE.isLoggedIn()) {
                    openArouterPage(item.detailUrl)
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation()
                }
            } else {
                openArouterPage(item.detailUrl)
            }
            2 -> {
                // 详情地址格式：appId=...&page=...&urlType=...
                var appId = ""
                var path = ""
                var mptype = ""
                // detailUrl must be non-null here. Segments are matched by substring in the order
                // appId, page, urlType, taking the text after the first equals sign; e.g.
                // appId=abc&page=pages/home&urlType=wechat gives abc, pages/home and wechat.
                if (item.detailUrl!!.contains("&")) {
                    val ids = item.detailUrl!!.split("&".toRegex())
                        .toTypedArray()
                    for (id in ids) {
                        if (id.contains("appId")) {
                            appId = id.substring(id.indexOf("=") + 1)
                        } else if (id.contains("page")) {
                            path = id.substring(id.indexOf("=") + 1)
                        } else if (id.contains("urlType")) {
                            mptype = id.substring(id.indexOf("=") + 1)
                        }
                    }
                } else {
                    // A single segment yields only the appId, with no page or urlType.
                    if (item.detailUrl!!.contains("appId")) {
                        appId = item.detailUrl!!
                            .substring(item.detailUrl!!.indexOf("=") + 1)
                    }
                }
                // Without an appId nothing is opened.
                if(appId.length>0){

                    if (mptype == "wechat") {
                        // The top activity must be a FragmentActivity, or the cast throws before
                        // the dialog shows.
                        createCommonAlert("提示","即将离开示例出行，打开其他应用","确认","取消",
                            WeChatMiniProgramListener(BaseApp.getAppContext(),appId,path), true, true, null, null).showDialog((BaseApp.getInstance()
                            .getTopActivity() as FragmentActivity).supportFragmentManager);

                    }else{
                        val _bundle = Bundle()
                        if (!TextUtils.isEmpty(path)) {
                            _bundle.putString("page", path)
                        }
                        openMiniApp(appId, _bundle)
                    }
                }

            }
                // Web links open without the option menu; an empty or null detailUrl does nothing.
                0, 1 -> if (!TextUtils.isEmpty(item.detailUrl)) {
                if (item.isNeedLogin == 1) {
                    if (LoginManager2.INSTANCE.isLoggedIn()) {
                        openWebPage(item.detailUrl, false)
                    } else {
                        ARouter.getInstance().build("/user/LoginActivity").navigation()
                    }
                } else {
                    openWebPage(item.detailUrl, false)
                }
            }
        }
    }



    /**
     * Holds the target for the dialog buttons: the positive one launches the released WeChat mini
     * program with mUserName as its user name and mPath as its page, and the negative one does
     * nothing.
     */
    class WeChatMiniProgramListener(val mContext: Context,val mUserName:String,val mPath:String):CommonAlertDialog.ButtonClickListener{
        override fun onPositiveClick(v: View?) {
            val wxBusAppId: String = "YOUR_WECHAT_APP_ID"
            val api = WXAPIFactory.createWXAPI(mContext, wxBusAppId)
            val req = WXLaunchMiniProgram.Req()
            req.userName = mUserName
            req.path = mPath
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE

            api.sendReq(req)
        }

        override fun onNegativeClick(view: View) {

        }
    }
}
