/*
 * Extension suspend functions on SessionController that finish by running stateCheck on the
 * session holder; refreshRecorder first reapplies a screen target to the screen state manager
 * while holding that manager's lock.
 */
package app.session

import kotlin.concurrent.withLock

suspend fun SessionController.refreshState( sc: SessionContext) {
    val h = sessionHolder.value
    (h as DefaultSessionHolder).stateCheck(sc)
}

suspend fun SessionController.refreshRecorder(sc: SessionContext) {
    val manager = Core.instance().screenStateManager()
    val tracker = manager.tracker
    val screen = sc.screen
    manager.lock.withLock {
        manager.prepare()
        val target = if (screen != null) {
            screen.toScreenTarget()
        } else {
            // This return leaves only the locked block, so stateCheck still runs afterwards.
            tracker.store.holder.reference.get()?.target ?: return@withLock
        }
        val current = tracker.store.holder.reference.get()?.target
        val changed = !(current != null && current == target)
        // With no stored reference, force is true; a null screen reuses the stored target, so
        // force is false.
        val force = tracker.store.holder.reference.get() == null || changed
        manager.apply(manager.options ?: ScreenOptions(), target, force)
    }
    (sessionHolder.value as DefaultSessionHolder).stateCheck(sc)
}
