/*
 * Forwards each OkHttp request to the next step of the chain unchanged and returns its response;
 * the constructor does not keep the Context.
 */
package com.ashokvarma.gander;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class GanderInterceptor implements Interceptor {

  public enum Period {
    ONE_HOUR,
    ONE_DAY,
    ONE_WEEK,
    FOREVER
  }

  public GanderInterceptor(Context context) {
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }
}
