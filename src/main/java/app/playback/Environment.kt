package app.playback

import app.session.ScreenTransition

/**
 * A session's timeline as it is sent: its screens in order and what the user did on them, each
 * stamped with its time on the session clock in microseconds.
 */
class Environment(
    @JvmField val screens: List<ScreenTransition>,
    @JvmField val taps: List<TimelineMark>,
    @JvmField val moves: List<TimelineMark>,
    @JvmField val clicks: List<TimelineMark>,
    @JvmField val crashes: List<TimelineMark>,
    @JvmField val events: List<TimelineMark>,
)

/** One action on the timeline: when it happened and whether it is left out of the gestures. */
class TimelineMark(@JvmField val timeUs: Long, @JvmField val isIgnored: Boolean = false)
