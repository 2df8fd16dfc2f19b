// Stand-in: OnConnectionFailedListener of Play services' common library (no registry here serves
// Play services) under the invented package api: told when a client fails to connect. No member is
// called.
package api;

public interface FailedListener {
}
