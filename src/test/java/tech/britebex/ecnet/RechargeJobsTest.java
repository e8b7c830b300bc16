/*
 * Drives the app end to end under Robolectric against a stub HTTP server, acting as a user would.
 * Each test starts a fresh StubServer and logs in through the launcher screen via AppHost. It then
 * opens a home tile and taps, types, picks spinner items and presses dialog buttons. Assertions
 * check both what the screens show and what the server's store recorded: recharges and agent
 * balances. Every wait goes through await, which runs the main looper until a condition holds or
 * WAIT runs out. Two tests call NetworkBuilder directly with a request listener instead of going
 * through a screen.
 */
package tech.britebex.ecnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import ecnethost.AppHost;
import ecnetstub.Store;
import ecnetstub.StubServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.britebex.ecnet.activity.ActionActivity;
import tech.britebex.ecnet.activity.MainActivity;
import tech.britebex.ecnet.activity.OfferActivity;
import tech.britebex.ecnet.network.NetworkBuilder;
import tech.britebex.ecnet.network.models.ReportPojo;

/** Mobile, DTH and electricity recharges, plans and their reports, from the login form on. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
    /**
     * The longest any single await may run, in milliseconds; past it the test fails and reports
     * the texts on the current screen.
     */
    private static final long WAIT = 30000;
    private StubServer server;

    @Before
    public void startServer() {
        // A fresh server for each test, so every balance and recharge count asserted below starts
        // from the same seeded store; stopServer runs after each test, even a failed one.
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Drawn with real text measuring, so the status message wraps as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mobilePrepaidRechargeDebitsTheWalletAndShowsTheServerStatus() throws Exception {
        // ravi's balance is checked twice below: 4900.00 after the 100 recharge, then 4850.00
        // after the 50 one.
        Activity home = login("ravi", "ravi123");
        Activity screen = tile(home, "MOBILE RECHARGE");
        Spinner operators = screen.findViewById(R.id.mOperatorSpinner);
        await(() -> operators.getAdapter() != null);

        // Recharge with every field empty must show the fill-out message and send nothing.
        tap(screen.findViewById(R.id.mRecharge));
        // A fixed settle rather than await, because the check is that nothing happens: a second
        // gives any stray request time to reach the store.
        AppHost.settle(1000);
        assertTrue(AppHost.texts(screen).contains(screen.getString(R.string.string_fill_out_fields)));
        assertTrue("nothing was sent", server.store.recharges.isEmpty());

        mobileRecharge(screen, "9847012345", "Vodafone Idea", "100");
        Dialog status = statusDialog();
        assertEquals("Success", text(status, R.id.mTitle));
        assertTrue(text(status, R.id.mContent), text(status, R.id.mContent).contains("Rs 100.00 to 9847012345 successful"));
        TextView message = status.findViewById(R.id.mContent);
        // 280 is in dp; density turns it into pixels, so at density 2 the expected width is 560,
        // with half a pixel allowed for rounding.
        assertEquals("the dialog's width", 280 * message.getResources().getDisplayMetrics().density, message.getWidth(), 0.5);
        assertTrue("the message wraps", message.getLineCount() > 1);
        // The view's height equals the text layout plus its padding, so no line of the wrapped
        // message is clipped.
        assertEquals("the whole message shows", message.getLayout().getHeight() + message.getTotalPaddingTop() + message.getTotalPaddingBottom(), message.getHeight());
        tap(status.findViewById(R.id.mButton));
        backHome(screen, home);
        // The home balance refreshes once the screen above has closed; 4900.00 is the text after
        // the 100 debit.
        await(() -> "4900.00".equals(text(home, R.id.mBalance)));

        // The number's series is Vodafone Idea in Mumbai: its lookup picks both. A recharge with
        // another operator and circle is remembered for the number's next lookup.
        screen = tile(home, "MOBILE RECHARGE");
        RecyclerView recent = screen.findViewById(R.id.mRecentRecyclerView);
        // The recent list must hold exactly the one recharge just made.
        await(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        typeNumber(screen, "9820012345");
        assertEquals(List.of("Vodafone Idea", "Mumbai"), picked(screen));
        // Airtel and Kerala (mobileRecharge always picks Kerala) differ from the lookup's pick, so
        // the next lookup must return these instead.
        mobileRecharge(screen, "9820012345", "Airtel", "50");
        tap(statusDialog().findViewById(R.id.mButton));
        backHome(screen, home);
        await(() -> "4850.00".equals(text(home, R.id.mBalance)));
        assertEquals(2, server.store.recharges.size());
        screen = tile(home, "MOBILE RECHARGE");
        typeNumber(screen, "9820012345");
        assertEquals(List.of("Airtel", "Kerala"), picked(screen));
    }

    @Test
    public void aRechargeAboveTheBalanceIsRefusedAndShownAsFailed() throws Exception {
        // suresh cannot cover 299; the store's balance is checked afterwards to show nothing was
        // debited.
        Activity home = login("suresh", "suresh123");
        Activity screen = tile(home, "MOBILE RECHARGE");
        await(() -> ((Spinner) screen.findViewById(R.id.mOperatorSpinner)).getAdapter() != null);
        mobileRecharge(screen, "9446012345", "BSNL", "299");
        Dialog status = statusDialog();
        assertEquals("Failed", text(status, R.id.mTitle));
        assertEquals("Insufficient wallet balance", text(status, R.id.mContent));
        assertTrue(server.store.recharges.isEmpty());
        // Still 150, so the refusal came before any debit.
        assertEquals(150.0, server.store.agents.get("suresh").balance, 0.001);
    }

    /** The recent list shows a recharge that the server lists with no status yet, with no status text. */
    @Test
    public void aRecentRechargeWithNoStatusIsListedWithoutOne() throws Exception {
        // Stores a recharge straight into the server with service 1, the value the mobile report
        // tests seed with, then clears its status.
        server.store.recharge(server.store.agents.get("ravi"), 1, server.store.operator("AT"), "9847012345", 20, true, null).status = null;
        Activity screen = tile(login("ravi", "ravi123"), "MOBILE RECHARGE");
        RecyclerView recent = screen.findViewById(R.id.mRecentRecyclerView);
        await(() -> recent.getAdapter() != null && recent.getChildCount() == 1);
        assertEquals("9847012345", ((TextView) recent.getChildAt(0).findViewById(R.id.mMobile)).getText().toString());
        // The status view must be empty: neither a placeholder nor the text of a null.
        assertEquals("", ((TextView) recent.getChildAt(0).findViewById(R.id.mStatus)).getText().toString());
    }

    @Test
    public void mobilePlansOpenPerCategoryTabsAndAPickedPlanFillsTheAmount() throws Exception {
        Activity screen = tile(login("ravi", "ravi123"), "MOBILE RECHARGE");
        await(() -> ((Spinner) screen.findViewById(R.id.mOperatorSpinner)).getAdapter() != null);
        select(screen.findViewById(R.id.mOperatorSpinner), "Airtel");
        Activity offers = follow(screen.findViewById(R.id.mPlans));
        TabLayout tabs = offers.findViewById(R.id.mTabLayout);
        // Airtel's plans come in four category tabs.
        await(() -> tabs.getTabCount() == 4);
        assertEquals("FULLTT", tabs.getTabAt(2).getText().toString());
        // Picking the plan priced 10 must close the plans screen and put 10 into the recharge
        // screen's amount.
        pickPlan(offers, screen, "10");
    }

    /** Plans read again, as the network banner's Retry does, show a plan the server has added meanwhile, and it can be picked. */
    @Test
    public void plansReadAgainShowAPlanAddedMeanwhile() throws Exception {
        Activity screen = tile(login("ravi", "ravi123"), "MOBILE RECHARGE");
        await(() -> ((Spinner) screen.findViewById(R.id.mOperatorSpinner)).getAdapter() != null);
        select(screen.findViewById(R.id.mOperatorSpinner), "Airtel");
        OfferActivity offers = (OfferActivity) follow(screen.findViewById(R.id.mPlans));
        // The first read must be on screen before the server's offers are changed, so the later
        // plan can only come from the read made by onRetry.
        await(() -> ((TabLayout) offers.findViewById(R.id.mTabLayout)).getTabCount() == 4 && onScreen(withText(offers.getWindow().getDecorView(), "10")));
        ((com.fasterxml.jackson.databind.node.ArrayNode) server.store.seed.path("offers")).addObject().put("operator_code", "*")
                .put("circle_code", "*").put("price", "5").put("validity", "").put("smalldescription", "Talktime Rs 3.90")
                .put("largedescription", "Talktime of Rs 3.90").putArray("categories").add("TOPUP");
        // What the banner's Retry calls: the banner's receiver keeps the ConnectivityManager of the
        // first test in this JVM that it ran in, so that test's network state would decide whether it shows.
        android.os.Bundle retry = new android.os.Bundle();
        retry.putInt("status", 543);
        offers.onRetry(retry);
        // The plan added with wildcard operator and circle codes, priced 5, must show after the
        // retry and fill the amount when tapped.
        pickPlan(offers, screen, "5");
    }

    @Test
    public void dthRechargeFromTheOperatorGridWithAManualAmountAndAPickedPlan() throws Exception {
        Activity home = login("ravi", "ravi123");
        Activity screen = tile(home, "DTH RECHARGE");
        RecyclerView grid = screen.findViewById(R.id.mDthoperatorRecyclerView);
        // The grid lists five operators; at least one row must be laid out before the first can be
        // tapped.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5 && grid.getChildCount() > 0);
        ImageView logo = grid.getChildAt(0).findViewById(R.id.mOperatorImage);
        // The logo is awaited so the tap lands on a fully drawn row.
        await(() -> logo.getDrawable() != null);
        tap(grid.getChildAt(0));
        await(() -> "Tata Sky".equals(text(screen, R.id.mOperator)));

        tap(screen.findViewById(R.id.mDThRecharge));
        AppHost.settle(1000);
        // This screen's empty-field message is a literal text, unlike the mobile screen's string
        // resource.
        assertTrue(AppHost.texts(screen).contains("please fill out fields"));
        assertTrue(server.store.recharges.isEmpty());

        RecyclerView currencies = screen.findViewById(R.id.mRecyclerView);
        await(() -> currencies.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.mCustomerId)).setText("1234567890");
        ((EditText) screen.findViewById(R.id.mAmount)).setText("200");
        // With an amount typed, the currency list shows with four entries.
        assertEquals(View.VISIBLE, currencies.getVisibility());
        assertEquals(4, currencies.getAdapter().getItemCount());
        tap(screen.findViewById(R.id.mDThRecharge));
        confirm();
        Dialog status = statusDialog();
        assertEquals("Success", text(status, R.id.mTitle));
        assertTrue(text(status, R.id.mContent).contains("Rs 200.00 to 1234567890 successful"));
        status.dismiss();

        Activity offers = follow(screen.findViewById(R.id.mPlans));
        assertEquals(OfferActivity.class, offers.getClass());
        TabLayout tabs = offers.findViewById(R.id.mTabLayout);
        await(() -> tabs.getTabCount() == 2);
        // Tata Sky's plans come in two tabs, the second titled Annual.
        assertEquals("Annual", tabs.getTabAt(1).getText().toString());
        tapTab(offers, "Annual");
        await(() -> onScreen(withText(offers.getWindow().getDecorView(), "3999")));
        // The monthly 349 plan leaving the screen shows the pager has slid to the Annual page.
        await(() -> !onScreen(withText(offers.getWindow().getDecorView(), "349")));
        pickPlan(offers, screen, "3999");
        // No recharge tap comes before confirm: picking the plan brings up the confirmation by
        // itself.
        confirm();
        assertEquals("Success", text(statusDialog(), R.id.mTitle));
        assertEquals(2, server.store.recharges.size());
        assertTrue(server.store.recharges.get(1).offerDetails.contains("Hindi Smart HD"));
        // 801 is what is left after 200 and 3999, from the same seeded start that reads 4900.00
        // after a 100 recharge in the mobile test.
        assertEquals(801.0, server.store.agents.get("ravi").balance, 0.001);
    }

    @Test
    public void electricityBillPaymentConfirmsReloadsTheHistoryAndOpensTheReport() throws Exception {
        Activity screen = tile(login("ravi", "ravi123"), "BILL PAYMENT");
        RecyclerView history = screen.findViewById(R.id.mHistoryRecyclerView);
        await(() -> history.getAdapter() != null);

        tap(screen.findViewById(R.id.mRecharge));
        AppHost.settle(500);
        // This screen reports empty fields with a toast, not a text on the screen.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());

        // Two payments, one with a decimal amount, each confirmed and then answered with a success
        // dialog.
        for (String amount : new String[]{"450", "820.50"}) {
            ((EditText) screen.findViewById(R.id.mConsumerNumber)).setText("1155667788");
            ((EditText) screen.findViewById(R.id.mAmount)).setText(amount);
            tap(screen.findViewById(R.id.mRecharge));
            confirm();
            Dialog status = statusDialog();
            assertEquals("Success", text(status, R.id.mTitle));
            status.dismiss();
        }
        await(() -> history.getAdapter().getItemCount() == 2);
        // A successful payment clears the amount field.
        assertEquals("", ((EditText) screen.findViewById(R.id.mAmount)).getText().toString());

        tap(screen.findViewById(R.id.mView));
        RecyclerView report = await(screen, R.id.mTransactionHistoryRecyclerView);
        await(() -> report.getAdapter() != null && report.getAdapter().getItemCount() == 2);
        // The electricity report hides the operator filter, which is why its report check passes
        // no operator.
        assertEquals(View.GONE, screen.findViewById(R.id.operatorSpinner).getVisibility());
    }

    @Test
    public void dthReportFiltersClearsAndPages() throws Exception {
        // Fourteen DTH recharges; see seed for which are today's, which failed and which use the
        // second operator.
        seed(3, "TS", "DT");
        Activity screen = tile(login("ravi", "ravi123"), "DTH RECHARGE");
        RecyclerView grid = screen.findViewById(R.id.mDthoperatorRecyclerView);
        await(() -> grid.getChildCount() > 0);
        tap(grid.getChildAt(0));
        tap(await(screen, R.id.mViewAll));
        // Dish TV is the name the operator filter shows for the second seeded operator, DT.
        checkReport(screen, "Dish TV");
    }

    @Test
    public void mobileReportFiltersClearsAndPages() throws Exception {
        seed(1, "AT", "JO");
        Activity screen = tile(login("ravi", "ravi123"), "MOBILE RECHARGE");
        tap(screen.findViewById(R.id.mViewAll));
        checkReport(screen, "Jio");
    }

    @Test
    public void electricityReportFiltersByDateAndStatusClearsAndPages() throws Exception {
        seed(5, "KSEB", "KSEB");
        Activity screen = tile(login("ravi", "ravi123"), "BILL PAYMENT");
        tap(screen.findViewById(R.id.mView));
        checkReport(screen, null);
    }

    @Test
    public void reportRequestsFilterOnlyWithTheFieldsEachReportNeeds() throws Exception {
        seed(1, "AT", "JO");
        seed(3, "TS", "DT");
        seed(5, "KSEB", "KSEB");
        NetworkBuilder network = NetworkBuilder.Companion.getInstance();
        network.setActivity((FragmentActivity) login("ravi", "ravi123"));
        List<Object[]> answers = new ArrayList<>();
        network.setRequestListener((status, type, response) -> answers.add(new Object[]{status, type, response}));
        // Both dates are today in the dd-MM-yyyy form the requests take, so only today's twelve
        // recharges of each service fall inside them.
        String from = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Mobile filters only with all four fields; DTH with both dates even without an operator;
        // electricity with dates and status (its answer's key tells only whether dates were given).
        Runnable[] calls = {
                () -> network.getMobileReport(from, from, null, "2", 1),
                () -> network.getMobileReport(from, from, "1", "2", 1),
                () -> network.getDTHReport(null, null, null, "2", 1),
                () -> network.getDTHReport(from, from, null, "2", 1),
                () -> network.getElectricityReport(from, from, null, 1),
                () -> network.getElectricityReport(from, from, "2", 1)};
        // 10 is the full first page of a service's fourteen recharges when the request is not
        // filtered; 4 is today's failed ones, i = 3, 6, 9 and 12 in seed.
        int[] rows = {10, 4, 10, 4, 10, 4};
        String[] keys = {"api/agent/prepaid-report", "api/agent/prepaid-report", "api/agent/dth-report", "api/agent/dth-report",
                "api/agent/filter-electricity-reports", "api/agent/filter-electricity-reports"};
        for (int i = 0; i < calls.length; i++) {
            answers.clear();
            calls[i].run();
            await(() -> !answers.isEmpty());
            // Each answer must carry 505 and the key of the endpoint that answered it.
            assertEquals(505, answers.get(0)[0]);
            assertEquals(keys[i], answers.get(0)[1]);
            assertEquals("call " + i, rows[i], ((ReportPojo) answers.get(0)[2]).getData().size());
        }
    }

    /** Plans that the server fails to give: the failure reaches the listener once, with its status. */
    @Test
    public void aFailedPlansRequestIsToldOnce() throws Exception {
        NetworkBuilder network = NetworkBuilder.Companion.getInstance();
        network.setActivity((FragmentActivity) login("ravi", "ravi123"));
        // The plans endpoint fails with a 500 for this test only, since each test starts a new
        // server.
        server.route("POST", "/api/v2/get-offers", r -> {
            throw new StubServer.HttpError(500, "Server Error");
        });
        List<Object> answers = new ArrayList<>();
        network.setRequestListener((status, type, response) -> answers.add(status));
        network.getOffers("AT", "KL");
        await(() -> !answers.isEmpty());
        // Exactly one entry: the failure is not told twice and its status reaches the listener
        // unchanged.
        assertEquals(List.of(500), answers);
    }

    /** Two recharges of the service a month ago, then twelve today: every third failed, the last four with the second operator. */
    private void seed(int service, String operator, String other) {
        // i runs from -1 to 12, fourteen recharges. Number "98470" + (10000 + i) gives 9847009999
        // for i = -1 and 9847010012 for i = 12; amounts run from 9 to 22.
        for (int i = -1; i <= 12; i++) {
            // Failed when i % 3 == 0. Java's remainder of -1 is -1, so i = -1 succeeds and only 0,
            // 3, 6, 9 and 12 fail. The second operator is used for i from 9 to 12.
            Store.Recharge r = server.store.recharge(server.store.agents.get("ravi"), service,
                    server.store.operator(i > 8 ? other : operator), "98470" + (10000 + i), 10 + i, i % 3 != 0, null);
            // i = -1 and 0 move back 30 days, outside any yesterday-to-today filter.
            if (i < 1) r.time = r.time.minusDays(30);
        }
    }

    /**
     * A report of the seeded recharges: page one holds ten, dates pick the first page of the filter
     * and scrolling adds the rest, a status or operator narrows it, clear shows the first page again.
     */
    private void checkReport(Activity screen, String otherOperator) {
        RecyclerView list = await(screen, R.id.mTransactionHistoryRecyclerView);
        // The list must first show exactly ten items, the unfiltered first page.
        await(() -> list.getAdapter() != null && count(list) == 10);
        // Yesterday to today takes in the twelve made today and leaves out the two from a month
        // ago.
        pickDate(screen, R.id.mFromDate, LocalDate.now().minusDays(1));
        pickDate(screen, R.id.mToDate, LocalDate.now());
        // Twelve: the first page of ten plus two more, loaded because count scrolls to the end.
        await(() -> count(list) == 12);
        select(screen.findViewById(R.id.statusSpinner), "Failure");
        // Failure narrows today's twelve to four: i = 3, 6, 9 and 12.
        await(() -> count(list) == 4);
        if (otherOperator != null) {
            select(screen.findViewById(R.id.operatorSpinner), otherOperator);
            // With the second operator only i = 9 and 12 are left, both failed.
            await(() -> count(list) == 2);
        }
        tap(screen.findViewById(R.id.mClear));
        // Clear must reset the date field to its dd-MM-YY placeholder and the list to the
        // unfiltered first page.
        await(() -> count(list) == 10 && "dd-MM-YY".equals(text(screen, R.id.mFromDate)));
    }

    /**
     * Returns false so the await condition stays false and is asked again, each time with the next
     * position; the remainder wraps, so with 6 tiles position 6 scrolls back to 0.
     */
    private static boolean scroll(RecyclerView list, int position) {
        list.scrollToPosition(position % list.getAdapter().getItemCount());
        return false;
    }

    /**
     * Scrolling to the last item on every poll lets the list's paging ask for the next page; the
     * count read is the one after the scroll.
     */
    private static int count(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return list.getAdapter().getItemCount();
    }

    // ---- acting like the user ----

    private static Activity login(String user, String password) throws Exception {
        // launch clears AppHost's activity stack, so every login starts from a fresh launcher
        // screen.
        Activity start = AppHost.launch();
        ((EditText) start.findViewById(R.id.mUsername)).setText(user);
        ((EditText) start.findViewById(R.id.mPassword)).setText(password);
        tap(start.findViewById(R.id.mLoginButton));
        // Login is done once MainActivity is on top and its tiles have loaded far enough to show
        // DTH RECHARGE.
        await(() -> AppHost.current() instanceof MainActivity && AppHost.texts(AppHost.current()).contains("DTH RECHARGE"));
        return AppHost.current();
    }

    /** Taps the home tile with that title; the screen it opens. */
    private static Activity tile(Activity home, String title) {
        RecyclerView tiles = home.findViewById(R.id.mHomeRecyclerview);
        int[] at = {0};
        // Scrolls down the tiles until that one shows.
        await(() -> withText(home.getWindow().getDecorView(), title) != null || tiles.getAdapter() != null && scroll(tiles, at[0]++));
        await(() -> withText(home.getWindow().getDecorView(), title) != null);
        Activity screen = follow(withText(home.getWindow().getDecorView(), title));
        // Every tile opens ActionActivity, whatever the service.
        assertEquals(ActionActivity.class, screen.getClass());
        return screen;
    }

    /** The screen has closed itself: home shows again. */
    private static void backHome(Activity screen, Activity home) {
        // The screen finished itself after the status dialog's button.
        assertTrue(screen.isFinishing());
        await(() -> AppHost.current() == home);
    }

    /** Taps the view; the activity that the tap started. */
    private static Activity follow(View view) {
        Activity before = AppHost.current();
        tap(view);
        // AppHost.current moves an activity started by the top one onto the stack, so a new top
        // means the tap's activity exists.
        await(() -> AppHost.current() != before);
        return AppHost.current();
    }

    /** Types the number once the pickers are loaded; returns when its lookup has answered (no progress shows). */
    private static void typeNumber(Activity screen, String number) {
        // The circle picker must be loaded so the lookup's answer has a list to select from.
        await(() -> ((Spinner) screen.findViewById(R.id.mCircleSpinner)).getAdapter() != null);
        ((EditText) screen.findViewById(R.id.mMobile)).setText(number);
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // Runs any pending fragment transaction now, so a Progress fragment added by the typing is
        // present before the wait checks for its absence.
        fragments.executePendingTransactions();
        await(() -> fragments.findFragmentByTag("Progress") == null);
        // Lets the pickers take the looked-up values before anything reads them.
        AppHost.settle(200);
    }

    /** The operator and circle that the mobile screen's pickers show. */
    private static List<String> picked(Activity screen) {
        // String.valueOf turns a missing selection into "null" instead of throwing.
        return List.of(String.valueOf(((Spinner) screen.findViewById(R.id.mOperatorSpinner)).getSelectedItem()),
                String.valueOf(((Spinner) screen.findViewById(R.id.mCircleSpinner)).getSelectedItem()));
    }

    private static void mobileRecharge(Activity screen, String number, String operator, String amount) {
        // Typing the same number again would start another lookup, so it is typed only when the
        // field holds another.
        if (!number.equals(text(screen, R.id.mMobile))) {
            typeNumber(screen, number);
        }
        select(screen.findViewById(R.id.mOperatorSpinner), operator);
        select(screen.findViewById(R.id.mCircleSpinner), "Kerala");
        ((EditText) screen.findViewById(R.id.mAmount)).setText(amount);
        tap(screen.findViewById(R.id.mRecharge));
        confirm();
    }

    /** Taps the plan row on screen showing that amount: OfferActivity closes and the screen beneath gets the amount. */
    private static void pickPlan(Activity offers, Activity caller, String amount) {
        await(() -> onScreen(withText(offers.getWindow().getDecorView(), amount)));
        tap(withText(offers.getWindow().getDecorView(), amount));
        // The wait ends only when the recharge screen is on top again with the plan's amount in
        // its field.
        await(() -> AppHost.current() == caller && amount.equals(text(caller, R.id.mAmount)));
    }

    /** Taps the tab with that title; its page slides in. */
    private static void tapTab(Activity offers, String title) {
        ((View) withText(offers.findViewById(R.id.mTabLayout), title).getParent()).performClick();
    }

    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false when no part of the view is on screen, such as a row on a
        // pager page that is not shown.
        return view != null && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Items are matched by their String.valueOf text; the settle lets the selection listener's
     * requests run; an item not offered fails the test.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                AppHost.settle(200);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    private static void pickDate(Activity screen, int field, LocalDate date) {
        tap(screen.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate's from 1, so March is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(300);
    }

    /** Presses OK on the confirmation dialog on screen. */
    private static void confirm() {
        // Waits for the newest dialog to be showing; the button is read through whichever
        // AlertDialog class it is, framework or support.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        Button ok = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
    }

    /** The StatusDialogFragment's dialog once it shows, laid out. */
    private static Dialog statusDialog() {
        // A content view with a width means the dialog has been laid out, which the width and line
        // checks on it need.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.mContent) != null && d.findViewById(R.id.mContent).getWidth() > 0;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(View view) {
        // Waits until the view shows, then climbs to the nearest ancestor with a click listener,
        // as a touch on a row's text reaches the row; with none, the topmost view reached is
        // clicked.
        await(() -> onScreen(view));
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the work that the click posted run on the main looper.
        AppHost.settle(100);
    }

    /**
     * Depth-first, in child order; hidden subtrees are skipped and only an exact match of a
     * TextView's text counts, never a hint.
     */
    private static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        TextView t = a.findViewById(id);
        // Null when the screen has no view with that id.
        return t == null ? null : t.getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view once the activity has it, typed as the caller needs.
     */
    private static <T extends View> T await(Activity a, int id) {
        await(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    private static void await(BooleanSupplier condition) {
        // The failure message lists the texts on the current screen, showing where the test got
        // stuck.
        assertTrue("timed out on " + AppHost.texts(AppHost.current()), AppHost.await(condition, WAIT));
    }
}
