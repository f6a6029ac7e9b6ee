package com.syterel.com.migym.ElmwoodFC;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
