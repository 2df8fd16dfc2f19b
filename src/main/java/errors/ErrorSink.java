package errors;

/**
 * Where a recording's failures are reported, for example when post-processing its video fails.
 */
public interface ErrorSink {

    void onError(Exception e);
}
