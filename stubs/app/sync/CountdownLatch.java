// Stand-in: a waiting point of the BrimeLio SDK (an outside SDK the first commit bundles, no
// registry here serves it) under the invented name app.sync.CountdownLatch: callers block on latch
// until it is opened.
package app.sync;

import java.util.concurrent.CountDownLatch;

public final class CountdownLatch {

    public final CountDownLatch latch;

    public CountdownLatch(int count) {
        this.latch = new CountDownLatch(count);
    }
}
