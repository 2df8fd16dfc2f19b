// Stand-in: a backend of Google's datatransport (no registry here serves it) under the invented
// name backends.TransportFactory, as its BackendRegistry hands it out by name.
package backends;

public interface TransportFactory {
}
