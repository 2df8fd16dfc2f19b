// Stand-in: Google's datatransport EventStore interface under the invented name
// persistence.TaskRegistry; persistence.EventDatabase (its SQLite store) is what the first commit
// casts it to.
package persistence;

public interface TaskRegistry {
}
