/*
 * Coroutine body that hands one Android Message to UploadService.handleMessage. invoke builds a
 * fresh instance bound to the given continuation and runs it with Unit, so each launch gets its
 * own copy holding the same service and message.
 */
package app.session;

import android.os.Message;

import com.uxcam.service.UploadService;

import app.runner.ResultFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HandleMessageCoroutine extends SuspendLambda implements Function2 {

    public final UploadService service;

    public final Message message;

    public HandleMessageCoroutine(UploadService uploadService, Message message, Continuation continuation) {
        // The 2 is the arity, matching Function2's scope and continuation arguments.
        super(2, continuation);
        this.service = uploadService;
        this.message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HandleMessageCoroutine(this.service, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HandleMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The incoming result goes through ResultFactory.checkResult before the message is
        // handled; the body never suspends and returns Unit.
        ResultFactory.checkResult(result);
        this.service.handleMessage(this.message);
        return Unit.INSTANCE;
    }
}
