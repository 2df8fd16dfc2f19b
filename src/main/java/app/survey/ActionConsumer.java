package app.survey;

/**
 * Takes the value a survey action produced once its task succeeds.
 */
public interface ActionConsumer {

    void invoke(Object value);
}
