// Stand-in for androidx.core.app.NotificationCompat (AndroidX is not served on Maven Central): its
// Builder over the platform's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        @Deprecated
        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Notification build() {
            return builder.build();
        }
    }
}
