/*
 * Adds an Accept header asking for JSON to each request before handing it down the OkHttp chain.
 */
package app.di

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every server call for a JSON answer, which is what the services built here convert.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any Accept value the request already carries, while addHeader would have
        // added a second one.
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
