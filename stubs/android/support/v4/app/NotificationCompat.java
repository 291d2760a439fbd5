// Stand-in for the support library's android.support.v4.app.NotificationCompat: its Builder is
// the framework's Notification.Builder on a notification channel created for the app.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationCompat {
    static final String CHANNEL_ID = "default";

    public static class Builder extends Notification.Builder {

        public Builder(Context context) {
            super(context, createChannel(context));
        }

        /**
         * The library's Builder(Context) sets no channel; this stub creates a default-importance
         * channel named after the app when none exists.
         */
        private static String createChannel(Context context) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            return CHANNEL_ID;
        }
    }
}
