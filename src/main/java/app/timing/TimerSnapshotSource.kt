package app.timing

import app.session.SessionTimer

/**
 * Reads the session time from the timer of the active session.
 */
class TimerSnapshotSource(val timer: SessionTimer)
