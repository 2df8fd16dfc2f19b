// Stand-in: the Continuation that Play services' cloud messaging Rpc attaches to a send (the
// invented name viewroots.ResponseTransformer): makes the next value or task from a completed one.
package viewroots;

public interface ResponseTransformer {
    Object transform(K3.i_2 task) throws Exception;
}
