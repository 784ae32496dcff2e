package com.mpaas.android.uccore.autogenerate;

public final class R {}
