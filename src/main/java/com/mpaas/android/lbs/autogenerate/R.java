package com.mpaas.android.lbs.autogenerate;

public final class R {}
