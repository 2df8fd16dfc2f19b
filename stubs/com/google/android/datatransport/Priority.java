// Stand-in for datatransport's Priority (no registry here serves Google's datatransport runtime):
// how urgently an event is to be sent. The first commit never names it; it is the type of the
// priority that A3.e_2 (TransportContext.Builder) holds and U2.a_2 reads from the event store.
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
