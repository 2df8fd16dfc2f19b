package app.session;

/**
 * Registration of the process lifecycle observer. IN_FLIGHT_RETRY asks for another attempt once
 * the one in flight ends.
 */
public enum RegistrationState {
    IDLE,
    IN_FLIGHT,
    IN_FLIGHT_RETRY,
    REGISTERED
}
