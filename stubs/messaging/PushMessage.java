// Stand-in: RemoteMessage of Firebase Cloud Messaging (no registry here serves Firebase) under the
// invented package messaging: a push message kept as its bundle. Data entries are the keys that
// are not message headers; the notification part is read from the "gcm.n." keys.
package messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class PushMessage {

    public final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String messageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public Map<String, String> data() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification notification() {
        if (notification == null && hasNotification(bundle)) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    private static boolean hasNotification(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return true;
            }
        }
        return false;
    }

    /** RemoteMessage.Notification: the display fields of a notification message. */
    public static final class Notification {
        public final String title;
        public final String titleLocKey;
        public final String[] titleLocArgs;
        public final String body;
        public final String bodyLocKey;
        public final String[] bodyLocArgs;
        public final String icon;
        public final String imageUrl;
        public final String sound;
        public final String tag;
        public final String color;
        public final String clickAction;
        public final String channelId;
        public final Uri link;
        public final String ticker;
        public final Integer priority;
        public final Integer visibility;
        public final Integer count;

        Notification(Bundle bundle) {
            title = text(bundle, "title");
            titleLocKey = text(bundle, "title_loc_key");
            titleLocArgs = array(bundle, "title_loc_args");
            body = text(bundle, "body");
            bodyLocKey = text(bundle, "body_loc_key");
            bodyLocArgs = array(bundle, "body_loc_args");
            icon = text(bundle, "icon");
            imageUrl = text(bundle, "image");
            String sound2 = text(bundle, "sound2");
            sound = sound2 != null ? sound2 : text(bundle, "sound");
            tag = text(bundle, "tag");
            color = text(bundle, "color");
            clickAction = text(bundle, "click_action");
            channelId = text(bundle, "android_channel_id");
            String linkText = text(bundle, "link_android");
            if (linkText == null) {
                linkText = text(bundle, "link");
            }
            link = linkText != null ? Uri.parse(linkText) : null;
            ticker = text(bundle, "ticker");
            priority = number(bundle, "notification_priority");
            visibility = number(bundle, "visibility");
            count = number(bundle, "notification_count");
        }

        private static String text(Bundle bundle, String key) {
            String value = bundle.getString("gcm.n." + key);
            return value != null ? value : bundle.getString("gcm.notification." + key);
        }

        private static String[] array(Bundle bundle, String key) {
            String value = text(bundle, key);
            if (value == null) {
                return null;
            }
            try {
                org.json.JSONArray json = new org.json.JSONArray(value);
                String[] out = new String[json.length()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = json.optString(i);
                }
                return out;
            } catch (org.json.JSONException e) {
                return null;
            }
        }

        private static Integer number(Bundle bundle, String key) {
            String value = text(bundle, key);
            if (value == null) {
                return null;
            }
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
