/*
 * Forwards outcomes to a ResultHandler: E reports an exception as an AuthorizationException, and g
 * reports a Unit value.
 */
package app.credential;

import kotlin.Result;
import kotlin.Unit;

import app.support.AbstractQueryOp;

public final class ClearTokenCallback implements K3.f, K3.e_2 {

    public final ResultHandler resultHandler;

    public ClearTokenCallback(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void E(Exception e) {
        // The exception's message is kept under the fixed type "clearAuthorizationToken failed".
        AuthorizationException authorizationException = new AuthorizationException("clearAuthorizationToken failed", e.getMessage());
        AbstractQueryOp.resumeWithResult(this.resultHandler, authorizationException);
    }

    @Override
    public void g(Object result) {
        // The incoming result is ignored; the handler always receives k7.f.boxImpl(Unit.INSTANCE).
        this.resultHandler.invoke(k7.f.boxImpl(Unit.INSTANCE));
    }
}
