package app.session;

// marker interface without members
public interface SessionMarker2 {
}
