/*
 * Robolectric tests log in through the real login form against a stub server started for each
 * test, then reach ActionActivity screens in three ways: by a page key in the intent, by calling
 * its onFragmentInteraction directly, or by placing a fragment in its container. They check the
 * texts and list row counts that appear. Each helper reads the current activity from AppHost
 * rather than keeping it, so the order of calls decides which screen they act on. The offline test
 * changes the shadow ConnectivityManager's active network and sends the connectivity broadcast to
 * make the app react.
 */
package tech.britebex.ecnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ecnethost.AppHost;
import ecnetstub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tech.britebex.ecnet.activity.ActionActivity;
import tech.britebex.ecnet.activity.LauncherActivity;
import tech.britebex.ecnet.activity.MainActivity;
import tech.britebex.ecnet.extensions.FunctionsKt;
import tech.britebex.ecnet.fragment.ComplaintsFragment;
import tech.britebex.ecnet.fragment.ComplaintsMainFragment;
import tech.britebex.ecnet.fragment.DTHUtilitiesFragment;
import tech.britebex.ecnet.fragment.MyReportFragment;
import tech.britebex.ecnet.fragment.OtpFragment;
import tech.britebex.ecnet.fragment.TransactionDetailsFragment;
import tech.britebex.ecnet.network.models.Detail;

