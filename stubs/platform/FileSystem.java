// Stand-in: the datatransport SDK's event store (no registry here serves it) under the invented
// name platform.FileSystem. The first commit only hands it on.
package platform;

public interface FileSystem {
}
