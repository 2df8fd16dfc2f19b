// Stand-in for androidx.work's OneTimeWorkRequest (an AAR no registry here puts on a class path).
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** A request to run a worker class once, with its input, constraints, delay and backoff. */
public final class OneTimeWorkRequest {
    private final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    final Constraints constraints;
    final Set<String> tags;
    final long initialDelayMillis;
    final BackoffPolicy backoffPolicy;
    final long backoffDelayMillis;
    final OutOfQuotaPolicy outOfQuotaPolicy;

    OneTimeWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.inputData = builder.inputData;
        this.constraints = builder.constraints;
        this.tags = Collections.unmodifiableSet(new LinkedHashSet<>(builder.tags));
        this.initialDelayMillis = builder.initialDelayMillis;
        this.backoffPolicy = builder.backoffPolicy;
        this.backoffDelayMillis = builder.backoffDelayMillis;
        this.outOfQuotaPolicy = builder.outOfQuotaPolicy;
    }

    public UUID getId() {
        return id;
    }

    public Set<String> getTags() {
        return tags;
    }

    public Data getInputData() {
        return inputData;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public long getInitialDelayMillis() {
        return initialDelayMillis;
    }

    public static final class Builder {
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = Data.EMPTY;
        Constraints constraints = Constraints.NONE;
        final Set<String> tags = new LinkedHashSet<>();
        long initialDelayMillis;
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        long backoffDelayMillis = 30000L;
        OutOfQuotaPolicy outOfQuotaPolicy;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            // WorkManager tags every request with its worker's class name.
            this.tags.add(workerClass.getName());
        }

        public Builder setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setBackoffCriteria(BackoffPolicy policy, long duration, TimeUnit unit) {
            this.backoffPolicy = policy;
            this.backoffDelayMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public Builder addTag(String tag) {
            this.tags.add(tag);
            return this;
        }

        public Builder setInitialDelay(long duration, TimeUnit unit) {
            this.initialDelayMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setExpedited(OutOfQuotaPolicy policy) {
            this.outOfQuotaPolicy = policy;
            return this;
        }

        public OneTimeWorkRequest build() {
            if (outOfQuotaPolicy != null && initialDelayMillis > 0L) {
                throw new IllegalArgumentException("An expedited request can't have an initial delay");
            }
            return new OneTimeWorkRequest(this);
        }
    }
}
