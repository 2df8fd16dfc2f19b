package app.session;

/** What the attempts of a PendingBundle were made for. */
public interface PendingSource {
}
