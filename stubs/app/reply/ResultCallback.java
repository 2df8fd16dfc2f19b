// Stand-in: a method-call result of the BrimeLio Flutter plugin (an outside SDK's plugin the first
// commit bundles, no registry here serves it) under the invented name app.reply.ResultCallback:
// answers the Dart side once.
package app.reply;

public interface ResultCallback {

    void reply(Object result);
}
