// Stand-in for the Flutter engine's localization message handler under the obfuscated name P.f:
// what answers the Dart side's requests on the localization channel for the plugin it belongs to
// (the first commit's locale.LocaleHelper). The engine is a host that can't be had here, so no
// request comes.
package P;

public final class f {

    public final Object plugin;

    public f(Object plugin) {
        this.plugin = plugin;
    }
}
