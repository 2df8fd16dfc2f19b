/*
 * Declares an empty TypeCapture subclass fixed to PendingUnregister, so the type argument stays in
 * its generic superclass.
 */
package app.push.registration;

import app.json.TypeCapture;

public final class PendingUnregisterAdapter extends TypeCapture<PendingUnregister> {
}
