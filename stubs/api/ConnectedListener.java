// Stand-in: ConnectionCallbacks of Play services' common library (no registry here serves Play
// services) under the invented package api: told when a client connects. No member is called.
package api;

public interface ConnectedListener {
}
