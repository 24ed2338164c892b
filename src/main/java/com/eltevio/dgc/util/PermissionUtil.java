package com.eltevio.dgc.util;

import com.eltevio.dgc.util.account.AccountManager;

/**
 * What the signed-in user may do in the app.
 */
public class PermissionUtil {
    /** Only the super managers (user types -2 and 0) may create channels. */
    public static boolean canCreateChannel() {
        int userType = AccountManager.getInstance().getUserType();
        // A logged-out user is refused whatever type is kept, and the default type of -1 is never
        // allowed.
        return AccountManager.getInstance().getUserInfo() != null && (userType == -2 || userType == 0);
    }
}
