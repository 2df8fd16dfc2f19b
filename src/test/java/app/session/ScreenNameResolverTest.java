package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.probe.ProbeInstaller;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import fragments.FragmentNode;
import fragments.FragmentRecord;

@RunWith(RobolectricTestRunner.class)
public class ScreenNameResolverTest {
    public static class DetailFragment extends FragmentNode {
    }

    private SignInHubActivity activity;
    private FragmentRecord fragments;
    private ScreenNameResolver resolver;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SignInHubActivity.class).setup().visible().get();
        ProbeInstaller.instrument(activity);
        SessionComponents.instance = null;
        resolver = Sdk.getCore().getAnalyticsRegistry();
        // What the lifecycle tracker sets on resume.
        resolver.screenName = "Checkout";
        fragments = (FragmentRecord) activity.getSupportFragmentManager();
    }

    private DetailFragment show(int width, int height) {
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(width, height));
        shadowOf(Looper.getMainLooper()).idle();
        DetailFragment fragment = new DetailFragment();
        fragment.setView(view);
        fragments.add(fragment);
        return fragment;
    }

    @Test
    public void aResumedFragmentOverHalfTheScreenNamesTheScreen() {
        show(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FragmentTagCandidate candidate = resolver.resolveFragmentName(fragments);

        assertEquals("Checkout/DetailFragment", candidate.screenName);
        String alias = (String) resolver.sessionNames.get("Checkout/DetailFragment");
        assertTrue(alias, alias.matches("Checkout_[0-9a-f]{6}"));
        FragmentDataAssociate queued = (FragmentDataAssociate) ((EventRegistry) resolver.sessionState.eventRegistry)
                .pendingEvents.get(0);
        assertEquals("Checkout/DetailFragment", queued.tagScreenName);
    }

    @Test
    public void aSmallOrPausedFragmentNamesNothing() {
        show(20, 20);
        assertNull(resolver.resolveFragmentName(fragments));
        fragments.remove(fragments.c.j().get(0));
        show(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fragments.moveToState(q0.v_2.STARTED);
        assertNull(resolver.resolveFragmentName(fragments));
    }
}
