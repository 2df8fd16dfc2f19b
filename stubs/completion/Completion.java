// Stand-in: TransportScheduleCallback of Google's datatransport (no registry here serves it) under
// the invented name completion.Completion: told once an event is scheduled; the error is null on
// success.
package completion;

public interface Completion {

    void complete(Exception error);
}
