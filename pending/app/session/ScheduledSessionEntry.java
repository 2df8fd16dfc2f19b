package app.session;

import media.BoxType;

/**
 * Container box whose type is chosen by the caller. It adds nothing to ContainerBox.
 */
public final class ScheduledSessionEntry extends ContainerBox {
   public ScheduledSessionEntry(BoxType type) {
      super(type);
   }
}
