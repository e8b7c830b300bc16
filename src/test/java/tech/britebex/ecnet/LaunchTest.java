/*
 * Robolectric tests that start the app from cold against a fresh stub server and check the login
 * screen it opens when no login is stored, both untouched and after a half-filled submit.
 */
package tech.britebex.ecnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ecnethost.AppHost;
import ecnetstub.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tech.britebex.ecnet.activity.LauncherActivity;

/** The app's start with no stored login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StubServer server;

    @Before
    public void startServer() {
        // Each test gets its own server, started before the app is launched so that any request
        // the app makes has somewhere to go.
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launchWithoutStoredLoginShowsTheLoginForm() throws Exception {
        Activity activity = AppHost.launch();
        assertEquals(LauncherActivity.class, activity.getClass());
        List<String> texts = AppHost.texts(activity);
        // The list itself is the failure message, so a missing label shows everything that was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Username", "Password", "Login")));
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheFillOutMessageAndSendsNothing() throws Exception {
        Activity activity = AppHost.launch();
        ((android.widget.EditText) activity.findViewById(R.id.mUsername)).setText("ravi");
        // Only the username was typed, so the password field is still empty when Login is tapped.
        activity.findViewById(R.id.mLoginButton).performClick();
        // Gives any request the tap might have started time to be answered before the screen is
        // read.
        AppHost.settle(1500);
        assertTrue(AppHost.texts(activity).contains(activity.getString(R.string.string_fill_out_fields)));
        // With no toast shown, no server reply reached the user.
        assertNull("no answer came back", ShadowToast.getTextOfLatestToast());
        assertEquals(LauncherActivity.class, AppHost.current().getClass());
    }
}
