/*
 * Singleton event state whose text form is Proceeding.
 */
package app.session;

public final class ProceedingState extends AbstractEvent {
   public static final ProceedingState INSTANCE = new ProceedingState();

   public final String toString() {
      return "Proceeding";
   }
}
