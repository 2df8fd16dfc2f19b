// Stand-in: a javax.inject.Provider of the datatransport SDK's backend registry (no registry here
// serves that SDK) under the invented name events.EventBuilder: get() gives the value.
package events;

public interface EventBuilder {
    Object get();
}
