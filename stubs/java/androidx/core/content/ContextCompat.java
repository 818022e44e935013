// Stand-in for androidx.core.content.ContextCompat (AndroidX is not served on Maven Central).
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Needs API 23, unlike AndroidX.
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
