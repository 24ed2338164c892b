package com.eltevio.dgc.util.file;

import java.util.Locale;

/**
 * Writes a size in bytes the way people read it: B, KB, MB or GB.
 */
public class FileSizeFormatter {
    public static String format(double bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // The loop stops at GB, so 2 TB shows as "2048.0GB"; 1536 bytes gives "1.5KB".
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        // Whole bytes drop any fraction, and Locale.US keeps a dot as the decimal mark.
        return unit == 0 ? (long) bytes + units[0] : String.format(Locale.US, "%.1f%s", bytes, units[unit]);
    }
}
