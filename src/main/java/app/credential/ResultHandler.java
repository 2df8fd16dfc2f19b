/*
 * Turns a boxed Kotlin Result into a reply list sent through a ReplyBridge. The kind fixed at
 * construction chooses how a success is converted: kind 0 sends a one-element list holding null,
 * and kind 1 sends the value as an AuthResponse. Any other kind sends the value as a List. On
 * failure, kinds 0 and 1 read the type and message of an AuthorizationException, while other kinds
 * read those of a ChannelException. Any other throwable is reported generically by class name,
 * text, cause and stack trace. Each call replies exactly once and returns Unit.
 */
package app.credential;

import android.util.Log;

import bridge.ReplyBridge;

import channel.ChannelException;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ResultHandler implements Function1 {

    /**
     * Selects the branch in invoke. Values 0 and 1 differ from each other, while every other
     * value, including 2, 3 and negatives, behaves the same.
     */
    public final int kind;

    /**
     * The single sink for every reply, whether success or error.
     */
    public final ReplyBridge completer;

    public ResultHandler(ReplyBridge completer, int kind) {
        this.kind = kind;
        this.completer = completer;
    }

    // Replies with the wrapped success value, or with [type, message, details] when the result failed.
    @Override
    public final Object invoke(Object resultObject) {
        int i = this.kind;
        // The argument must be a Result; any other type throws ClassCastException before a reply
        // is sent.
        Result result = (Result) resultObject;
        switch (i) {
            case 0: {
                Throwable error = k7.f.a(k7.f.unboxImpl(result));
                ReplyBridge completer = this.completer;
                if (error != null) {
                    List errorDetails;
                    // Only an AuthorizationException supplies its own type and message, with null
                    // details. Every other throwable takes the generic form below.
                    if (error instanceof AuthorizationException) {
                        AuthorizationException authorizationException = (AuthorizationException) error;
                        errorDetails = CollectionsKt.listOf(new Object[]{authorizationException.type, authorizationException.message, null});
                    } else {
                        // In the generic form, an IllegalStateException with message "x" becomes
                        // ["IllegalStateException", "java.lang.IllegalStateException: x", "Cause:
                        // null, Stacktrace: ..."]. A missing cause prints as null.
                        String name = error.getClass().getSimpleName();
                        String stackTraceString = Log.getStackTraceString(error);
                        Throwable cause = error.getCause();
                        String causeDetails = "Cause: " + cause + ", Stacktrace: " + stackTraceString;
                        errorDetails = CollectionsKt.listOf(new String[]{name, error.toString(), causeDetails});
                    }
                    completer.reply(errorDetails);
                } else {
                    // The success value is ignored, so a successful call always sends a
                    // one-element list containing null.
                    completer.reply(CollectionsKt.listOf(null));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable error = k7.f.a(k7.f.unboxImpl(result));
                ReplyBridge completer = this.completer;
                if (error != null) {
                    List errorDetails;
                    // Kind 1 recognises the same AuthorizationException as kind 0; a
                    // ChannelException here falls into the generic form.
                    if (error instanceof AuthorizationException) {
                        AuthorizationException authorizationException = (AuthorizationException) error;
                        errorDetails = CollectionsKt.listOf(new Object[]{authorizationException.type, authorizationException.message, null});
                    } else {
                        String name = error.getClass().getSimpleName();
                        String stackTraceString = Log.getStackTraceString(error);
                        Throwable cause = error.getCause();
                        String causeDetails = "Cause: " + cause + ", Stacktrace: " + stackTraceString;
                        errorDetails = CollectionsKt.listOf(new String[]{name, error.toString(), causeDetails});
                    }
                    completer.reply(errorDetails);
                } else {
                    Object value = k7.f.unboxImpl(result);
                    // A Result.Failure instance is sent as null. Any other value must be an
                    // AuthResponse, or the cast throws.
                    completer.reply(CollectionsKt.listOf((AuthResponse) (!(value instanceof Result.Failure) ? value : null)));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable error2 = k7.f.a(k7.f.unboxImpl(result));
                ReplyBridge completer = this.completer;
                if (error2 != null) {
                    List errorDetails;
                    // This branch recognises ChannelException instead of AuthorizationException,
                    // so an AuthorizationException reaching it is reported in the generic form.
                    if (error2 instanceof ChannelException) {
                        ChannelException channelException = (ChannelException) error2;
                        errorDetails = CollectionsKt.listOf(new Object[]{channelException.type, channelException.message, null});
                    } else {
                        String name2 = error2.getClass().getSimpleName();
                        String stackTraceString2 = Log.getStackTraceString(error2);
                        Throwable cause2 = error2.getCause();
                        String causeDetails2 = "Cause: " + cause2 + ", Stacktrace: " + stackTraceString2;
                        errorDetails = CollectionsKt.listOf(new String[]{name2, error2.toString(), causeDetails2});
                    }
                    completer.reply(errorDetails);
                } else {
                    Object value = k7.f.unboxImpl(result);
                    // The success value must be a List or null. It is sent wrapped as the only
                    // element of the reply list.
                    completer.reply(CollectionsKt.listOf((List) (!(value instanceof Result.Failure) ? value : null)));
                }
                return Unit.INSTANCE;
            }
            // Kind 3 does exactly what kind 2 does, step for step.
            case 3: {
                Throwable error3 = k7.f.a(k7.f.unboxImpl(result));
                ReplyBridge completer = this.completer;
                if (error3 != null) {
                    List errorDetails;
                    if (error3 instanceof ChannelException) {
                        ChannelException channelException2 = (ChannelException) error3;
                        errorDetails = CollectionsKt.listOf(new Object[]{channelException2.type, channelException2.message, null});
                    } else {
                        String name3 = error3.getClass().getSimpleName();
                        String stackTraceString3 = Log.getStackTraceString(error3);
                        Throwable cause3 = error3.getCause();
                        String causeDetails3 = "Cause: " + cause3 + ", Stacktrace: " + stackTraceString3;
                        errorDetails = CollectionsKt.listOf(new String[]{name3, error3.toString(), causeDetails3});
                    }
                    completer.reply(errorDetails);
                } else {
                    Object value = k7.f.unboxImpl(result);
                    completer.reply(CollectionsKt.listOf((List) (!(value instanceof Result.Failure) ? value : null)));
                }
                return Unit.INSTANCE;
            }
            // Any other kind also mirrors kind 2, so unexpected values still produce a List-style
            // reply instead of failing.
            default: {
                Throwable error4 = k7.f.a(k7.f.unboxImpl(result));
                ReplyBridge completer = this.completer;
                if (error4 != null) {
                    List errorDetails;
                    if (error4 instanceof ChannelException) {
                        ChannelException channelException3 = (ChannelException) error4;
                        errorDetails = CollectionsKt.listOf(new Object[]{channelException3.type, channelException3.message, null});
                    } else {
                        String name4 = error4.getClass().getSimpleName();
                        String stackTraceString4 = Log.getStackTraceString(error4);
                        Throwable cause4 = error4.getCause();
                        String causeDetails4 = "Cause: " + cause4 + ", Stacktrace: " + stackTraceString4;
                        errorDetails = CollectionsKt.listOf(new String[]{name4, error4.toString(), causeDetails4});
                    }
                    completer.reply(errorDetails);
                } else {
                    Object value = k7.f.unboxImpl(result);
                    // As in the other List branches, a Result.Failure instance is sent as null and
                    // anything else must be a List.
                    completer.reply(CollectionsKt.listOf((List) (!(value instanceof Result.Failure) ? value : null)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
