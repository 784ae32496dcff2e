package app.bridge

/**
 * A class whose @ApiMethod functions a web page can call through the JS bridge. Each one is listed
 * in META-INF/services under this interface's name, where NativeMethodRegistry's ServiceLoader
 * finds it.
 */
interface NativeMethodProvider
