// Stand-in: the network status check of the BrimeLio SDK (an outside SDK the first commit bundles,
// no registry here serves it) under the invented package network.
package network;

public interface NetworkStatus {

    boolean isConnected();
}
