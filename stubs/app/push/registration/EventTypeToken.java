// Stand-in: the Gson type token the BrimeLio SDK (an outside SDK the first commit bundles, no
// registry here serves it) reads its queued events with, under the invented name
// app.push.registration.EventTypeToken.
package app.push.registration;

import com.brimelio.BrimeLioEvent;

import java.lang.reflect.Type;

public final class EventTypeToken {

    public final Type type = BrimeLioEvent.class;
}
