package com.fenvazo.shrivaishnochalisa;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
