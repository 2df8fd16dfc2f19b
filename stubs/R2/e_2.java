// Stand-in: the Function of Google's datatransport event store (SQLiteEventStore.Function) under
// the obfuscated name R2.e_2 (no registry here serves it): a step applied to the store's database,
// such as a query, giving its result.
package R2;

public interface e_2 {

    Object apply(Object input);
}
