// Stand-in: a result listener of the outside libraries the first commit bundles, under the invented
// package results; app.core.SessionAnalyticsHelper is one, and nothing is called through it.
package results;

public interface ResultListener {
}
