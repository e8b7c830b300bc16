/*
 * Robolectric tests that drive the app the way an agent would. Each test logs in through the
 * launcher's form and opens a screen from a home tile or drawer item. It then checks what the
 * screen shows, which toasts and dialogs appear, and what the server holds afterwards. Records a
 * screen needs are made beforehand by calling the stub server's endpoints directly over HTTP, with
 * a bearer token fetched on the first such call. Network replies arrive asynchronously, so checks
 * poll through AppHost.await or pause with AppHost.settle. The test runs on a 411 by 891 dp
 * screen, which sets how many tiles and rows are laid out at once.
 */
package tech.britebex.ecnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import ecnethost.AppHost;
import ecnetstub.Store;
import ecnetstub.StubServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.britebex.ecnet.activity.MainActivity;
import tech.britebex.ecnet.constants.Constants;
import tech.britebex.ecnet.dbmanage.DbManageKt;
import tech.britebex.ecnet.fragment.HelpFragment;
import tech.britebex.ecnet.network.NetworkBuilder;
import tech.britebex.ecnet.network.models.FundRequestModel;
import tech.britebex.ecnet.network.models.LoginRealmModel;

/** The agent's account jobs (fund request, wallet report, complaints, number search, change password, help, daily report, contact us, transaction history), each from the login form and a home tile or drawer item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountJobsTest {
    /**
     * Read once when the class loads. Every date picked is relative to it, and the tests expect
     * records made during the run to fall on this day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private StubServer server;
    /**
     * Bearer token for the direct API calls, fetched lazily by api. JUnit makes a new instance for
     * each test, so each test logs in afresh.
     */
    private String token;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fundRequestNeedsDetailsAndAmountThenShowsInTheHistory() throws Exception {
        // The history loads as soon as the screen opens and already holds entries the server
        // starts with. After one new request it counts 3 rows.
        Activity screen = open(login(AppHost.launch(), "ravi", "ravi123"), "FUND REQUEST");
        assertTrue(shows(screen, "Accepted", "Rejected", "Payment Type: Collection"));
        type(screen, R.id.mAmount, "750");
        screen.findViewById(R.id.mSubmit).performClick();
        // An amount alone is refused before any request goes out; details are required too.
        assertEquals("Please fill details and amount", ShadowToast.getTextOfLatestToast());
        ((RadioButton) screen.findViewById(R.id.mBank)).setChecked(true);
        // With bank mode chosen, the new entry shows in the history as mode bank and type NEFT.
        type(screen, R.id.mDetails, "Deposit at Federal Bank");
        type(screen, R.id.mReference, "UTR778899");
        screen.findViewById(R.id.mSubmit).performClick();
        // The toast depends on the server's reply, so it is awaited rather than read at once. The
        // amount is shown with two decimals.
        assertTrue(AppHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Fund request of Rs 750.00 accepted"), 15000));
        assertTrue(shows(screen, "Amount: 750.00", "Payment Mode: bank", "Payment Type: NEFT"));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.mFundTransactionRecyclerView)).getAdapter().getItemCount());
        // 5750.00 is the 5000.00 opening balance, which the daily report test shows, plus the 750
        // just requested.
        assertEquals("5750.00", api("GET", "api/agent/wallet-total", null).asText());
    }

    /** With the history's first load failed, a sent request still shows in the history. */
    @Test
    public void fundRequestAfterAFailedHistoryLoadShowsInTheHistory() throws Exception {
        // Keeps the server's normal handler so the replacement route can pass every call after the
        // first to it.
        StubServer.Handler history = server.handler("GET", "/api/agent/payments");
        AtomicInteger refused = new AtomicInteger();
        server.route("GET", "/api/agent/payments", r -> {
            // Only the first history load fails, with a 503. Later loads go through.
            if (refused.getAndIncrement() == 0) throw new StubServer.HttpError(503, "Service Unavailable");
            history.handle(r);
        });
        Activity screen = open(login(AppHost.launch(), "ravi", "ravi123"), "FUND REQUEST");
        // Waits until the refused call has arrived, then settles so the app finishes handling the
        // failure.
        assertTrue(AppHost.await(() -> refused.get() > 0, 15000));
        AppHost.settle(500);
        // -1 means the list has no adapter, so the failed load left it unset rather than empty.
        assertEquals(-1, rows(screen, R.id.mFundTransactionRecyclerView));
        type(screen, R.id.mDetails, "Cash deposit");
        type(screen, R.id.mAmount, "300");
        // Details and amount are enough to send; no payment mode is picked here.
        screen.findViewById(R.id.mSubmit).performClick();
        assertTrue(shows(screen, "Amount: 300.00"));
        // 3 rows: the reload after sending brings the two starting entries plus the new one.
        assertEquals(3, rows(screen, R.id.mFundTransactionRecyclerView));
    }

    @Test
    public void walletReportListsRechargeDebitsAndFiltersByBothDates() throws Exception {
        // Makes four recharges. Only three of them appear as debits (199, 250 and 5), since the
        // fourth fails.
        recharges();
        Activity screen = open(login(AppHost.launch(), "ravi", "ravi123"), "BILLING HISTORY");
        assertTrue(shows(screen, "-199.00", "-250.00", "-5.00"));
        pickDate(screen, R.id.mFromDate, TODAY.minusDays(30));
        AppHost.settle(1500);
        // With only the from date set the list stays unchanged; the filter needs both ends.
        assertTrue("one date alone filters nothing", AppHost.texts(screen).contains("-199.00"));
        pickDate(screen, R.id.mToDate, TODAY.minusDays(1));
        // A range ending yesterday excludes today's recharges and leaves no rows.
        assertTrue(AppHost.await(() -> !AppHost.texts(screen).contains("-199.00"), 15000));
        assertEquals(0, rows(screen, R.id.mWalletRecyclerView));
        pickDate(screen, R.id.mToDate, TODAY);
        assertTrue(shows(screen, "-199.00", "-250.00"));
        screen.findViewById(R.id.mClear).performClick();
        // Clear resets both date fields to their placeholder text and reloads all three rows.
        assertTrue(AppHost.await(() -> AppHost.texts(screen).contains("dd-MM-YY") && rows(screen, R.id.mWalletRecyclerView) == 3, 15000));
    }

    @Test
    public void complaintsListWithStatusAndDateFilter() throws Exception {
        List<Integer> ids = recharges();
        // ids.get(0) is the mobile recharge and ids.get(1) the DTH one, paired with service values
        // 1 and 3. The server answers 1 for each accepted dispute.
        assertEquals("1", api("POST", "api/agent/dispute", "{\"transaction\":\"" + ids.get(0) + "\",\"sevice\":1,\"complaint\":\"Not credited\"}").asText());
        assertEquals("1", api("POST", "api/agent/dispute", "{\"transaction\":\"" + ids.get(1) + "\",\"sevice\":3,\"complaint\":\"Wrong pack\"}").asText());
        Activity screen = open(login(AppHost.launch(), "ravi", "ravi123"), "COMPLAINT REQUESTS");
        assertTrue(shows(screen, "Not credited", "Wrong pack", "Pending", "MOBILE RECHARGE", "DTH RECHARGE"));
        pickDate(screen, R.id.mFromDate, TODAY.minusDays(10));
        pickDate(screen, R.id.mToDate, TODAY.minusDays(1));
        // A range ending yesterday empties the list.
        assertTrue(AppHost.await(() -> rows(screen, R.id.mComplaintRecyclerView) == 0, 15000));
        screen.findViewById(R.id.mClear2).performClick();
        assertTrue(shows(screen, "Not credited", "Wrong pack"));
        pickDate(screen, R.id.mFromDate, TODAY);
        pickDate(screen, R.id.mToDate, TODAY);
        // Settles instead of awaiting a change, because the list is expected to keep both rows and
        // there is nothing to wait for.
        AppHost.settle(1500);
        assertEquals(2, rows(screen, R.id.mComplaintRecyclerView));
    }

    @Test
    public void searchNumberShowsItsRechargesAndRaisesAComplaint() throws Exception {
        recharges();
        // Adds records on the same number under DTH and electricity so the search spans services.
        // The electricity call has a form body, which send marks as url-encoded.
        api("POST", "api/agent/recharge-dth", "{\"dthInfo\":{\"operator_code\":\"TS\",\"customer_number\":\"9895012345\",\"recharge_amount\":\"153\"}}");
        api("POST", "api/agent/electricity", "consumer=9895012345&amount=420&origin=2");
        Activity home = login(AppHost.launch(), "ravi", "ravi123");
        Activity screen = open(home, "SEARCH NUMBER");
        screen.findViewById(R.id.mSearch).performClick();
        // An empty field is refused before any search is made.
        assertTrue(shows(screen, "Search field is empty"));
        type(screen, R.id.mMobile, "9895012345");
        screen.findViewById(R.id.mSearch).performClick();
        assertTrue(shows(screen, "Tata Sky", "Airtel", "KSEB", "153.00", "199.00", "420.00"));
        // Three rows: the 199 mobile, 153 DTH and 420 electricity records on 9895012345. The 5 and
        // 250 recharges went to other numbers.
        assertEquals("the other number's recharges stay out", 3, rows(screen, R.id.mRecyclerView));
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Rows are matched by their operator text, so only the Airtel row's dispute button is
        // tapped, wherever it sits.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.mOperator)).getText().toString().equals("Airtel")) {
                row.findViewById(R.id.mDisputeButton).performClick();
            }
        }
        // The complaint form opens filled in with the disputed row's number and operator.
        assertTrue(shows(screen, "Mobile: 9895012345", "Operator: Airtel"));
        screen.findViewById(R.id.mSubmit).performClick();
        // Submitting without complaint text is refused.
        assertTrue(shows(screen, "Please fill up the fields"));
        type(screen, R.id.mComplaint, "Talktime not received");
        screen.findViewById(R.id.mSubmit).performClick();
        // Success finishes the form screen and leaves a toast.
        assertTrue(AppHost.await(screen::isFinishing, 15000));
        assertEquals("Your complaint has successfully placed", ShadowToast.getTextOfLatestToast());
        // The new complaint then lists under the drawer's disputes item, with the recharge's
        // number and amount and a Pending status.
        Activity complaints = drawer(home, R.id.nav_disputes);
        assertTrue(shows(complaints, "Talktime not received", "9895012345", "199.00", "Pending"));
    }

    @Test
    public void changePasswordRefusesWrongCurrentThenNextLoginNeedsTheNewOne() throws Exception {
        Activity home = login(AppHost.launch(), "ravi", "ravi123");
        Activity screen = open(home, "CHANGE PASSWORD");
        type(screen, R.id.mNewPassword, "ravi456");
        type(screen, R.id.mConfirmPassword, "ravi456");
        screen.findViewById(R.id.mChangePassword).performClick();
        // An empty current password is checked first, even though the new and confirm fields
        // match.
        assertEquals("Current password field can't be empty", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.mConfirmPassword, "ravi457");
        type(screen, R.id.mCurrentPassword, "ravi123");
        screen.findViewById(R.id.mChangePassword).performClick();
        // A mismatched confirmation is refused locally with a toast.
        assertEquals("passwords not matching", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.mConfirmPassword, "ravi456");
        type(screen, R.id.mCurrentPassword, "wrong1");
        screen.findViewById(R.id.mChangePassword).performClick();
        // A wrong current password passes the local checks and is refused by the server, which
        // shows a dialog.
        assertTrue(AppHost.await(() -> dialogWith("Failed to change password") != null, 15000));
        dialogWith("Failed to change password").findViewById(R.id.mButton).performClick();
        // Dismissing that dialog closes the screen, so it is opened again from home.
        assertTrue(AppHost.await(screen::isFinishing, 5000));
        Activity again = open(home, "CHANGE PASSWORD");
        type(again, R.id.mCurrentPassword, "ravi123");
        type(again, R.id.mNewPassword, "ravi456");
        type(again, R.id.mConfirmPassword, "ravi456");
        again.findViewById(R.id.mChangePassword).performClick();
        assertTrue(AppHost.await(again::isFinishing, 15000));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // After success the new password is also written to the locally stored login record.
        assertEquals("ravi456", DbManageKt.queryFirst(new LoginRealmModel()).getPassword());

        // open returns home for LOGOUT, and next then waits for the launcher to come to the front.
        open(home, "LOGOUT");
        Activity launcher = next(home);
        assertTrue(AppHost.await(() -> launcher.findViewById(R.id.mLoginButton) != null, 15000));
        type(launcher, R.id.mUsername, "ravi");
        type(launcher, R.id.mPassword, "ravi123");
        launcher.findViewById(R.id.mLoginButton).performClick();
        // The old password now fails with a toast and starts no activity.
        assertTrue(AppHost.await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
        assertNotNull(login(launcher, "ravi", "ravi456"));
    }

    @Test
    public void helpEntriesExpandOnTap() throws Exception {
        Activity screen = drawer(login(AppHost.launch(), "ravi", "ravi123"), R.id.nav_help);
        assertTrue(shows(screen, "Airtel", "Jio", "Tata Sky"));
        // The detail text is absent from the screen's texts until its entry is tapped.
        assertFalse(AppHost.texts(screen).contains("Customer care 199, from other networks 1800 889 9999"));
        RecyclerView list = screen.findViewById(R.id.mHelpRecyclerView);
        // Taps the second laid-out row, then the third below; the first is never tapped.
        list.getChildAt(1).performClick();
        assertTrue(shows(screen, "Customer care 199, from other networks 1800 889 9999"));
        list.getChildAt(2).performClick();
        assertTrue(shows(screen, "Customer care 1800 208 6633"));
        // Opening another entry collapses the one opened before.
        assertTrue("one entry open at a time", AppHost.await(() -> !AppHost.texts(screen).contains("Customer care 199, from other networks 1800 889 9999"), 3000));
        screen.onBackPressed();
        assertTrue(AppHost.await(() -> screen.isDestroyed(), 10000));
        // Once the screen is destroyed, the shared NetworkBuilder's listener no longer refers to
        // the help fragment.
        assertFalse("the network builder lets the left screen go", NetworkBuilder.Companion.getInstance().getListener() instanceof HelpFragment);
    }

    @Test
    public void dailyReportShowsTheDaysFiguresOfTheAgentsRecords() throws Exception {
        recharges();
        // A cash credit of 1000 through the fund endpoint, which the report counts as a purchase.
        api("POST", "api/agent/fund", "{\"fund\":{\"details\":\"Cash at office\",\"amount\":\"1000\",\"mode\":\"cash\",\"type\":\"Credit\"}}");
        Activity screen = open(login(AppHost.launch(), "ravi", "ravi123"), "DAILY REPORT");
        // Sales 454.00 is 199 + 250 + 5; the failed recharge of 10 is not counted.
        assertTrue(AppHost.await(() -> text(screen, R.id.mSales).equals("454.00"), 15000));
        assertEquals("5000.00", text(screen, R.id.mOpeningBalance));
        // Closing 5546.00 is the 5000.00 opening plus the 1000.00 purchase minus the 454.00 of
        // sales, with no refund.
        assertEquals("5546.00", text(screen, R.id.mClosingBalance));
        assertEquals("1000.00", text(screen, R.id.mPurchase));
        assertEquals("0.00", text(screen, R.id.mRefund));
    }

    @Test
    public void contactUsShowsWebsiteAndPhoneAndDials() throws Exception {
        Activity screen = drawer(login(AppHost.launch(), "ravi", "ravi123"), R.id.nav_contact_us);
        assertTrue(shows(screen, Constants.WEBSITE, Constants.PHONE));
        screen.findViewById(R.id.mCall).performClick();
        // Dialing uses ACTION_DIAL with a tel: URI, which opens the dialer without placing the
        // call.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.PHONE, dial.getDataString());
        screen.findViewById(R.id.mOpenWebsite).performClick();
        // The website button starts an activity whose data is the website constant exactly as
        // given.
        assertEquals(Constants.WEBSITE, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void transactionHistoryFiltersByServiceStatusAndDatesAndPagesOnScroll() throws Exception {
        // i runs from 10 to 20, giving 11 numbers from 9895012310 to 9895012320. Together with the
        // three mobile recharges of recharges(), the failed one included, they make the 14 mobile
        // rows asserted below.
        for (int i = 10; i < 21; i++) {
            api("POST", "api/agent/recharge-prepaid", mobile("98950123" + i, "10"));
        }
        recharges();
        Activity screen = drawer(login(AppHost.launch(), "ravi", "ravi123"), R.id.nav_reports);
        RecyclerView list = screen.findViewById(R.id.mTransactionHistoryRecyclerView);
        Spinner services = screen.findViewById(R.id.serviceSelector);
        // Waits for both the spinner and the list to be filled; the loop below then pages in the
        // rest.
        assertTrue("mobile first: the services filter starts on it",
                AppHost.await(() -> services.getAdapter() != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10 && shown(list).contains("MOBILE") && !shown(list).contains("DTH"), 15000));
        AppHost.settle(1000);
        // Scrolls until all 14 rows are in or ten tries pass, so a paging failure ends at the
        // assertion below rather than looping forever.
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() < 14; i++) {
            list.scrollBy(0, 5000);
            AppHost.settle(600);
        }
        // Exactly 14: a page loaded twice would repeat rows and push the count past 14.
        assertEquals("14 mobile recharges over two pages, none twice", 14, list.getAdapter().getItemCount());
        // Position 1 of the services spinner holds the single Tata Sky recharge.
        services.setSelection(1);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 1 && shown(list).contains("Tata Sky"), 15000));
        services.setSelection(0);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 14, 15000));
        pickDate(screen, R.id.mFromDate, TODAY);
        pickDate(screen, R.id.mToDate, TODAY);
        ((Spinner) screen.findViewById(R.id.statusSpinner)).setSelection(3);
        // Status position 3 with today's range leaves only the one failed recharge.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 1 && shown(list).contains("Failed"), 15000));
        pickDate(screen, R.id.mToDate, TODAY.minusDays(1));
        // Moving the end date to yesterday empties the list.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 0, 15000));
        screen.findViewById(R.id.mClear).performClick();
        assertTrue("Clear drops the dates", AppHost.await(() -> list.getAdapter().getItemCount() >= 10, 15000));
    }

    /** A fund request, the fund history and the wallet report that the server fails with an HTTP error: each failure is told once. */
    @Test
    public void httpErrorsOfFundRequestHistoryAndWalletReportAreToldOnce() throws Exception {
        open(login(AppHost.launch(), "ravi", "ravi123"), "FUND REQUEST");
        // From here on the three paths used by the calls below answer with 500.
        for (String path : List.of("POST /api/agent/fund", "GET /api/agent/payments", "GET /api/agent/agent-wallet")) {
            server.route(path.split(" ")[0], path.split(" ")[1], r -> {
                throw new StubServer.HttpError(500, "Server Error");
            });
        }
        List<Object> heard = new ArrayList<>();
        NetworkBuilder network = NetworkBuilder.Companion.getInstance();
        // The first two calls report through callbacks. These are Kotlin lambdas, so each must
        // return kotlin.Unit.INSTANCE.
        network.fundRequest(new FundRequestModel(), (ok, message) -> {
            heard.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        network.getFundRequestHistory((ok, list) -> {
            heard.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        // The wallet report reports through the builder's request listener instead, giving the
        // status and the request path.
        network.setRequestListener((status, type, response) -> heard.add(status + " " + type));
        network.getWalletReport(null, null);
        assertTrue(AppHost.await(() -> heard.size() >= 3, 15000));
        // Settles after three reports arrive, so any duplicate report has time to land before the
        // count is checked.
        AppHost.settle(500);
        // Exactly 3 reports, one for each failed call.
        assertEquals(3, heard.size());
        assertTrue(heard.toString(), heard.contains("500 api/agent/agent-wallet"));
    }

    // ---- steps a user takes ----

    /** Logs in through the login form of that launcher screen; returns the home screen once its tiles show. */
    private Activity login(Activity launcher, String user, String password) throws Exception {
        type(launcher, R.id.mUsername, user);
        type(launcher, R.id.mPassword, password);
        launcher.findViewById(R.id.mLoginButton).performClick();
        Activity home = next(launcher);
        // Fails the test if the login lands on any screen but the main one.
        assertEquals(MainActivity.class, home.getClass());
        // The home grid's adapter is set once its tiles are ready; before that, open would find no
        // tile.
        assertTrue(AppHost.await(() -> ((RecyclerView) home.findViewById(R.id.mHomeRecyclerview)).getAdapter() != null, 15000));
        return home;
    }

    /** Scrolls the home grid to the tile with that title and taps it; returns the screen it opens. */
    private Activity open(Activity home, String title) {
        // Waits for home to be back in front, since a previous screen may still be finishing.
        assertTrue("home shows", AppHost.await(() -> AppHost.current() == home, 10000));
        RecyclerView grid = home.findViewById(R.id.mHomeRecyclerview);
        View tile = find(grid, title);
        // Up to 30 scrolls of 100 px. A title still missing after that leaves tile null, and the
        // loop below then ends the test with a NullPointerException.
        for (int i = 0; tile == null && i < 30; i++) {
            grid.scrollBy(0, 100);
            tile = find(grid, title);
        }
        // The match is the title's TextView, so this walks up to the nearest ancestor with a click
        // listener, which is the tile itself.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        // LOGOUT is given no new screen to wait for here, so home is returned and the caller waits
        // with next.
        return title.equals("LOGOUT") ? home : next(home);
    }

    /**
     * Fires the drawer menu item directly, without opening the drawer, then returns the screen it
     * starts.
     */
    private Activity drawer(Activity home, int item) {
        assertTrue("home shows", AppHost.await(() -> AppHost.current() == home, 10000));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(home);
    }

    /** The activity that this one started, as the device shows it. */
    private Activity next(Activity from) {
        // Polls for up to 20 s for the front activity to change. If more than one screen starts,
        // whichever is in front when the check passes is returned.
        assertTrue(AppHost.await(() -> AppHost.current() != from, 20000));
        return AppHost.current();
    }

    private static void type(Activity screen, int field, String value) {
        ((EditText) screen.findViewById(field)).setText(value);
    }

    private static void pickDate(Activity screen, int field, LocalDate day) {
        screen.findViewById(field).performClick();
        // The click opens a DatePickerDialog, taken here as the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, hence the minus one: March, month value 3, is passed
        // as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait's result is ignored; callers assert the effect instead.
        AppHost.await(() -> !picker.isShowing(), 3000);
    }

    private static boolean shows(Activity screen, String... texts) {
        boolean shown = AppHost.await(() -> AppHost.texts(screen).containsAll(List.of(texts)), 15000);
        if (!shown) {
            // Prints what the screen held, so a failed assertion can be read from the log.
            System.out.println("== Screen shows " + AppHost.texts(screen));
        }
        return shown;
    }

    /**
     * Returns -1 for a list without an adapter, keeping it apart from an empty list, which gives
     * 0.
     */
    private static int rows(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only dialogs still showing count, so a dismissed dialog with the same text is not returned.
     */
    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** The texts of the rows a list shows. */
    private static List<String> shown(RecyclerView list) {
        // Gathers every TextView under the list, visible or not, in tree order. Rows a
        // RecyclerView has not laid out are not its children, so their texts are missed.
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    /**
     * Depth first, each parent's text before its children's.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first shown TextView whose whole text equals the given text, depth first;
     * partial matches don't count.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- records made through the server's endpoints, as the agent's other screens make them ----

    /** Ravi's mobile recharge of 199 to 9895012345, a DTH recharge of 250 and a mobile recharge of 5 to 7012345678, plus one failed; their ids. */
    private List<Integer> recharges() throws Exception {
        List<Integer> ids = new ArrayList<>();
        api("POST", "api/agent/recharge-prepaid", mobile("9895012345", "199"));
        api("POST", "api/agent/recharge-dth", "{\"dthInfo\":{\"operator_code\":\"TS\",\"customer_number\":\"1234567890\",\"recharge_amount\":\"250\"}}");
        api("POST", "api/agent/recharge-prepaid", mobile("7012345678", "5"));
        // The five-digit number is the one recharge the tests expect to fail.
        api("POST", "api/agent/recharge-prepaid", mobile("70123", "10"));
        // Ids are looked up by number, since the recharge replies are not read. The mobile ids
        // come first, then the DTH ones.
        for (JsonNode r : api("POST", "api/agent/search-consolidated", "number=9895012345").path("mobile")) {
            ids.add(r.path("id").asInt());
        }
        for (JsonNode r : api("POST", "api/agent/search-consolidated", "number=1234567890").path("dth")) {
            ids.add(r.path("id").asInt());
        }
        return ids;
    }

    private static String mobile(String number, String amount) {
        // Every mobile recharge uses operator AT, and the tests expect these rows to show as
        // Airtel.
        return "{\"mobileInfo\":{\"mobile_no\":\"" + number + "\",\"operator_code\":{\"operator_code\":\"AT\"},\"recharge_amount\":\"" + amount + "\"}}";
    }

    private JsonNode api(String method, String path, String body) throws Exception {
        // Logs in on the first call only and reuses the token for every later call of this test.
        if (token == null) {
            token = send("POST", "api/login", "username=ravi&password=ravi123").path("token").asText();
        }
        return send(method, path, body);
    }

    private JsonNode send(String method, String path, String body) throws Exception {
        // A body starting with { is sent as JSON, any other body as a form, and a null body as an
        // empty request.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", body != null && body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        // The token is absent only for the login call itself.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // Every reply is parsed as JSON; a body that is not JSON makes readTree throw.
        return Store.JSON.readTree(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body());
    }
}
