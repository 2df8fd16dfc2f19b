// Stand-in: a method-call result of a Flutter plugin the first commit bundles (no registry here
// serves Flutter plugins) under the invented package results: answers the Dart side once.
package results;

public interface ResultHandler {

    void deliver(Object result);
}
