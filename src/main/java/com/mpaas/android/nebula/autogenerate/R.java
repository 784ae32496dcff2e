package com.mpaas.android.nebula.autogenerate;

public final class R {}
