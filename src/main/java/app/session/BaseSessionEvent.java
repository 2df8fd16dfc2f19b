/*
 * Abstract SessionEvent subtype that adds no members; its constructor only calls super.
 */
package app.session;

public abstract class BaseSessionEvent extends SessionEvent {
  protected BaseSessionEvent() {
    super();
  }
}
