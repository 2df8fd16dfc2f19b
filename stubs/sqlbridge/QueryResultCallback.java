// Stand-in: OperationResult of the sqflite Flutter plugin (no registry here serves Flutter plugins)
// under the invented package sqlbridge: where a database operation's result or error goes.
package sqlbridge;

public interface QueryResultCallback {

    void success(Object result);

    void error(Object errorCode, String errorMessage);
}
