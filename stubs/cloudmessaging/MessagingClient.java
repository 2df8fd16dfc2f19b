// Stand-in: Play services' cloud messaging client (CloudMessagingClient's Rpc, a GoogleApi) under
// the invented name cloudmessaging.MessagingClient: the API object a messaging call is made for.
package cloudmessaging;

import android.content.Context;

import apimetadata.ApiOwner;

public final class MessagingClient extends ApiOwner {
    public MessagingClient(Context context) {
        super(context);
    }
}
