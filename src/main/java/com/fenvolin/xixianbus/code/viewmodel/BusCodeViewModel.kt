/*
 * Drives the bus riding-code screen. It gets key data, account info and issuer signatures through
 * the RidingCode and AccountCode SDKs and the real-name API, then turns the riding code into a QR
 * bitmap exposed as LiveData. The usual chain runs refreshKeyData, queryAccountInfo,
 * signAndAuthSelfCode, updateCardIssuerData, generateRidingCode and createQrCodeBitmap. Each SDK
 * failure goes to handleResultCode, which restarts an earlier step, re-activates the card or shows
 * an error state. Error states are published as statusCode plus three string-resource fields,
 * which handleActionButton reads back; separate flows scan a health QR code and load banners.
 */
package com.fenvolin.xixianbus.code.viewmodel

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.android.phone.scancode.export.ScanCallback
import com.alipay.android.phone.scancode.export.ScanRequest
import com.alipay.android.phone.scancode.export.adapter.MPScan
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.code.model.RealAuthStatus
import com.fenvolin.xixianbus.code.model.SelfCardLocalResult
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.jalrodex.TQR.accountcodelib.AccountCode
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener
import com.jalrodex.TQR.ridingcodelib.RidingCode
import app.base.flag.FlagHolder
import app.channel.api.RealNameAuthApi
import app.common.api.CommonApi
import app.dialog.common.DialogsKt.createSimpleSelectDialog
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.extensions.LogKt.debug
import app.extensions.RxKt.subscribeResponseWithObserver
import app.location.LocationManager
import app.location.LoginManager2
import app.media.PageRouter
import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback
import com.fenvolin.xixianbus.common.utils.permission.PermissionRequester
import app.media.DefaultNavigationCallback
import app.bus.lib.code.qrcode.OfflineCodeParser
import app.qrcode.util.QrCodeUtils
import app.qrcode.util.RidingCodeUtils
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException

class BusCodeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    /**
     * Null clears the shown code; showStatusForCode posts null each time it shows an error state.
     */
    val qrCodeBitmap = MutableLiveData<Bitmap?>()
    /**
     * Filled by queryRealAuthStatus; createQrCodeBitmap reads its codeLevel, so codes drawn before
     * the first status response pass a null level.
     */
    val realAuthStatus = MutableLiveData<RealAuthStatus>()
    val bannerBlocks = MutableLiveData<List<ConfigBlock>>()
    private val api = RetrofitClient.instance!!.createService(RealNameAuthApi::class.java)
    private val commonApi = RetrofitClient.instance!!.createService(CommonApi::class.java)
    /**
     * Set only from a scanned URI in startHealthCodeScan; queryRealAuthStatus reads it, so calling
     * that method before a successful scan throws UninitializedPropertyAccessException.
     */
    private lateinit var carriageCode: String
    /**
     * Counts card re-activation attempts made by handleResultCode; each terminal error code resets
     * it to 0, so a later chain starts a fresh count.
     */
    private var retryCount = 0
    /**
     * Becomes true only in the camera permission grant callback and is not reset anywhere in this
     * class.
     */
    var permissionGranted: Boolean = false
    /**
     * Receives SelfCardLocalResult("00002") when the selfAuth or selfOpenCard request fails.
     */
    val selfCardResult = MutableLiveData<SelfCardLocalResult>()
    /**
     * Holds the state set by showStatusForCode (10, 20, 30, 31 or 40) or the -1 and -2 set by
     * onClick; handleActionButton switches on it.
     */
    val statusCode = MutableLiveData<Int>()
    val errorMsgRes = MutableLiveData<Int>()
    val errorTipsRes = MutableLiveData<Int>()
    val errorButtonRes = MutableLiveData<Int>()

    init {
        // Uses the same texts as status 20 and the fallback branch of showStatusForCode, so the
        // error view shows the not-logged-in message before any status is posted.
        errorMsgRes.value = R.string.qrcode_no_login_err_msg
        errorTipsRes.value = R.string.qrcode_no_login_err_tips
        errorButtonRes.value = R.string.qrcode_no_login_err_btn
    }

    fun queryRealAuthStatus() {
        // Sends the scanned carriage code with the current LocationManager coordinates; the
        // response goes to realAuthStatus, and no error handler is passed.
        val params = BaseRequestParam.addCommonParamWithMap(mapOf("qrCode" to carriageCode, "longitude" to LocationManager.longitude, "latitude" to LocationManager.latitude))
        api.queryHealthStatus(params)
            .compose(RxSchedulers.compose())
            .let { subscribeResponseWithObserver(it, this, {
                realAuthStatus.value = it
            }, null) }
    }

    fun startHealthCodeScan() {
        // The scanner is started only inside onGranted, so when permission is denied nothing
        // further happens.
        PermissionRequester.with(BaseApp.getInstance().topActivity)
            .request(BaseApp.getInstance().topActivity.getString(R.string.privacy_camera_health_code), 1,
                object : PermissionCallback() {
                    override fun onGranted(grantedPermissions: MutableList<String>?, allGranted: Boolean) {
                        super.onGranted(grantedPermissions, allGranted)
                        permissionGranted = true
                        val request = ScanRequest().apply { scanType = ScanRequest.ScanType.QRCODE }
                        MPScan.startMPaasScanActivity(BaseApp.getInstance().topActivity, request, object : ScanCallback {

                            override fun onScanResult(isSuccess: Boolean, data: Intent?) {
                                // A cancelled or failed scan ends here and leaves carriageCode as
                                // it was.
                                if (!isSuccess) {
                                    return
                                }

                                data?.apply {
                                    // A scan with no data URI is ignored. A URI without a query,
                                    // or one that cannot be parsed, is ignored too.
                                    if (data.data != null) {
                                        // Because apply is inline, these returns leave
                                        // onScanResult itself, so a bad URI skips the status
                                        // query.
                                        val uri = try { URI(data.data!!.toString()) } catch (e: URISyntaxException) { return }
                                        val query = uri.query ?: return
                                        // the carriage code is the value after the first "=" of the query
                                        val carriageCode = query.substring(query.indexOf("=") + 1)
                                        // Qualified so the property, not the local of the same
                                        // name, is set before queryRealAuthStatus reads it.
                                        this@BusCodeViewModel.carriageCode = carriageCode
                                        queryRealAuthStatus()
                                    }
                                }
                            }
                        })
                    }
                })
    }

    /**
     * Builds issuer sign data from userId and a command hex made from channel and
     * FlagHolder.readyState, then has the server sign the body; the local signParamData and the
     * server's "sign" value then go to updateCardIssuerData.
     */
    fun signAndAuthSelfCode(userId: String, channel: Int) {
        val ridingCode = RidingCode.getInstance(appContext)
            .updateCardIssuerSignBodyDataWithCustomContent(userId,
                RidingCodeUtils.buildCommandHex(channel, FlagHolder.readyState))
        val sign = ridingCode.signParamData
        val param = ridingCode.signBodyData
        // The request is sent only when the SDK reports "00000" and both values are non-empty;
        // "00000" with empty data still reaches handleResultCode, whose else branch shows status
        // 10.
        if (TextUtils.equals(ridingCode.resultCode, "00000") && !TextUtils.isEmpty(param) && !TextUtils.isEmpty(sign)) {
            val params = BaseRequestParam.addCommonParamWithMap(mapOf("userId" to userId, "body" to param))
            api.selfAuth(params)
                .compose(RxSchedulers.compose())
                .let { subscribeResponseWithObserver(it, this, { response ->
                    response?.let {
                        // The response is read as a map, and its "sign" entry is the server-side
                        // signature.
                        updateCardIssuerData(sign, it["sign"]!!)
                    }
                }, { _, _ ->
                    selfCardResult.value = SelfCardLocalResult("00002")
                }) }
        } else {
            handleResultCode(ridingCode.resultCode)
        }
    }

    fun openCheckTicketPage() {
        PageRouter.openMiniApp("YOUR_CHECK_TICKET_MINI_APP_ID",
            Bundle().apply {
                putString("page", "pages/index/checkTicket/checkTicket")
            })
    }

    private fun updateCardIssuerData(signParam: String, signData: String) {
        // Stores the local sign parameter and the server signature in the SDK; success continues
        // to generateRidingCode, failure goes back through handleResultCode.
        RidingCode.getInstance(appContext).updateCardIssuerDataWithCustomContent(signParam,
            signData,
            "BC9FB3004E872E3AACD0BCA2A93F79D802916C179C5586FC2E73ECA229AD48E4E11F8282306112132012B7D7276DC3144A27C25CE45F2D1B7A35A54CE072C871",
            object : OnRidingCodeListener {
                override fun onFail(resultCode: String, resultMsg: String) {
                    handleResultCode(resultCode)
                }

                override fun onSuccess(resultCode: String, resultMsg: String, resultResult: String) {
                    generateRidingCode()
                }
            })
    }

    private fun queryAccountInfo() {
        // The logged-in account id is both the SDK lookup key and the userId passed on to
        // signAndAuthSelfCode.
        val userId: String = LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!
        AccountCode.getInstance(appContext).getAccountInfo(userId,
            object : OnAccountCodeListener {
                override fun onFail(resultCode: String?, resultMsg: String?) {
                    handleResultCode(resultCode!!)
                }

                override fun onSuccess(resultCode: String?, resultMsg: String?, resultResult: Any?) {
                    // A success with a null result ends the chain with no status change and no QR
                    // code.
                    resultResult?.let {
                        val body = resultResult as AccountInfoBody
                        // The account's agentChannel picks the command hex built in
                        // signAndAuthSelfCode.
                        signAndAuthSelfCode(userId, body.agentChannel.toInt())
                    }
                }
            })
    }

    /**
     * Posts every field with postValue so it can run from SDK callbacks off the main thread; the
     * new values arrive on the main thread later, not at once.
     */
    fun showStatusForCode(code: Int) {
        statusCode.postValue(code)
        qrCodeBitmap.postValue(null)
        // 10 is a network error with retry, 20 not logged in, 30 no payment agent, 31 a failed
        // order, 40 an order error with hotline; any other code shows the not-logged-in texts.
        when (code) {
            10 -> {
                errorMsgRes.postValue(R.string.qrcode_code_network_err_msg)
                errorTipsRes.postValue(R.string.qrcode_code_network_err_tips)
                errorButtonRes.postValue(R.string.qrcode_retry_btn)
            }
            20 -> {
                errorMsgRes.postValue(R.string.qrcode_no_login_err_msg)
                errorTipsRes.postValue(R.string.qrcode_no_login_err_tips)
                errorButtonRes.postValue(R.string.qrcode_no_login_err_btn)
            }
            30 -> {
                errorMsgRes.postValue(R.string.please_set_pay_agent)
                errorTipsRes.postValue(R.string.no_pay_agent_tip)
                errorButtonRes.postValue(R.string.go_set)
            }
            31 -> {
                errorMsgRes.postValue(R.string.qrcode_fail_order_err_msg)
                errorTipsRes.postValue(R.string.qrcode_fail_order_err_tips)
                errorButtonRes.postValue(R.string.qrcode_go_to_see)
            }
            40 -> {
                errorMsgRes.postValue(R.string.order_error)
                errorTipsRes.postValue(R.string.please_hot_line)
                errorButtonRes.postValue(R.string.go_contact)
            }
            else -> {
                errorMsgRes.postValue(R.string.qrcode_no_login_err_msg)
                errorTipsRes.postValue(R.string.qrcode_no_login_err_tips)
                errorButtonRes.postValue(R.string.qrcode_no_login_err_btn)
            }
        }
    }

    /**
     * Start of the code chain; handleResultCode also restarts here for codes 00004, 00005 and
     * 00012.
     */
    fun refreshKeyData() {
        RidingCode.getInstance(appContext).updateKeyData(object : OnRidingCodeListener {
            override fun onSuccess(resultCode: String, resultMsg: String, resultResult: String) {
                queryAccountInfo()
            }

            override fun onFail(resultCode: String, resultMsg: String) {
                handleResultCode(resultCode)
            }
        })
    }

    /**
     * Success jumps straight to generateRidingCode without the sign steps. A failed request only
     * sets selfCardResult and never reaches handleResultCode, so it is not counted as another
     * retry.
     */
    fun activateSelfCard() {
        val account = LoginManager2.INSTANCE.getLoginInfo()
        val accountId: String = account?.loginAccount?.loginAccountId!!
        val phone = LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginName!!
        val params = BaseRequestParam.addCommonParamWithMap(mapOf("userId" to accountId, "mobile" to phone))
        api.selfOpenCard(params)
            .compose(RxSchedulers.compose())
            .let { subscribeResponseWithObserver(it, this, {
                generateRidingCode()
            }, { _, _ ->
                selfCardResult.value = SelfCardLocalResult("00002")
            }) }
    }

    /**
     * Re-encodes the offline code through OfflineCodeParser and draws it as a 208 by 208 QR
     * bitmap; an UnsupportedEncodingException is only printed and qrCodeBitmap keeps its old
     * value.
     */
    fun createQrCodeBitmap(codeData: String) {
        val data = OfflineCodeParser.parse(codeData)
        try {
            val content = OfflineCodeParser.encode(data)
            val qrCode = QrCodeUtils.encodeQrCode(content, 208, 208, null, realAuthStatus.value?.codeLevel)
            debug("生码成功", "apptag")
            qrCodeBitmap.postValue(qrCode)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }


    /**
     * Without a login it shows status 20. A "00000" result becomes the QR content through
     * SelfCardLocalResult.extraData; other codes go to handleResultCode, which may loop back
     * through key refresh, account query or card activation.
     */
    fun generateRidingCode() {
        if (LoginManager2.INSTANCE.isLoggedIn()) {
            val ridingCode = RidingCode.getInstance(appContext).riseRidingCode(LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!)
            if (TextUtils.equals(ridingCode.resultCode, "00000")) {
                createQrCodeBitmap(SelfCardLocalResult("RESULT_RISE_CODE_SUC", ridingCode.ridingCode).extraData)
            } else {
                handleResultCode(ridingCode.resultCode)
            }
        } else {
            showStatusForCode(20)
        }
    }

    /**
     * Clicks are dispatched by view id; ids not listed here are ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.deduction_channels -> {
                // Users who are not logged in go to the login page instead of the
                // deduction-channel page.
                ARouter.getInstance().build(if (LoginManager2.INSTANCE.isLoggedIn()) {
                    "/code/DeductionChannelsActivity"
                } else {
                    "/user/LoginActivity"
                }).navigation()
            }
            R.id.customized_bus_code -> {
                openCheckTicketPage()
            }
            R.id.ll_health_code -> {
                startHealthCodeScan()
            }
            R.id.bus_bill -> {
                val bundle = Bundle().apply {
                    putString("page", "pages/customizedCard/orderList/orderList")
                }
                // Unlike the same page opened from handleActionButton, this call passes true as a
                // third argument.
                PageRouter.openMiniApp("YOUR_ORDER_LIST_MINI_APP_ID", bundle,true)
            }
            R.id.ll_real_name_authentication -> {
                ARouter.getInstance().build("/code/RealAuthRegisterActivity").navigation(BaseApp.getInstance().topActivity, DefaultNavigationCallback())
            }

            R.id.code_more -> {
                val mDeductionOptionDialog = createSimpleSelectDialog(listOf("卡片说明"), null, "", CardExplainCallback())
                // The cast needs the top activity to be a FragmentActivity to reach its fragment
                // manager.
                mDeductionOptionDialog.showDialog((BaseApp.getInstance().topActivity as FragmentActivity).supportFragmentManager)
            }

            R.id.action_button -> handleActionButton()
            // -1 and -2 are not among showStatusForCode's codes, so handleActionButton has no
            // branch for them.
            R.id.code_bad_network -> statusCode.value = -1
            R.id.code_status_text -> {
                statusCode.value = -2
            }
        }
    }

    /**
     * Acts on the state last set by showStatusForCode; status 10 and any unlisted value have no
     * branch, so the button does nothing for them.
     */
    fun handleActionButton() {
        when (statusCode.value) {
            40 -> { //联系客服
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + 4000000000)
                // NEW_TASK is needed because the dial screen is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = data
                appContext.startActivity(intent)
            }
            20 -> {
                ARouter.getInstance().build("/user/LoginActivity").navigation()
            }
            30 -> {
                ARouter.getInstance().build("/code/DeductionChannelsActivity").navigation()
            }
            31 -> {
                val bundle = Bundle().apply {
                    putString("page", "pages/customizedCard/orderList/orderList")
                }
                PageRouter.openMiniApp("YOUR_ORDER_LIST_MINI_APP_ID", bundle)
            }
        }
    }


    /**
     * Key errors restart at refreshKeyData, account errors at queryAccountInfo, three codes show
     * fixed error states, card-state codes re-activate the card, and any other code shows the
     * network error.
     */
    private fun handleResultCode(resultCode: String) {
        when (resultCode) {
            "00004",
            "00005",
            "00012"
            -> {
                refreshKeyData()
                return
            }
            "00010",
            "00013"
            -> {
                queryAccountInfo()
                return
            }
            "30055"
            -> {
                // Terminal states reset the counter so a later chain gets its full three
                // re-activations.
                retryCount = 0
                showStatusForCode(30)
                return
            }
            "30052" -> {
                retryCount = 0
                showStatusForCode(31)
                return
            }
            "20001" -> {
                retryCount = 0
                showStatusForCode(40)
                return
            }
            // re-activate the self card, giving up after three retries
            "20000",
            "30202",
            "30012"
            -> {
                // The counter goes 1, 2 and 3 over three activations; the fourth such code finds
                // 3, resets to 0 and shows status 10 instead of activating again.
                if (retryCount >= 3) {
                    retryCount = 0
                    showStatusForCode(10)
                    return
                }
                retryCount += 1
                activateSelfCard()
            }
            else -> {
                retryCount = 0
                showStatusForCode(10)
            }
        }
    }


    fun queryBanners() {
        // Loads the config blocks for code "MODE55" into bannerBlocks; no error handler is passed.
        val params = BaseRequestParam.addCommonParamWithMap(mapOf("code" to "MODE55"))
        commonApi.queryCommonMessages(params)
            .compose(RxSchedulers.compose())
            .let { subscribeResponseWithObserver(it, this, {
                bannerBlocks.value = it
            }, null) }
    }
}
