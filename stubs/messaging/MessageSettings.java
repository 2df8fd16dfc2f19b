// Stand-in: the settings object of the log store that the first commit bundles (an outside
// library no registry here serves) under the invented package messaging; handed on to the table
// spec's settings binding.
package messaging;

public class MessageSettings {
}
