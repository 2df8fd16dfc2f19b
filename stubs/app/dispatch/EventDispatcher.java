// Stand-in: the datatransport SDK's backend registry (no registry here serves it) under the
// invented name app.dispatch.EventDispatcher. The first commit only hands it on.
package app.dispatch;

public interface EventDispatcher {
}
