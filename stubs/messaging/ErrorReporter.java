// Stand-in: the error side of a Flutter plugin's reply or event sink (invented package messaging):
// answers Dart with an error code, message and details.
package messaging;

public interface ErrorReporter {
    void error(String code, String message, Object details);
}
