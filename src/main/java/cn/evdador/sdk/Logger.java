/*
 * The level helpers tag each message with a one-letter level, i, d or w, and pass it to log, whose
 * body is empty, so nothing is output.
 */
package cn.evdador.sdk;

public class Logger {
    public static void logInfo(String tag, String message) {
        log("i", tag, message);
    }

    public static void logDebug(String tag, String message) {
        log("d", tag, message);
    }

    public static void logWarn(String tag, String message) {
        log("w", tag, message);
    }

    // Logging is disabled.
    public static void log(String level, String tag, String message) {
    }
}