/** The screens ActionActivity opens that no home tile reaches, and the network-lost banner. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * Set in startServer before each test and stopped after it, so no test sees another test's
     * server.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pageKeysOpenTheirScreens() throws Exception {
        logIn();
        // Each page key is opened from whatever activity is on top, so these screens stack over
        // one another. The titles are awaited first because rows reads the adapter count without
        // waiting.
        ActionActivity billing = open("billing_history");
        assertTrue(shows(billing, "Billing History", "Bill payment"));
        assertEquals(10, rows(billing, R.id.mBillingHistoryRecyclerView));

        ActionActivity margin = open("margin");
        assertTrue(shows(margin, "Margin"));
        assertEquals(10, rows(margin, R.id.mMarginRecyclerView));

        ActionActivity postpaid = open("postpaid");
        assertTrue(shows(postpaid, "Postpaid"));
        // For postpaid only the list's visibility is checked, not its row count.
        assertTrue(postpaid.findViewById(R.id.mRecyclerView).isShown());

        assertTrue(shows(open("dth_utilities"), "Utilities", "Select utilities"));
    }

    @Test
    public void complaintsMenuOpensTheComplaintBoxAndTheExistingComplaints() throws Exception {
        logIn();
        // After logIn the top activity is MainActivity, so host opens an ActionActivity with an
        // empty page key and then puts the menu into its container.
        ActionActivity action = host(new ComplaintsMainFragment());
        assertTrue(shows(action, "New complaint", "Existing complaints"));

        tap(action, "New complaint");
        assertTrue(shows(action, "Complaint", "Submit"));
        // The texts are joined so that "Mobile:" is found even as part of a longer label.
        assertFalse(String.join("|", AppHost.texts(action)).contains("Mobile:"));
        // A complaint about no transaction is sent, and the server turns it down.
        ((EditText) action.findViewById(R.id.mComplaint)).setText("Balance not updated");
        tap(action, "Submit");
        assertTrue(AppHost.await(() -> "Failed to register complaint".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // The top activity is now this ActionActivity, so the menu is placed into the same
        // container again rather than into a new activity.
        host(new ComplaintsMainFragment());
        assertTrue(shows(action, "Existing complaints"));
        tap(action, "Existing complaints");
        assertTrue(shows(action, "Clear"));
        assertTrue(container(action) instanceof ComplaintsFragment);
    }

    @Test
    public void dthUtilitiesLeadToTransactionsAndTheirDetails() throws Exception {
        logIn();
        ActionActivity action = host(new DTHUtilitiesFragment());
        tap(action, "Transactions");
        assertTrue(shows(action, "Transaction History", "View transaction"));
        assertEquals(10, rows(action, R.id.mTransactionRecyclerView));

        tap(action, "View transaction");
        assertTrue(shows(action, "Transaction details"));
        assertTrue(container(action) instanceof TransactionDetailsFragment);
    }

    @Test
    public void chatOtpOffersAndMyReportShowTheirRows() throws Exception {
        logIn();
        ActionActivity action = open("margin");

        // Called directly with a null bundle, in the way a fragment reports an interaction to its
        // activity.
        action.onFragmentInteraction("chat_box", null);
        assertTrue(shows(action, "Message"));
        assertEquals(10, rows(action, R.id.mChatRecyclerView));

        action.onFragmentInteraction("otp", null);
        assertTrue(shows(action, "Verify"));
        // Keeps the current instance, so the check below passes only when Verify puts a different
        // OtpFragment in the container.
        Fragment first = container(action);
        tap(action, "Verify");
        assertTrue(AppHost.await(() -> container(action) instanceof OtpFragment && container(action) != first, 3000));

        Detail plan = new Detail();
        plan.setAmount("299");
        plan.setValidity("28 days");
        plan.setSmallInfo("All channels");
        // Wrapped in an ArrayList because putSerializable needs a Serializable value, and
        // ArrayList is one.
        ArrayList<Detail> plans = new ArrayList<>(List.of(plan));
        Bundle offers = new Bundle();
        offers.putSerializable("api/agent/dth-offer", plans);
        action.onFragmentInteraction("offers", offers);
        assertTrue(shows(action, "Offers", "299", "28 days", "All channels"));

        host(new MyReportFragment());
        assertTrue(shows(action, "Report"));
        assertEquals(10, rows(action, R.id.mReportRecyclerView));
        // contains matches whole labels, so the balance labels must be absent until the Report tap
        // below shows them.
        assertFalse(AppHost.texts(action).contains("Opening balance"));
        tap(action, "Report");
        assertTrue(shows(action, "Opening balance", "Closing balance", "Credit", "Debit", "Commission"));
    }

    @Test
    public void bannerShowsWhileOfflineAndRetryRepeatsTheLogin() throws Exception {
        Activity launcher = AppHost.launch();
        ((EditText) launcher.findViewById(R.id.mUsername)).setText("ravi");
        ((EditText) launcher.findViewById(R.id.mPassword)).setText("ravi123");
        // Goes offline and broadcasts, so the app shows its banner while the launcher is still
        // open.
        network(false, true);
        assertTrue(shows(launcher, "Network disconnected", "Retry", "Cancel"));

        launcher.findViewById(R.id.mLoginButton).performClick();
        assertTrue(AppHost.await(() -> "No network connection".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // With no network, the login stays on the launcher instead of reaching MainActivity.
        assertEquals(LauncherActivity.class, AppHost.current().getClass());

        // Marked connected without a broadcast, so only the Retry tap, not a connectivity change,
        // can start the login. The broadcast comes afterward.
        network(true, false);
        tap(launcher, "Retry");
        network(true, true);
        assertTrue(AppHost.await(() -> AppHost.current() instanceof MainActivity, 10000));
        assertFalse(AppHost.texts(AppHost.current()).contains("Network disconnected"));
    }

    /** Logs in through the login form as a user would; the home screen is then on top. */
    private static void logIn() throws Exception {
        // AppHost.launch opens the launcher, and the form is filled in and submitted as a user
        // would do it.
        Activity launcher = AppHost.launch();
        ((EditText) launcher.findViewById(R.id.mUsername)).setText("ravi");
        ((EditText) launcher.findViewById(R.id.mPassword)).setText("ravi123");
        launcher.findViewById(R.id.mLoginButton).performClick();
        assertTrue(AppHost.await(() -> AppHost.current() instanceof MainActivity, 10000));
    }

    /** Starts ActionActivity with that page_name, as the home screen does. */
    private static ActionActivity open(String page) {
        Activity top = AppHost.current();
        top.startActivity(new Intent(top, ActionActivity.class).putExtra("page_name", page));
        // Reads the new top activity at once. The cast fails with an exception if the start did
        // not put an ActionActivity on top.
        return (ActionActivity) AppHost.current();
    }

    /** Shows a fragment that nothing in the app creates in an ActionActivity, as its other screens are shown. */
    private static ActionActivity host(Fragment fragment) {
        Activity top = AppHost.current();
        // Reuses an ActionActivity already on top; otherwise opens one with an empty page key to
        // host the fragment.
        ActionActivity action = top instanceof ActionActivity ? (ActionActivity) top : open("");
        FunctionsKt.provideFragment(action, fragment, R.id.mContainer, true, false);
        // The await's result is ignored. If the fragment never arrives, the later checks on texts
        // or on the container fail instead.
        AppHost.await(() -> container(action) == fragment, 3000);
        return action;
    }

    private static Fragment container(ActionActivity action) {
        // Gives whichever fragment now occupies the container, which tests compare by type or by
        // identity.
        return action.getSupportFragmentManager().findFragmentById(R.id.mContainer);
    }

    private static boolean shows(Activity activity, String... texts) {
        // Polls for up to 5 seconds until every given text is among the shown texts, matched
        // whole. It returns false instead of failing, so callers wrap it in assertTrue.
        return AppHost.await(() -> AppHost.texts(activity).containsAll(List.of(texts)), 5000);
    }

    private static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Clicks the first shown view with that text (or the row holding it) as a finger would. */
    private static void tap(Activity activity, String text) {
        // When the matching view has no click listener, the loop climbs to the nearest ancestor
        // that has one, such as a list row, much as a touch would reach it.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The condition never holds, so this waits the full 300 ms, giving the click's work time
        // to run before the next step.
        AppHost.await(() -> false, 300);
    }

    private static View find(View view, String text) {
        // A view that is not shown is skipped together with its whole subtree, so the search
        // returns the first shown match in depth-first order.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text matches the
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition means a leaf view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sets the active network as connected or not; with broadcast, the system tells the app of the change. */
    private static void network(boolean connected, boolean broadcast) {
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the active network with a Wi-Fi entry, subtype 0 and marked available, whose
        // state is CONNECTED or DISCONNECTED depending on the connected flag.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        if (broadcast) {
            // Without this broadcast the app is not told of the change, though it can still see
            // the new state when it checks.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
