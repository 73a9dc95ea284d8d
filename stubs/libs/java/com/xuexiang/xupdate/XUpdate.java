// Stand-in for XUpdate (not served here): entry point whose newBuild(context) starts an update check (see UpdateManager).
package com.xuexiang.xupdate;

import android.content.Context;

public final class XUpdate {
    private XUpdate() {
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
