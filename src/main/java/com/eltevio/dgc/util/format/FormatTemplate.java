package com.eltevio.dgc.util.format;

/**
 * The formats of a label followed by its count, one per text style of the app.
 */
public class FormatTemplate {
    static final String[] TEMPLATES = {"%s(%d)", "%s：%d"};

    public static String get(int textStyle) {
        // textStyle must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return TEMPLATES[textStyle];
    }
}
