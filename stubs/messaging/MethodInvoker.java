// Stand-in: the method-channel call of a bundled Flutter plugin (invented package messaging): sends
// a method with its arguments to the Dart side, with an optional reply.
package messaging;

public interface MethodInvoker {
    void invoke(String method, Object arguments, P6.r_2 reply);
}
