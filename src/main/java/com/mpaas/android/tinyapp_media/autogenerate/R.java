package com.mpaas.android.tinyapp_media.autogenerate;

public final class R {}
