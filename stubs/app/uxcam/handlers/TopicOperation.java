// Stand-in: Firebase Messaging's topic operation under the invented name
// app.uxcam.handlers.TopicOperation: "S" subscribes to topic, "U" unsubscribes.
package app.uxcam.handlers;

public final class TopicOperation {
    public final String operation;
    public final String topic;

    public TopicOperation(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
