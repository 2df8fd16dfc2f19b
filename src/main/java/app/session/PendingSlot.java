/*
 * Slot with an index fixed at construction and a sink that is set after construction.
 */
package app.session;

public final class PendingSlot {
   public K7.r0_2 sink;
   public final int index;

   public PendingSlot(int index) {
      this.index = index;
   }
}
