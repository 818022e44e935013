// Stand-in for Umeng's MobclickAgent analytics (no Umeng service here): accepts events, records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
