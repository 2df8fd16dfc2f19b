/*
 * Single-method contract that maps a SessionRecord to a SessionRecord.
 */
package app.session;

public interface PlanTransformer {
    SessionRecord transform(SessionRecord sessionRecord);
}
