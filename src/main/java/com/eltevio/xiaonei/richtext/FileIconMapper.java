package com.eltevio.xiaonei.richtext;

import selnotia.dnvlang.R;

/**
 * Picks the icon of a file from its extension.
 */
public class FileIconMapper {
    /** The icon of an extension such as ".pdf"; other files get the plain file icon. */
    public static int getIconRes(String extension) {
        // extension must not be null and must include the dot; case is ignored, so ".PDF" gets the
        // pdf icon.
        String ext = extension.toLowerCase();
        if (ext.equals(".pdf")) {
            return R.drawable.file_icon_pdf;
        } else if (ext.equals(".doc") || ext.equals(".docx") || ext.equals(".txt")) {
            return R.drawable.file_icon_doc;
        } else if (ext.equals(".zip") || ext.equals(".rar")) {
            return R.drawable.file_icon_zip;
        }
        return R.drawable.file_icon_other;
    }
}
