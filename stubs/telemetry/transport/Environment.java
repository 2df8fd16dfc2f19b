// Stand-in: the file provider of a native crash session in Firebase Crashlytics' NDK component
// (NativeSessionFileProvider), under the invented name telemetry.transport.Environment. The one
// the first commit builds is the "missing" provider, answered while no native component is there.
package telemetry.transport;

public final class Environment {
}
