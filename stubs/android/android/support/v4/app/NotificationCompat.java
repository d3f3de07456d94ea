package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat, which no registry here serves:
 * just the members the app calls, handed on to android.app.Notification.Builder.
 */
public class NotificationCompat {
    public static final int PRIORITY_HIGH = Notification.PRIORITY_HIGH;

    public static class Builder {
        private final Notification.Builder builder;

        /**
         * Needs API 26, as it passes the channel to Notification.Builder(Context, String); the
         * support library's Builder also runs on older versions.
         */
        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
