package com.mpaas.android.scan.autogenerate;

public final class R {}
