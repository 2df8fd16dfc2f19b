// Stand-in: the message source of a bundled Flutter plugin (third-party code under the invented
// package viewroots); only passed on.
package viewroots;

public interface MessageSource {
}
