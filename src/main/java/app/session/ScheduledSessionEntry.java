/*
 * ContainerBox made from a given BoxHeader that adds nothing of its own.
 */
package app.session;

import mp4.BoxHeader;

public final class ScheduledSessionEntry extends ContainerBox {
   public ScheduledSessionEntry(BoxHeader type) {
      super(type);
   }
}
