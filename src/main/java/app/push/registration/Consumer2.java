package app.push.registration;

/**
 * Takes the result of a completed registration step.
 */
public interface Consumer2 {

    void invoke(Object value);
}
