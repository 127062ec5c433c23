/*
 * Builds log tags by prefixing "lgs_" to the class's simple name, so LogFileUtil gives
 * "lgs_LogFileUtil".
 */
package com.raldara.iwork.util;

public final class LogTagUtil {
    
    public static String tagFor(Class<?> clx) {
        return "lgs_" + clx.getSimpleName();
    }
}
