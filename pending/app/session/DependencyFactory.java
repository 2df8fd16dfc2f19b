package app.session;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One factory class for three lazy values chosen by kind: 0 builds the ContextBuilder, 1 the
 * VerificationCacheStore, and any other value the VerificationManager.
 */
public final class DependencyFactory extends Lambda implements Function0 {
public final int kind;
public final PageUploader uploader;

public DependencyFactory(PageUploader pageUploader, int i) {
    super(0);
    this.kind = i;
    this.uploader = pageUploader;
}

@Override
public final Object invoke() {
    switch (this.kind) {
        case 0:
            PageUploader pageUploader = this.uploader;
            EnvironmentResolver environmentResolver = ((SessionComponents) pageUploader.appConfig.getValue()).getStateHolder();
            // Without a session state holder, a fresh EnvironmentResolver(0) is used so
            // construction still succeeds.
            if (environmentResolver == null) {
                environmentResolver = new EnvironmentResolver(0);
            }
            Context context = pageUploader.context;
            AppConfig2 config = ((SessionComponents) pageUploader.appConfig.getValue()).getConfig();
            String rootUrl = android.support.v4.media.session.SessionPaths.rootDirectory(true);
            // This throws if no root URL is available.
            Intrinsics.checkNotNullExpressionValue(rootUrl, "getRootUrl(...)");
            return new ContextBuilder(context, config, environmentResolver, rootUrl);
        case 1:
            PageUploader pageUploader2 = this.uploader;
            return new VerificationCacheStore(pageUploader2.context);
        default:
            PageUploader pageUploader3 = this.uploader;
            Context context2 = pageUploader3.context;
            AppConfig2 config2 = ((SessionComponents) pageUploader3.appConfig.getValue()).getConfig();
            EnvironmentResolver environmentResolver2 = ((SessionComponents) pageUploader3.appConfig.getValue()).getStateHolder();
            if (environmentResolver2 == null) {
                environmentResolver2 = new EnvironmentResolver(0);
            }
            // Reading backendVerifier and endpointResolver here creates those lazy values if they
            // do not exist yet.
            return new VerificationManager(context2, config2, environmentResolver2, (VerificationCacheStore) pageUploader3.backendVerifier.getValue(), (ContextBuilder) pageUploader3.endpointResolver.getValue(), 24);
    }
}
}
