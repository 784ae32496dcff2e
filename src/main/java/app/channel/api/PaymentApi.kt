/*
 * Retrofit declarations for bank quick-pay SMS, quick-pay signing and agreement unsigning, each
 * posting a map body and emitting a DigitalRMBApiResponse through an RxJava Observable.
 */
package app.channel.api

import com.fenvolin.xixianbus.code.DigitalRMBApiResponse
import com.fenvolin.xixianbus.code.model.QuickPaySmsResponse
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface PaymentApi {

    /**
     * The path begins with a slash, so Retrofit resolves it from the host root rather than under
     * the base URL's path.
     */
    @POST("/gateway/bankcomm/quickPaySms")
    fun sendQuickPaySms(@Body params: Map<String, Any?>?): Observable<DigitalRMBApiResponse<List<QuickPaySmsResponse>>>

    @POST("/gateway/agentsign/agreeunsign")
    fun agreeUnsign(@Body params: Map<String, Any?>?): Observable<DigitalRMBApiResponse<Any>>

    @POST("/gateway/bankcomm/quickPaySign")
    fun signQuickPay(@Body params: Map<String, Any?>?): Observable<DigitalRMBApiResponse<Any>>

}
