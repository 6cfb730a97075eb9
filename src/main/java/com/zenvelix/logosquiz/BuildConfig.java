package com.zenvelix.logosquiz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
