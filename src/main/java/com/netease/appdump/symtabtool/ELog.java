package com.netease.appdump.symtabtool;

/**
 * The ELF parser's console log: info lines go to standard output, warnings to standard error.
 */
public class ELog {

    public static void info(String msg) {
        System.out.println("[INFO] " + msg);
    }

    /**
     * The message is a String.format pattern when arguments follow, and plain text otherwise.
     */
    public static void warn(String msg, Object... args) {
        System.err.println("[WARN] " + (args.length == 0 ? msg : String.format(msg, args)));
    }

    public static void warn(Throwable e) {
        System.err.print("[WARN] ");
        e.printStackTrace();
    }
}
