// Stand-in: ClientSettings of Play services' common library (no registry here serves Play
// services) under the invented package apiconfig: the account and scopes a client is built with.
package apiconfig;

import java.util.Collections;
import java.util.Set;

public final class ClientOptions {

    public final String accountName;
    public final Set<String> scopes;

    public ClientOptions(String accountName, Set<String> scopes) {
        this.accountName = accountName;
        this.scopes = scopes != null ? scopes : Collections.<String>emptySet();
    }
}
