package com.torbenex.classistatiche;

/**
 * Configuration settings for the whole app.
 */
public class AppConfig {
    /**
     * Compile-time constant, so code guarded by it is fixed when built.
     */
    public static final boolean DEBUG = true;
}
