/*
 * Stand-in for Youku's Callable (the Youku player service the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.youku.playerservice.util;

public interface Callable<T> {
    T call(String field);
}
