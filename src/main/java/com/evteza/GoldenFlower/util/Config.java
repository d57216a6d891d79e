package com.evteza.GoldenFlower.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's settings, read once from config.properties (UTF-8), which ships with the app.
 */
public final class Config {

    private static Properties values;

    private Config() {
    }

    private static synchronized Properties values() {
        if (values == null) {
            values = new Properties();
            try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
                values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("config.properties", e);
            }
        }
        return values;
    }

    /** A system property of the same name overrides the file (a test run beside another picks its own ports). */
    public static String getString(String key) {
        return System.getProperty(key, values().getProperty(key));
    }

    public static int getInt(String key) {
        return Integer.parseInt(getString(key).trim());
    }
}
