// Stand-in for the work item of the Flutter Firebase Messaging plugin's own copy of
// JobIntentService (GenericWorkItem) under the obfuscated name Y6.j: one queued intent, completed
// once it has been handled.
package Y6;

import android.content.Intent;

public interface j {

    /** The intent this work item carries. */
    Intent getIntent();

    /** complete: the item has been handled (dispatched, parked or dropped). */
    void a();
}
