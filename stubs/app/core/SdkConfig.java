// Stand-in: the BrimeLio SDK's config (an outside SDK the first commit bundles, no registry here
// serves it) under the invented name app.core.SdkConfig; handed on to the surveys delegate
// provider.
package app.core;

public class SdkConfig {
}
