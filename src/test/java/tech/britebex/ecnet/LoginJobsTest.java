/*
 * Robolectric tests that drive the app through its login screen against a stub server and check
 * each outcome: home, a refusal, the first-login password change, or the stored login reused on a
 * later launch. submitLogin fills the form and waits for whichever answer comes, and home waits
 * until the main screen is filled. items, item and text then read list rows by scrolling each one
 * into view. Several tests read the stored login with storedLogin or change the server's store
 * mid-test. Others call NetworkBuilder directly to check what its listener and callbacks receive.
 * The builder is shared across tests, so stopServer disposes of it before stopping the server.
 */
package tech.britebex.ecnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ecnethost.AppHost;
import ecnetstub.StubServer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import tech.britebex.ecnet.activity.ActionActivity;
import tech.britebex.ecnet.activity.LauncherActivity;
import tech.britebex.ecnet.activity.MainActivity;
import tech.britebex.ecnet.dbmanage.DbManageKt;
import tech.britebex.ecnet.fragment.ChangePasswordFragment;
import tech.britebex.ecnet.listener.OnNetworkResponseListener;
import tech.britebex.ecnet.network.NetworkBuilder;
import tech.britebex.ecnet.network.models.LoginRealmModel;

/** Login, first-login reset, auto-login, home and logout, each from the app's start on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Tiles shown after the account-dependent ones, in this order; ravi's home puts seven tiles
     * before them and suresh's only two.
     */
    private static final List<String> FIXED_TILES = List.of("FUND REQUEST", "BILLING HISTORY", "COMPLAINT REQUESTS",
            "SEARCH NUMBER", "CHANGE PASSWORD", "HELP", "DAILY REPORT", "CONTACT US", "LOGOUT");
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // The builder is a process-wide singleton: nothing of this test may reach the next one.
        NetworkBuilder.Companion.getInstance().disposeAll();
        server.stop();
    }

    /** Types into the login form and taps Login; returns once the app has answered. */
    private static Activity submitLogin(Activity launcher, String user, String password) {
        // Waits for the form because a launch may still be in progress.
        assertTrue("login form shown", AppHost.await(() -> launcher.findViewById(R.id.mUsername) != null, 5000));
        ((EditText) launcher.findViewById(R.id.mUsername)).setText(user);
        ((EditText) launcher.findViewById(R.id.mPassword)).setText(password);
        // The count taken before the click lets any toast shown afterwards count as an answer,
        // even one with the same text as an earlier toast.
        int toasts = ShadowToast.shownToastCount();
        launcher.findViewById(R.id.mLoginButton).performClick();
        // Three answers end the wait: the launcher finishing on its way to home, a new toast for a
        // refusal, or the change-password fragment on a first login.
        assertTrue("an answer to the login", AppHost.await(() -> launcher.isFinishing()
                || ShadowToast.shownToastCount() > toasts || shownFragment(launcher) instanceof ChangePasswordFragment, 15000));
        // The result may be the launcher itself or the activity that replaced it; callers check
        // which.
        return AppHost.current();
    }

    /** Waits until the home screen shows its balance and its tiles. */
    private static MainActivity home(Activity activity) {
        assertEquals(MainActivity.class, activity.getClass());
        // Both the balance text and the tile adapter are filled asynchronously after the screen
        // opens, so each must be present before tiles are read.
        assertTrue("home loaded", AppHost.await(() -> ((TextView) activity.findViewById(R.id.mBalance)).length() > 0
                && ((RecyclerView) activity.findViewById(R.id.mHomeRecyclerview)).getAdapter() != null, 10000));
        return (MainActivity) activity;
    }

    private static Activity loginFromStart(String user, String password) throws Exception {
        return submitLogin(AppHost.launch(), user, password);
    }

    private static Fragment shownFragment(Activity launcher) {
        // Null when no fragment sits in the launcher's container.
        return ((FragmentActivity) launcher).getSupportFragmentManager().findFragmentById(R.id.mLauchContainer);
    }

    private static LoginRealmModel storedLogin() {
        // Null after a refused login or a logout, which several tests assert.
        return DbManageKt.queryFirst(new LoginRealmModel());
    }

    /** The text of each item of the list, as laid out on screen (scrolled to in turn). */
    private static List<String> items(Activity activity, int listId) {
        List<String> out = new ArrayList<>();
        // Each row is fetched through item, which scrolls it into view, because the list only lays
        // out rows near the visible area.
        for (int i = 0; i < ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount(); i++) {
            out.add(text(item(activity, listId, i)));
        }
        return out;
    }

    /** The item of the list at that position, scrolled into view and laid out. */
    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        // findViewByPosition returns null until the scrolled row has been laid out, so the call is
        // polled for up to five seconds.
        assertTrue("item " + position + " laid out", AppHost.await(() -> list.getLayoutManager().findViewByPosition(position) != null, 5000));
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view) {
        // A TextView is a leaf here; a group contributes its children's texts joined depth-first
        // with no separator, and any other view contributes an empty string.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private static List<String> tiles(Activity main) {
        return items(main, R.id.mHomeRecyclerview);
    }

    /** Taps the tile of the drawn grid that shows that title. */
    private static void tapTile(Activity main, String title) {
        // The index in the drawn list equals the adapter position because items walks positions
        // from 0.
        int position = tiles(main).indexOf(title);
        assertTrue("no tile " + title, position >= 0);
        View tile = item(main, R.id.mHomeRecyclerview, position);
        // A zero-sized tile would accept performClick even though a user could not have tapped it,
        // so the size is checked first.
        assertTrue("tile " + title + " has a size", tile.getWidth() > 0 && tile.getHeight() > 0);
        tile.performClick();
    }

    /** The screen that the tap opened shows that page; back returns to the home screen. */
    private static void opened(MainActivity main, String page) {
        Activity screen = AppHost.current();
        assertEquals(ActionActivity.class, screen.getClass());
        // The page_name extra tells which page of ActionActivity the tap asked for.
        assertEquals(page, screen.getIntent().getStringExtra("page_name"));
        screen.onBackPressed();
        // The same MainActivity instance must be on top again, not a new one.
        assertEquals(main, AppHost.current());
    }

    private static void assertLoginForm(Activity activity) {
        assertEquals(LauncherActivity.class, activity.getClass());
        assertTrue("login form shown", AppHost.await(() -> activity.findViewById(R.id.mLoginButton) != null, 5000));
        // Nothing queued means the launcher started no other activity, for example home.
        assertNull("nothing else started", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginReachesHomeWithNameBalanceNewsTilesAndDrawer() throws Exception {
        MainActivity main = home(loginFromStart("ravi", "ravi123"));
        List<String> texts = AppHost.texts(main);
        // The agent's display name and balance from the stub's data for ravi.
        assertTrue(texts.toString(), texts.containsAll(List.of("Ravi Kumar", "5000.00")));
        List<String> news = items(main, R.id.mNewsRecyclerView);
        assertEquals(3, news.size());
        assertEquals("Welcome to ecnet. Recharge, bill payment and money transfer in one app.", news.get(0));

        // Tiles that depend on ravi's account come first, followed by the fixed ones.
        List<String> expected = new ArrayList<>(List.of("MOBILE RECHARGE", "DTH RECHARGE", "MONEY TRANSFER",
                "MONEY TRANSFER REPORT", "BILL PAYMENT", "MONEY TRANSFER CHANNEL 3", "MONEY TRANSFER CH3 REPORT"));
        expected.addAll(FIXED_TILES);
        assertEquals(expected, tiles(main));

        // Each pair is a tile title and the page_name it should open.
        String[][] taps = {{"MOBILE RECHARGE", "mobile"}, {"BILLING HISTORY", "wallet"}};
        for (String[] tap : taps) {
            tapTile(main, tap[0]);
            opened(main, tap[1]);
        }

        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Billing history", drawer.getMenu().findItem(R.id.nav_billing_history).getTitle().toString());
        // Each pair is a drawer menu id and the page_name it should open.
        Object[][] items = {{R.id.nav_fund_request, "fund_request"}, {R.id.nav_billing_history, "wallet"},
                {R.id.nav_change_password, "change_password"}, {R.id.nav_help, "help"},
                {R.id.nav_disputes, "existing_complaints"}, {R.id.nav_reports, "transaction_history"},
                {R.id.nav_contact_us, "contact_us"}};
        for (Object[] item : items) {
            // performIdentifierAction returns true only when the menu item was handled.
            assertTrue(drawer.getMenu().performIdentifierAction((Integer) item[0], 0));
            opened(main, (String) item[1]);
        }
        // Share opens a chooser rather than an ActionActivity page, so it is checked through the
        // started intent.
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Complete recharge solution"));
    }

    @Test
    public void wrongPasswordShowsInvalidAndStoresNothing() throws Exception {
        Activity activity = loginFromStart("ravi", "ravi999");
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertLoginForm(activity);
        // A refused login leaves nothing stored, so the next launch would show the form again.
        assertNull(storedLogin());
    }

    @Test
    public void onlyRoleSixAgentsMayUseTheApp() throws Exception {
        // The stub's office account is refused by the app even though its password is correct.
        Activity activity = loginFromStart("office", "office123");
        assertEquals("You can't use this account with this app", ShadowToast.getTextOfLatestToast());
        assertLoginForm(activity);
        assertNull(storedLogin());
    }

    @Test
    public void firstLoginAsksForANewPasswordThenOpensHome() throws Exception {
        // anita is marked in the stub as not yet past her first login, so the answer is the
        // change-password fragment rather than home.
        Activity launcher = loginFromStart("anita", "anita123");
        Fragment shown = shownFragment(launcher);
        assertTrue(String.valueOf(shown), shown instanceof ChangePasswordFragment);
        // The is_first argument is what makes the fragment hide the current-password field checked
        // next.
        assertTrue(shown.getArguments().getBoolean("is_first"));
        assertEquals(View.GONE, launcher.findViewById(R.id.mCurrentPasswordLayout).getVisibility());

        ((EditText) launcher.findViewById(R.id.mNewPassword)).setText("anita456");
        ((EditText) launcher.findViewById(R.id.mConfirmPassword)).setText("anita456");
        launcher.findViewById(R.id.mChangePassword).performClick();
        // The launcher finishing means home was started after the change.
        assertTrue(AppHost.await(launcher::isFinishing, 15000));
        MainActivity main = home(AppHost.current());
        assertTrue(AppHost.texts(main).containsAll(List.of("Anita Nair", "2500.00")));

        // The stored login holds the new password, not the one typed at the form.
        assertEquals("anita456", storedLogin().getPassword());
        assertEquals("anita", storedLogin().getUsername());
        assertEquals("anita456", server.store.agents.get("anita").password);
        // The server's record of the agent shows the first login done and the new password saved.
        assertEquals(1, server.store.agents.get("anita").firstLogin);
    }

    @Test
    public void storedLoginLogsInByItselfUntilThePasswordChanges() throws Exception {
        home(loginFromStart("ravi", "ravi123"));
        // The first login stores the password as typed.
        assertEquals("ravi123", storedLogin().getPassword());

        // A launch with a stored login goes to home without showing the form.
        MainActivity again = home(AppHost.launch());
        assertTrue(AppHost.texts(again).contains("Ravi Kumar"));

        // The change is made while holding the store's monitor, since the server answers requests
        // on its own threads.
        synchronized (server.store) {
            server.store.agents.get("ravi").password = "changed1";
        }
        // The stored login now fails, so the app falls back to the form and shows the server's
        // refusal.
        Activity third = AppHost.launch();
        assertLoginForm(third);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutByTileAndByDrawerForgetsTheLogin() throws Exception {
        MainActivity main = home(loginFromStart("suresh", "suresh123"));
        // suresh's account gives only the two recharge tiles before the fixed ones.
        assertTrue(AppHost.texts(main).containsAll(List.of("Suresh Menon", "150.00")));
        List<String> expected = new ArrayList<>(List.of("MOBILE RECHARGE", "DTH RECHARGE"));
        expected.addAll(FIXED_TILES);
        assertEquals(expected, tiles(main));

        tapTile(main, "LOGOUT");
        Activity launcher = AppHost.current();
        assertLoginForm(launcher);
        // Logout by tile clears the stored login.
        assertNull(storedLogin());

        // Logs in again from the same form to check that logout through the drawer also clears it.
        main = home(submitLogin(launcher, "suresh", "suresh123"));
        assertNotNull(storedLogin());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertLoginForm(AppHost.current());
        assertNull(storedLogin());

        // With nothing stored, a fresh launch shows the form.
        assertLoginForm(AppHost.launch());
    }

    @Test
    public void errorStatusesReachTheListenerAndAutoLoginFallsBackToTheForm() throws Exception {
        home(loginFromStart("ravi", "ravi123"));
        // From here on, every login answers 503.
        server.openRoute("POST", "/api/login", r -> {
            throw new StubServer.HttpError(503, "Service Unavailable");
        });

        Activity launcher = AppHost.launch();
        assertLoginForm(launcher);
        // A server failure during auto-login keeps the stored login, unlike a refusal.
        assertNotNull("the stored login stays", storedLogin());

        List<Object[]> heard = new ArrayList<>();
        NetworkBuilder builder = NetworkBuilder.Companion.getInstance();
        // The activity and listener are set before doLogin so the failure is reported to this
        // listener.
        builder.setActivity((FragmentActivity) launcher);
        builder.setRequestListener((status, type, response) -> heard.add(new Object[] {status, type, response}));
        builder.doLogin("ravi", "ravi123");
        assertTrue(AppHost.await(() -> heard.size() >= 1, 10000));
        // The listener is called once per failure, with the status, the request's key and the
        // exception.
        assertEquals("one failure, one notice", 1, heard.size());
        assertEquals(503, heard.get(0)[0]);
        assertEquals(503, ((HttpException) heard.get(0)[2]).code());
        assertEquals("login", heard.get(0)[1]);

        // The balance request fails the same way; its callback gets false.
        server.openRoute("GET", "/api/agent/wallet-total", r -> {
            throw new StubServer.HttpError(503, "Service Unavailable");
        });
        builder.getBalance((ok, balance) -> {
            heard.add(new Object[] {ok, balance});
            return Unit.INSTANCE;
        });
        assertTrue(AppHost.await(() -> heard.size() >= 2, 10000));
        // Exactly one more entry shows the callback ran once for the failure.
        assertEquals("the balance's failure is told once", 2, heard.size());
        assertEquals(false, heard.get(1)[0]);
    }

    @Test
    public void notificationsAreFetchedFromTheAgentPath() throws Exception {
        home(loginFromStart("ravi", "ravi123"));
        // Replaces the notification route so the body the callback receives is known.
        server.route("GET", "/api/agent/notification", r -> r.send(200, "Wallet credited"));
        List<Object[]> heard = new ArrayList<>();
        NetworkBuilder.Companion.getInstance().getNotification((ok, text) -> {
            heard.add(new Object[] {ok, text});
            return Unit.INSTANCE;
        });
        assertTrue(AppHost.await(() -> !heard.isEmpty(), 10000));
        assertEquals(true, heard.get(0)[0]);
        assertEquals("Wallet credited", heard.get(0)[1]);
    }
}
