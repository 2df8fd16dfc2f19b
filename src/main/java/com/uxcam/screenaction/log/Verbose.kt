/*
 * Gates Android logcat output behind two process-wide flags that configure sets. The public level
 * methods check the flags, build the message only if the check passes, and hand the text, level
 * and tag to logInternal, which picks the matching android.util.Log call. The d, w, i and e
 * methods need only verboseEnabled. Any Exception thrown while building or writing a message is
 * printed rather than thrown to the caller. LogTag supplies the logcat tag string.
 */
package com.uxcam.screenaction.log

import android.util.Log

class Verbose {

    companion object {
        @JvmField
        @Volatile
        var verboseEnabled: Boolean = false
        /**
         * Only widens output to the debug-prefixed methods; on its own, with verboseEnabled false,
         * it logs nothing.
         */
        @JvmField
        @Volatile
        var debugEnabled: Boolean = false

        /**
         * Sets whether development logs should be published.
         */
        @JvmStatic
        fun configure(
            verboseEnabled: Boolean, debugEnabled: Boolean = false
        ) {
            // Both flags are overwritten on every call, so configure(true) turns debug logging off
            // again, because debugEnabled defaults to false.
            Verbose.verboseEnabled = verboseEnabled
            Verbose.debugEnabled = debugEnabled
        }

        // The debug* variants log only when both verbose and debug logging are enabled
        @JvmStatic
        @JvmOverloads
        fun debugD(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            // message.build() runs only after this check, so disabled logging skips the cost of
            // building the text.
            if (verboseEnabled && debugEnabled) {
                try {
                    logInternal(message.build(), LogLevel.DEBUG, logTag)
                } catch (e: Exception) {
                    // Printing the stack trace instead of rethrowing keeps a failed log call from
                    // interrupting the caller.
                    e.printStackTrace()
                }
            }
        }

        /**
         * Verbose-level output exists only on this debug path; the plain methods have no verbose
         * variant.
         */
        @JvmStatic
        @JvmOverloads
        fun debugV(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled && debugEnabled) {
                try {
                    logInternal(message.build(), LogLevel.VERBOSE, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun debugI(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled && debugEnabled) {
                try {
                    logInternal(message.build(), LogLevel.INFO, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun debugE(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled && debugEnabled) {
                try {
                    logInternal(message.build(), LogLevel.ERROR, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun debugW(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled && debugEnabled) {
                try {
                    logInternal(message.build(), LogLevel.WARNING, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Needs only verboseEnabled, so after configure(true) this still logs even though
         * debugEnabled is false.
         */
        @JvmStatic
        @JvmOverloads
        fun d(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled) {
                try {
                    logInternal(message.build(), LogLevel.DEBUG, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun w(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled) {
                try {
                    logInternal(message.build(), LogLevel.WARNING, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun i(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled) {
                try {
                    logInternal(message.build(), LogLevel.INFO, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun e(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (verboseEnabled) {
                try {
                    logInternal(message.build(), LogLevel.ERROR, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Writes without checking either flag, so a direct call bypasses the gating that the level
         * methods apply.
         */
        @JvmStatic
        fun logInternal(message: String, level: LogLevel, logTag: LogTag) {
            val tag = logTag.tag

            // The when covers every LogLevel value, so each level maps to exactly one
            // android.util.Log method.
            when (level) {
                LogLevel.DEBUG -> {
                    Log.d(tag, message)
                }

                LogLevel.ERROR -> {
                    Log.e(tag, message)
                }

                LogLevel.INFO -> {
                    Log.i(tag, message)
                }

                LogLevel.VERBOSE -> {
                    Log.v(tag, message)
                }

                LogLevel.WARNING -> {
                    Log.w(tag, message)
                }

            }
        }
    }

    /**
     * Each constant's tag becomes the logcat tag, and DEFAULT is used whenever a caller passes no
     * tag.
     */
    enum class LogTag(val tag: String) {
        DEFAULT("UXCam:"),
        VERIFY("UXCam: Verify"),
        SESSION("UXCam: Session"),
        RECORDING("UXCam: Recording"),
        SESSION_UPLOAD("UXCam: Session Upload"),
        USER_PROPERTIES("UXCam: UserProperties"),
        EVENT("UXCam: Event"),
        OCCLUSION("UXCam: Occlusion"),
        SCREEN_RECORDING("UXCam: Screen Recording");

        /**
         * Returns the tag text rather than the constant name, so interpolating EVENT yields
         * "UXCam: Event".
         */
        override fun toString(): String {
            return tag
        }

    }

    enum class LogLevel{
        DEBUG,
        VERBOSE,
        INFO,
        ERROR,
        WARNING
    }
}
