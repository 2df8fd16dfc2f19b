// Stand-in: a bundled Flutter plugin (invented package plugin) as far as the first commit reads
// it: what it calls Dart methods through, while an engine is attached.
package plugin;

import messaging.MethodInvoker;

public final class ChannelPlugin {
    public MethodInvoker invoker;
}
