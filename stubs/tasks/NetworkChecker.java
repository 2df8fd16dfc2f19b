// Stand-in: the datatransport SDK's client health metrics store (no registry here serves it)
// under the invented name tasks.NetworkChecker. The first commit only hands it on.
package tasks;

public interface NetworkChecker {
}
