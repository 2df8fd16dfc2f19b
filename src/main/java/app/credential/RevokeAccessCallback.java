/*
 * Forwards outcomes to a ChannelCallback. E reports a failure typed "revokeAccess failed" carrying
 * the exception's message, and g reports a Unit value whatever result it receives.
 */
package app.credential;

import firebase.channel.ChannelCallback;

import kotlin.Result;
import kotlin.Unit;

import app.support.AbstractQueryOp;

public final class RevokeAccessCallback implements K3.f, K3.e_2 {

    public final ChannelCallback callback;

    public RevokeAccessCallback(ChannelCallback channelCallback) {
        this.callback = channelCallback;
    }

    @Override
    public void E(Exception e) {
        AuthorizationException authorizationException = new AuthorizationException("revokeAccess failed", e.getMessage());
        // The failure reaches the callback through AbstractQueryOp.resumeWithResult rather than by
        // invoking the callback directly.
        AbstractQueryOp.resumeWithResult(this.callback, authorizationException);
    }

    @Override
    public void g(Object result) {
        this.callback.invoke(k7.f.boxImpl(Unit.INSTANCE));
    }
}
