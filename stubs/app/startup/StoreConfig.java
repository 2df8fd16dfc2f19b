// Stand-in: the configuration Firebase Sessions' session store is built with, under the invented
// name app.startup.StoreConfig. Called members only.
package app.startup;

public final class StoreConfig {
}
