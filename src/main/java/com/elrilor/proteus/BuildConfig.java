package com.elrilor.proteus;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
