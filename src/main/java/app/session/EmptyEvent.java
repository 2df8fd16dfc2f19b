/*
 * Final TaskBase subclass that adds no fields or methods.
 */
package app.session;

public final class EmptyEvent extends TaskBase {
}
