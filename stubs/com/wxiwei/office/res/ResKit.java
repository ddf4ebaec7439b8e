package com.wxiwei.office.res;

import android.content.Context;

/**
 * Stand-in for the office engine's string table (not served): a string is looked up by name among
 * the app's string resources; a name the app does not define is returned as it is.
 */
public final class ResKit {
    private static final ResKit kit = new ResKit();

    /** Set by MainControl from the frame's activity. */
    public Context context;

    public static ResKit instance() {
        return kit;
    }

    public String getLocalString(String resName) {
        if (context == null || resName == null) {
            return resName;
        }
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : resName;
    }
}
