package app.session;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.runner.ResultFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import q7.SuspendLambda;

/**
 * Appends one line to the instrumenter's debug log file. It first waits for the write launched
 * before it, so lines land in the order they were enqueued.
 */
public final class EnqueueTask extends SuspendLambda implements Function2 {

    public final K7.k0_2 previousJob;

    public final ActivityInstrumenter writer;

    public final String line;

    public int label;

    public EnqueueTask(K7.k0_2 previousJob, ActivityInstrumenter writer, String line, Continuation continuation) {
        super(2, continuation);
        this.previousJob = previousJob;
        this.writer = writer;
        this.line = line;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnqueueTask(this.previousJob, this.writer, this.line, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EnqueueTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultFactory.checkResult(result);
                this.label = 1;
                if (this.previousJob != null && this.previousJob.join(this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                ResultFactory.checkResult(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A failed write is printed and dropped, so one bad line does not stop the ones after it.
        try (FileWriter fileWriter = new FileWriter((File) this.writer.storage, true)) {
            fileWriter.write(this.line);
            fileWriter.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
