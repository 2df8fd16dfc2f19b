package app.credential;

import static org.junit.Assert.assertEquals;

import app.audio.MediaController;
import app.dispatch.DispatchAdapter;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import v3.AuthClient;
import v3.IdentityApi;

@RunWith(RobolectricTestRunner.class)
public class SignInUnavailableTest {

    @Test
    public void authorizeWithoutPlayServicesRepliesAuthorizeFailure() {
        List<Object> replies = new ArrayList<>();
        K3.j source = new K3.j();
        source.getTask().addOnFailureListener(Runnable::run, new DispatchAdapter(0, new ResultHandler(replies::add, 1)));
        MediaController call = new MediaController(6, false);
        call.owner = new IdentityApi(RuntimeEnvironment.getApplication(), null);
        call.player = new AuthorizationRequest(List.of("email"));

        call.accept(new AuthClient(), source);

        assertEquals(List.of(List.of(new AuthorizeFailure(AuthStatus.AUTHORIZE_FAILURE, "Identity call failed with status 16", null))), replies);
    }
}
