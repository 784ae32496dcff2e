/*
 * Runtime-visible marker for functions and property accessors, carrying an optional API name and
 * async flag.
 */
package com.fenvolin.xixianbus.common.bridge

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiMethod(val apiName: String = "", val apiAsync: Boolean = false)
