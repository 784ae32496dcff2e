/*
 * Builds Retrofit service proxies that all share one OkHttpClient with 15-second timeouts and a
 * RequestInterceptor. Callers get the lazily created singleton through instance. They then call
 * createService, which uses the app.server system property as the base URL, or
 * createServiceForHost with an explicit host. Each call builds a new Retrofit with RxJava2 call
 * adapters and Moshi conversion.
 */
package app.di

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import java.util.concurrent.TimeUnit

class RetrofitClient private constructor() {
  /**
   * Created once per RetrofitClient during construction. Both factory methods read it with !!, so
   * setting it to null makes later service creation throw.
   */
  var httpClient: OkHttpClient? = createHttpClient()

  fun <T> createService(apiInterface: Class<T>): T {
    // The property is read on every call, so changing app.server affects only services created
    // afterwards; without it the built-in default base URL is used.
    val builder = Retrofit.Builder()
        .baseUrl(System.getProperty("app.server", "https://api.example/")!!)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create())
    val retrofit = builder.client(httpClient!!).build()
    return retrofit.create(apiInterface)
  }

  /**
   * The host must be a full URL; Retrofit rejects a base URL whose path does not end in '/'.
   */
  fun <T> createServiceForHost(apiInterface: Class<T>, host: String): T {
    val builder = Retrofit.Builder()
        .baseUrl(host)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create())
    val retrofit = builder.client(httpClient!!).build()
    return retrofit.create(apiInterface)
  }

  private fun createHttpClient(): OkHttpClient {
    val loggingInterceptor = HttpLoggingInterceptor()
    return OkHttpClient()
        .newBuilder()
        .readTimeout(15L, TimeUnit.SECONDS)
        .connectTimeout(15L, TimeUnit.SECONDS)
        .writeTimeout(15L, TimeUnit.SECONDS)
        .addInterceptor(RequestInterceptor())
        .build()
  }

  companion object {
    @Volatile
    var instance: RetrofitClient? = null
      get() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating a client.
        if (field == null) {
          synchronized(RetrofitClient::class.java) {
            if (field == null) {
              field = RetrofitClient()
            }
          }
        }
        return field
      }
      private set
  }
}
