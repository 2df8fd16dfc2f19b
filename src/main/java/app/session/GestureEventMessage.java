/*
 * Builds debug log text for a gesture event. Kind 0 gives a detailed line with the gesture's name,
 * responsiveness, position, time, screen action and rotation; any other kind gives a short line
 * with the gesture's numeric kind.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import app.gesture.GestureEvent;

public final class GestureEventMessage implements LogMessage {
    public final int kind;
    public final GestureEvent event;

    public GestureEventMessage(GestureEvent gestureEvent, int kind) {
        this.kind = kind;
        this.event = gestureEvent;
    }

    @Override
    public final String build() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("UXCam event ");
                GestureEvent gestureEvent = this.event;
                int type = gestureEvent.kind;
                // LONG_PRESS is the default and stays for kind 6; kinds 0 to 5 and 10 to 12 get
                // their own names, and any other kind prints as its number, so kind 7 appears as
                // "7".
                String label = "LONG_PRESS";
                if (type == 10) {
                    label = "ORIENTATION_CHANGE";
                } else if (type != 11) {
                    if (type == 12) {
                        label = "SCROLL";
                    } else if (type != 6) {
                        if (type == 0) {
                            label = "SINGLE_TAP";
                        } else if (type == 1) {
                            label = "DOUBLE_TAP";
                        } else if (type == 2) {
                            label = "SWIPE_UP";
                        } else if (type == 3) {
                            label = "SWIPE_DOWN";
                        } else if (type == 4) {
                            label = "SWIPE_LEFT";
                        } else if (type == 5) {
                            label = "SWIPE_RIGHT";
                        } else {
                            label = String.valueOf(type);
                        }
                    }
                } else {
                    label = "TRAIL";
                }
                sb.append(label);
                sb.append(" added RESPONSIVE ");
                sb.append(gestureEvent.responsive);
                sb.append(" x: ");
                sb.append(gestureEvent.x);
                sb.append(" y: ");
                sb.append(gestureEvent.y);
                sb.append(" time: ");
                sb.append(gestureEvent.time);
                sb.append(" screenAction name: ");
                // Needs a non-null screen action or throws NullPointerException; GestureDispatcher
                // builds this message only after setting one, and inside a try that swallows
                // exceptions.
                sb.append(gestureEvent.screenAction.name);
                sb.append(" screenAction Id: ");
                sb.append(gestureEvent.screenAction.id);
                sb.append(" orientation: ");
                sb.append(gestureEvent.rotation);
                return sb.toString();
            default:
                // For example, a swipe down gives "normal gesture registered 3".
                return "normal gesture registered " + this.event.kind;
        }
    }
}
