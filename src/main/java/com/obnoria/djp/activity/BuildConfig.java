package com.obnoria.djp.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
