package app.session;

public abstract class BaseSessionEvent extends SessionEvent {
  protected BaseSessionEvent() {
    // Every subclass passes null to the SessionEvent constructor.
    super(null);
  }
}
