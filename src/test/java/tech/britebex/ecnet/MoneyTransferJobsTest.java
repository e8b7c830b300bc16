/*
 * Robolectric tests of the money-transfer flows against a fresh stub server, each starting from
 * the login form. Helpers act as a user would: open a home tile, search a remitter, register with
 * an OTP, add a beneficiary, send through the confirmation sheet and read the reports. Other
 * helpers read the screen, and all waiting goes through until, which polls AppHost for up to
 * twenty seconds. Some tests also call the server directly over HTTP, as another device would, or
 * change the stub's store and routes to shape answers. The main thread's uncaught-exception
 * handler is replaced in startServer, so any crash on that thread fails the test in stopServer
 * even after every assertion passed.
 */
package tech.britebex.ecnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import ecnethost.AppHost;
import ecnetstub.Store;
import ecnetstub.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tech.britebex.ecnet.activity.AddBeneficiaryActivity;
import tech.britebex.ecnet.activity.AddMoneyTransferCH3_Activity;
import tech.britebex.ecnet.activity.MainActivity;
import tech.britebex.ecnet.activity.MoneyTransferActivity;
import tech.britebex.ecnet.activity.MoneyTransferReport;
import tech.britebex.ecnet.activity.MoneyTransfer_CH3_Report;
import tech.britebex.ecnet.activity.RemitterDetailsActivity;
import tech.britebex.ecnet.activity.RemitterRegistrationActivity;
import tech.britebex.ecnet.constants.Constants;

/** Money transfer, channel 2 (remitters, registration with OTP, beneficiaries, send, report) and channel 3, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoneyTransferJobsTest {
    /**
     * Two remitters and one beneficiary account that the stub knows from the start; JOSEPH's
     * beneficiary list includes MEERA_ACCOUNT.
     */
    private static final String JOSEPH = "9961012345", SAJAN = "9747012345", MEERA_ACCOUNT = "30112233445";
    private StubServer server;
    /**
     * Set from the main looper's uncaught-exception handler and checked in stopServer.
     */
    private Throwable crash;

    @Before
    public void startServer() {
        server = StubServer.start();
        // An exception no code catches on the main thread ends the app on a device.
        Looper.getMainLooper().getThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    @After
    public void stopServer() {
        server.stop();
        // Rethrown after the server is stopped, with the crash as the cause.
        if (crash != null) throw new AssertionError("the app crashed", crash);
    }

    @Test
    public void remitterSearchListsRecentRemittersAndOpensDetailsOrRegistration() throws Exception {
        Activity a = openTile("MONEY TRANSFER", MoneyTransferActivity.class);
        // The recent remitters come from the first load, shown before any search.
        until("recent remitters listed", () -> texts().containsAll(java.util.List.of("Joseph Thomas", JOSEPH, "Sajan Varghese", SAJAN)));
        // The account-verification charge stored from the first load; the add-beneficiary screen
        // later shows it as Rs 3, and verifying costs the agent that much.
        assertEquals(3, a.getSharedPreferences(Constants.Prefs, Context.MODE_PRIVATE).getInt(Constants.pref_account_verify_amount, 0));

        ShadowToast.reset();
        a.findViewById(R.id.rsearch).performClick();
        // Search with an empty mobile field shows this toast and stays on the search screen.
        toast("Please Enter Mobile Number");

        Activity details = search(SAJAN, RemitterDetailsActivity.class);
        until("remitter header", () -> "Sajan Varghese".equals(text(details, R.id.tv_remittername)));
        assertEquals(SAJAN, text(details, R.id.tv_remitternumber));
        // A known remitter opens the details screen with its available limit.
        assertEquals("10000", text(details, R.id.tv_remitteravailablebalance));

        details.onBackPressed();
        at(MoneyTransferActivity.class);
        // An unknown number opens registration on its first page with the number already filled
        // in.
        Activity registration = search("9812300001", RemitterRegistrationActivity.class);
        assertEquals(0, pager(registration).getCurrentItem());
        assertEquals("9812300001", text(registration, R.id.et_addremittermobile));
    }

    /** Done when, channel 2: register with the OTP (a wrong one refused), two beneficiaries (one verified), two transfers, report. */
    @Test
    public void newRemitterIsRegisteredGetsTwoBeneficiariesAndTwoTransfersThatShowInTheReport() throws Exception {
        String mobile = "9812300002";
        openTile("MONEY TRANSFER", MoneyTransferActivity.class);
        Activity reg = search(mobile, RemitterRegistrationActivity.class);
        fill(reg, R.id.et_addremittername, "Lakshmi Pillai");
        fill(reg, R.id.et_addremitter_adhar, "123412341234");
        fill(reg, R.id.et_addremitterpincode, "695001");
        reg.findViewById(R.id.btn_remitternext).performClick();
        // Both the OTP field being visible and the store holding an OTP are needed, since the page
        // can move before the server has answered.
        until("the OTP page on screen after an OTP was issued", () -> onScreen(reg.findViewById(R.id.et_validateremitterOtp))
                && server.store.lastOtp(mobile) != null);
        // The pager's slide must finish, or the identity fields would still count as on screen.
        until("the identity page has slid away", () -> !onScreen(reg.findViewById(R.id.et_addremittername)));
        assertEquals(1, ((TabLayout) reg.findViewById(R.id.tabs_main)).getSelectedTabPosition());
        String otp = server.store.lastOtp(mobile);
        assertEquals(mobile, text(reg, R.id.et_validateremittermobile));

        ShadowToast.reset();
        // Changes only the first digit, to 9 or, if it already is 9, to 1, so the code is always
        // wrong by one digit: 4821 becomes 9821 and 9821 becomes 1821.
        fill(reg, R.id.et_validateremitterOtp, otp.charAt(0) == '9' ? "1" + otp.substring(1) : "9" + otp.substring(1));
        reg.findViewById(R.id.btn_validate).performClick();
        toast("Invalid O.T.P");
        // A wrong OTP keeps the user on the same registration screen.
        assertTrue(AppHost.current() == reg);

        fill(reg, R.id.et_validateremitterOtp, otp);
        reg.findViewById(R.id.btn_validate).performClick();
        // A new remitter starts with a limit of 25000.
        Activity details = header(mobile, "Lakshmi Pillai", "25000");

        // Verifying the account replaces the typed name with the bank's name for it, Arun Das, as
        // addBeneficiary checks.
        details = addBeneficiary(details, "Someone", "9447000001", "11020100012345", "11020100012345", "Fed", "Federal Bank", true);
        until("the verified beneficiary listed", () -> rowWith(AppHost.current(), "11020100012345") != null);
        details = addBeneficiary(details, "Priya Menon", "9447000002", "67890123456", "67890123456", "Can", "Canara Bank", false);
        Activity shown = details;
        until("both beneficiaries listed", () -> rowWith(shown, "67890123456") != null && rowWith(shown, "11020100012345") != null);
        // Only the verified beneficiary cost the agent money: 5000 minus the 3 verification charge
        // is 4997.
        assertEquals(4997.0, server.store.agents.get("ravi").balance, 0.001);

        fill(details, R.id.et_beneficiarysearch, "arun");
        // The search filters the list by name, leaving one row.
        until("search keeps Arun Das only", () -> ((RecyclerView) shown.findViewById(R.id.rv_beneficiarylist)).getAdapter().getItemCount() == 1);
        assertTrue(texts().contains("Arun Das"));
        // Clearing the search brings back both rows for the transfers below.
        fill(details, R.id.et_beneficiarysearch, "");

        // Each send ends on the search screen, so the second one searches the remitter again
        // first.
        send(details, "11020100012345", "1000", "Arun Das");
        send(search(mobile, RemitterDetailsActivity.class), "67890123456", "500", "Priya Menon");
        // The limit drops by both transfers: 25000 minus 1000 minus 500 is 23500.
        header(mobile, "Lakshmi Pillai", "23500");
        // The agent's wallet drops by the same amounts: 4997 minus 1500 is 3497.
        assertEquals(3497.0, server.store.agents.get("ravi").balance, 0.001);

        AppHost.current().onBackPressed();
        at(MoneyTransferActivity.class).onBackPressed();
        until("home shows the lowered balance", () -> AppHost.current() instanceof MainActivity && texts().contains("3497.00"));
        Activity report = openTileHere("MONEY TRANSFER REPORT", MoneyTransferReport.class);
        // Newest first, so the 500 transfer is the one in view when the report opens.
        until("both transfers in the report, newest first", () -> rows(R.id.rv_moneytransfer) == 2 && texts().containsAll(java.util.List.of("500", "Lakshmi Pillai")));
        RecyclerView list = report.findViewById(R.id.rv_moneytransfer);
        until("the first transfer below it", () -> {
            // Scrolling far past the end brings the older 1000 transfer into view.
            list.scrollBy(0, 100000);
            return texts().contains("1000");
        });
    }

    @Test
    public void registeringAnExistingRemitterShowsUserAlreadyExist() throws Exception {
        openTile("MONEY TRANSFER", MoneyTransferActivity.class);
        Activity reg = search("9812300003", RemitterRegistrationActivity.class);
        fill(reg, R.id.et_addremittername, "Joseph Thomas");
        fill(reg, R.id.et_addremittermobile, JOSEPH);
        fill(reg, R.id.et_addremitter_adhar, "456712349876");
        fill(reg, R.id.et_addremitterpincode, "682001");
        reg.findViewById(R.id.btn_remitternext).performClick();
        // The message is read from the screen, not a toast, and no OTP is issued for the existing
        // number.
        until("the app's message", () -> texts().contains("User already exist"));
        assertEquals(0, pager(reg).getCurrentItem());
        assertNull(server.store.lastOtp(JOSEPH));
    }

    /** sendmoney's refusals: over the remitter's limit (444) and over the wallet (0) change nothing. */
    @Test
    public void transfersOverTheLimitOrTheWalletAreRefused() throws Exception {
        openTile("MONEY TRANSFER", MoneyTransferActivity.class);
        Activity details = search(JOSEPH, RemitterDetailsActivity.class);
        until("beneficiary listed", () -> rowWith(details, MEERA_ACCOUNT) != null);
        rowWith(details, MEERA_ACCOUNT).performClick();
        // Opening a row shows its amount field.
        until("amount field", () -> rowWith(details, MEERA_ACCOUNT).findViewById(R.id.et_add_amount).isShown());
        ((EditText) rowWith(details, MEERA_ACCOUNT).findViewById(R.id.et_add_amount)).setText("100");
        rowWith(details, MEERA_ACCOUNT).findViewById(R.id.btn_proceed).performClick();
        // Edit is tapped just after Proceed, while the confirmation sheet is still opening.
        details.findViewById(R.id.btn_cnfrm_edit).performClick();
        until("Edit closes the sheet while it still slides up", () -> BottomSheetBehavior.from(details.findViewById(R.id.bottom_sheet))
                .getState() == BottomSheetBehavior.STATE_HIDDEN && !onScreen(details.findViewById(R.id.btn_cnfrm_payment)));
        // 30000 is above JOSEPH's limit of 25000.
        sendExpecting(details, MEERA_ACCOUNT, "30000", "Remitter Balance is Low");
        // The refusal returns to the search screen, so the remitter is searched again.
        Activity again = search(JOSEPH, RemitterDetailsActivity.class);
        until("beneficiary listed", () -> rowWith(again, MEERA_ACCOUNT) != null);
        // 6000 is within the limit but above the agent's 5000 wallet.
        sendExpecting(again, MEERA_ACCOUNT, "6000", "Your Wallet is Low");
        assertEquals(5000.0, server.store.agents.get("ravi").balance, 0.001);
        // Neither refusal changed the wallet or the remitter's limit.
        header(JOSEPH, "Joseph Thomas", "25000");
    }

    /** Add beneficiary: mismatched account numbers, an account the bank does not know, and a verification that fails in transit. */
    @Test
    public void addBeneficiaryRefusesMismatchedAccountsAndSurvivesFailedVerification() throws Exception {
        openTile("MONEY TRANSFER", MoneyTransferActivity.class);
        Activity details = search(JOSEPH, RemitterDetailsActivity.class);
        until("beneficiary listed", () -> rowWith(details, MEERA_ACCOUNT) != null);
        details.findViewById(R.id.fab_addbeneficiary).performClick();
        Activity add = at(AddBeneficiaryActivity.class);
        // The charge text uses the verification amount from the first load.
        assertTrue(text(add, R.id.tv_acc_verify_amount).contains("Rs 3 will be Charged"));
        fill(add, R.id.et_add_beneficiaryname, "Vivek");
        fill(add, R.id.et_add_beneficiarynumber, "9447000003");
        fill(add, R.id.et_add_beneficiary_accnumber, "50100123456789");
        fill(add, R.id.et_add_beneficiary_confirmaccnumber, "50100123456788");
        choose((AutoCompleteTextView) add.findViewById(R.id.sp_banklist), "HD", "HDFC Bank");
        // Choosing the bank fills its code and IFSC.
        assertEquals("104", text(add, R.id.et_add_benficiary_bankcode));
        assertEquals("HDFC0000001", text(add, R.id.et_add_benficiary_ifsc));
        add.findViewById(R.id.btn_confirm_beneficiary).performClick();
        until("the app's mismatch message", () -> texts().contains("Account number doesn't match"));
        // Verify is tapped with the account numbers still mismatched; the check below shows the
        // remitter still has only its one beneficiary.
        add.findViewById(R.id.tv_add_beneficiaryacc_verify).performClick();
        AppHost.settle(500);
        assertEquals(1, remitterBeneficiaries(JOSEPH));

        ShadowToast.reset();
        fill(add, R.id.et_add_beneficiary_accnumber, "50100999999999");
        fill(add, R.id.et_add_beneficiary_confirmaccnumber, "50100999999999");
        add.findViewById(R.id.tv_add_beneficiaryacc_verify).performClick();
        // The account is unknown to the bank, and the typed name is kept.
        toast("Account Not Found");
        assertEquals("Vivek", text(add, R.id.et_add_beneficiaryname));

        // Stopping the server makes the next verification fail in transit; stopServer stops it
        // again at the end.
        server.stop();
        add.findViewById(R.id.tv_add_beneficiaryacc_verify).performClick();
        toast("Something went wrong please try again later");
        // The connection failure leaves the add-beneficiary screen open.
        assertTrue(AppHost.current() == add && !add.isFinishing());
        // No failed verification charged the agent.
        assertEquals(5000.0, server.store.agents.get("ravi").balance, 0.001);
    }

    /** The device turns while the server still works on an OTP check, then on a new remitter: the late answers let the closed screens go. */
    @Test
    public void answersReachingARegistrationScreenClosedByATurnAreLetGo() throws Exception {
        String first = "9812300005", second = "9812300006";
        openTile("MONEY TRANSFER", MoneyTransferActivity.class);
        Activity reg = register(first);
        until("OTP issued", () -> server.store.lastOtp(first) != null && onScreen(reg.findViewById(R.id.et_validateremitterOtp)));
        // The create-remitter answer is held until the latch is released, so the rotation happens
        // while the request is in flight.
        java.util.concurrent.CountDownLatch answer = hold("POST", "/api/agent/moneytransfer-create-remitter");
        fill(reg, R.id.et_validateremitterOtp, server.store.lastOtp(first));
        reg.findViewById(R.id.btn_validate).performClick();
        // Rotating recreates the activity while the answer is still held.
        AppHost.rotate();
        answer.countDown();
        // Once released, the answer reaches the screen that was closed; the test passes if the app
        // does not crash and stays on registration.
        AppHost.settle(1500);
        assertTrue(AppHost.current() instanceof RemitterRegistrationActivity);

        // The login from openTile is stored, so this launch reaches home without the form.
        AppHost.launch();
        openTileHere("MONEY TRANSFER", MoneyTransferActivity.class);
        // This time it is the moneytransfer endpoint's answer that is held across the turn.
        answer = hold("POST", "/api/agent/moneytransfer");
        register(second);
        AppHost.rotate();
        answer.countDown();
        // The OTP in the store shows the held request was handled after its release.
        until("OTP issued", () -> server.store.lastOtp(second) != null);
        AppHost.settle(1500);
        assertTrue(AppHost.current() instanceof RemitterRegistrationActivity);
    }

    /** Channel 2 report: ten a page, each next page added on scroll to the end, and a date search over the stored transfers. */
    @Test
    public void channel2ReportPagesOnScrollAndSearchesByDate() throws Exception {
        // Logs in at the store directly for a token used by the HTTP calls below.
        String token = server.store.login("ravi", "ravi123");
        JsonNode remitter = call("api/agent/money-transfer-getremitter", token, "mobileNumber=" + JOSEPH);
        // The remitter's first beneficiary is the target of every transfer.
        int beneficiary = remitter.path("data").path("beneficiaryList").path(0).path("beneficiaryId").asInt();
        java.util.List<String> sent = new java.util.ArrayList<>();
        // Sends 101 through 122 in that order.
        for (int i = 1; i <= 22; i++) {
            JsonNode answer = call("api/agent/send-money-C2", token, "{\"remitterMob\":\"" + JOSEPH + "\",\"amount\":\"" + (100 + i)
                    + "\",\"origin\":2,\"beneficieryDetails\":{\"beneficiaryId\":" + beneficiary + "}}");
            // Each answer's status must read 3.
            assertEquals("3", answer.path("status").asText());
            // Inserting at the front keeps sent in newest-first order, the report's order: 122,
            // 121, ..., 101.
            sent.add(0, String.valueOf(100 + i));
        }
        Activity report = openTile("MONEY TRANSFER REPORT", MoneyTransferReport.class);
        // The first page holds ten rows, starting with the newest, 122.
        until("first page, newest first", () -> rows(R.id.rv_moneytransfer) == 10 && texts().contains("122"));
        RecyclerView list = report.findViewById(R.id.rv_moneytransfer);
        // Keyed by adapter position, so the values end up in list order whatever the order rows
        // were visited in; a row seen twice just overwrites itself.
        java.util.Map<Integer, String> seen = new java.util.TreeMap<>();
        until("scrolled to the end", () -> {
            // Each step scrolls 400 pixels and records every row then laid out, letting the report
            // load its next pages of ten (10, 20, 22) as the end is reached.
            list.scrollBy(0, 400);
            for (int i = 0; i < list.getChildCount(); i++) {
                seen.put(list.getChildAdapterPosition(list.getChildAt(i)), text(list.getChildAt(i), R.id.tv_mnyamount));
            }
            // Done when at least 22 positions were seen and the list cannot scroll further down.
            return seen.size() >= sent.size() && !list.canScrollVertically(1);
        });
        // The wait lets any extra page load arrive, so a duplicated page would show in the checks
        // below.
        AppHost.settle(1000);
        // Each position holds the expected amount and no amount appears twice.
        assertEquals("each transfer once, in order", sent, new java.util.ArrayList<>(seen.values()));
        assertEquals(sent.size(), rows(R.id.rv_moneytransfer));

        LocalDate today = LocalDate.now();
        pickDate(report, R.id.tv_mFromDate, today.minusDays(2));
        pickDate(report, R.id.tv_mToDate, today.minusDays(1));
        report.findViewById(R.id.btn_mSearch).performClick();
        // All transfers were made today, so the two days before today match none.
        until("nothing before today", () -> rows(R.id.rv_moneytransfer) == 0);
        pickDate(report, R.id.tv_mToDate, today);
        report.findViewById(R.id.btn_mSearch).performClick();
        // Widening the end to today lists all 22, as a fresh list rather than added to the empty
        // one.
        until("every transfer up to today, afresh", () -> rows(R.id.rv_moneytransfer) == 22);
    }

    /** Done when, channel 3: the app refuses amounts out of 100..50000; two transfers go through and show in the report. */
    @Test
    public void channel3TransfersAreCheckedSentAndReported() throws Exception {
        Activity ch3 = openTile("MONEY TRANSFER CHANNEL 3", AddMoneyTransferCH3_Activity.class);
        // 99 is one below the minimum of 100.
        fillCh3(ch3, "Anil Kumar", "99");
        ch3.findViewById(R.id.btn_ch3_send).performClick();
        until("minimum message", () -> texts().contains("Minimum Amount is 100"));
        // 50001 is one above the maximum of 50000.
        fill(ch3, R.id.et_ch3_amount, "50001");
        ch3.findViewById(R.id.btn_ch3_send).performClick();
        until("maximum message", () -> texts().contains("Maximum Amount is 50000"));
        // Eleven digits: 25000000000 is larger than a 32-bit int can hold, and must still get the
        // maximum message.
        fill(ch3, R.id.et_ch3_amount, "25000000000");
        ch3.findViewById(R.id.btn_ch3_send).performClick();
        until("maximum message for eleven digits", () -> texts().contains("Maximum Amount is 50000"));
        // None of the refused amounts reached the server.
        assertEquals(5000.0, server.store.agents.get("ravi").balance, 0.001);

        ShadowToast.reset();
        fill(ch3, R.id.et_ch3_amount, "1500");
        ch3.findViewById(R.id.btn_ch3_send).performClick();
        // After a send the app shows the server's message and returns home.
        until("server's message, then home", () -> AppHost.current() instanceof MainActivity
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Rs 1500.00 sent to Anil Kumar"));
        fillCh3(openTileHere("MONEY TRANSFER CHANNEL 3", AddMoneyTransferCH3_Activity.class), "Beena Raj", "2500");
        AppHost.current().findViewById(R.id.btn_ch3_send).performClick();
        until("second transfer sent", () -> AppHost.current() instanceof MainActivity
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Rs 2500.00 sent to Beena Raj"));
        // 5000 minus 1500 minus 2500 is 1000.
        assertEquals(1000.0, server.store.agents.get("ravi").balance, 0.001);
        // fillCh3 types this account number, and no log message may contain it.
        assertTrue("no account in the log", ShadowLog.getLogs().stream().noneMatch(l -> String.valueOf(l.msg).contains("20001234567")));

        Activity report = openTileHere("MONEY TRANSFER CH3 REPORT", MoneyTransfer_CH3_Report.class);
        // The channel 3 report shows both of today's transfers.
        until("today's transfers listed", () -> rows(R.id.rv_moneytransferch3) == 2 && texts().containsAll(java.util.List.of("1500", "2500")));
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(report, R.id.tv_mFromDatech3, yesterday);
        pickDate(report, R.id.tv_mToDatech3, yesterday);
        report.findViewById(R.id.btn_mSearchch3).performClick();
        // Yesterday alone holds none.
        until("none yesterday", () -> rows(R.id.rv_moneytransferch3) == 0);
    }

    /** The first load answers under its own key, its HTTP error once; channel 3's bank list fails offline under its own key. */
    @Test
    public void firstLoadAndCh3BankListAnswerUnderTheirOwnKeys() throws Exception {
        openTile("MONEY TRANSFER", MoneyTransferActivity.class);
        java.util.List<String> heard = new java.util.ArrayList<>();
        var network = tech.britebex.ecnet.network.NetworkBuilder.Companion.getInstance();
        // Each call of the listener is recorded as its status and request key.
        network.setRequestListener((status, type, response) -> heard.add(status + " " + type));
        network.getMoneyTransferfirstLoad();
        until("first load", () -> heard.size() >= 1);
        // The next first load answers with an HTTP error.
        server.route("GET", "/api/agent/money-transfer-firstload", r -> {
            throw new StubServer.HttpError(500, "Server Error");
        });
        network.getMoneyTransferfirstLoad();
        until("failed first load", () -> heard.size() >= 2);
        // With no active network the bank-list call is expected to report without reaching the
        // server.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) AppHost.current()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        network.get_CH3_Banklist();
        until("bank list offline", () -> heard.size() >= 3);
        // The exact status and key of each of the three reports, in call order.
        assertEquals(java.util.List.of("505 api/agent/money-transfer-firstload", "500 api/agent/money-transfer-firstload",
                "543 api/agent/money-transferc3-get-bank"), heard);
    }

    /** Both reports: rows of transfers the server lists with no bank or deducted amount show neither, also on a reused row. */
    @Test
    public void transferReportsShowNoBankOrDeductedAmountWhereTheServerHasNone() throws Exception {
        String token = server.store.login("ravi", "ravi123");
        int beneficiary = call("api/agent/money-transfer-getremitter", token, "mobileNumber=" + JOSEPH)
                .path("data").path("beneficiaryList").path(0).path("beneficiaryId").asInt();
        // Alternates channels, so the store holds C2 101, C3 201, C2 102, C3 202, and so on.
        for (int i = 1; i <= 8; i++) {
            call("api/agent/send-money-C2", token, "{\"remitterMob\":\"" + JOSEPH + "\",\"amount\":\"" + (100 + i)
                    + "\",\"origin\":2,\"beneficieryDetails\":{\"beneficiaryId\":" + beneficiary + "}}");
            call("api/agent/send-money-C3", token, "{\"name\":\"Anil Kumar\",\"account\":\"20001234567\",\"bank\":\"South Indian Bank\","
                    + "\"ifsc\":\"SIBL0000123\",\"amount\":\"" + (200 + i) + "\"}");
        }
        // The first eight stored (four of each channel, listed last) have neither.
        java.util.List<ecnetstub.TransferRoutes.Transfer> all = server.store.transfers.transfers;
        for (int i = 0; i < 8; i++) {
            // Entries 0 to 7 are transfers 1 to 4 of each channel.
            all.get(i).bank = null;
            all.get(i).deducted = null;
        }
        Activity report = openTile("MONEY TRANSFER REPORT", MoneyTransferReport.class);
        java.util.Map<String, String> ch2 = rowsByAmount(report, R.id.rv_moneytransfer, R.id.tv_mnyamount, R.id.tv_mnybank, R.id.tv_mnydeducted);
        report.onBackPressed();
        Activity ch3 = openTileHere("MONEY TRANSFER CH3 REPORT", MoneyTransfer_CH3_Report.class);
        // This report shows the amount in tv_mnyopeningbalance, the bank in tv_mnybeneficiary and the deducted amount in tv_mnystatus.
        java.util.Map<String, String> ch3Rows = rowsByAmount(ch3, R.id.rv_moneytransferch3, R.id.tv_mnyopeningbalance, R.id.tv_mnybeneficiary, R.id.tv_mnystatus);
        for (int i = 1; i <= 8; i++) {
            // The emptied rows read "|" since both fields are blank; the others read the bank and
            // the amount, for example "State Bank of India|105" for i = 5.
            assertEquals(i <= 4 ? "|" : "State Bank of India|" + (100 + i), ch2.get(String.valueOf(100 + i)));
            assertEquals(i <= 4 ? "|" : "South Indian Bank|" + (200 + i), ch3Rows.get(String.valueOf(200 + i)));
        }
    }

    /** Scrolls the report to its end; each row's bank and deducted amount ("bank|deducted") by its amount. */
    private static java.util.Map<String, String> rowsByAmount(Activity report, int listId, int amount, int bank, int deducted) {
        // Both reports show eight rows, one per transfer of their channel.
        until("eight rows", () -> rows(listId) == 8);
        RecyclerView list = report.findViewById(listId);
        java.util.Map<String, String> seen = new java.util.HashMap<>();
        until("scrolled to the end", () -> {
            // Scrolls 300 pixels at a time so every row is laid out once; reused row views are
            // read again at their new positions.
            list.scrollBy(0, 300);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Keyed by the amount, which differs on each row, with the bank and deducted texts
                // joined by "|".
                seen.put(text(row, amount), text(row, bank) + "|" + text(row, deducted));
            }
            // Done when all eight amounts were read and the list is at its end.
            return seen.size() == 8 && !list.canScrollVertically(1);
        });
        return seen;
    }

    // ---- steps a user takes

    /** Logs in as ravi through the login form and taps a home tile. */
    private <T extends Activity> T openTile(String tile, Class<T> type) throws Exception {
        // Launches the app and logs in as ravi through the form.
        Activity login = AppHost.launch();
        fill(login, R.id.mUsername, "ravi");
        fill(login, R.id.mPassword, "ravi123");
        login.findViewById(R.id.mLoginButton).performClick();
        return openTileHere(tile, type);
    }

    private <T extends Activity> T openTileHere(String tile, Class<T> type) {
        // Waits for home and for the tile's title text to be drawn.
        until("home tile " + tile, () -> AppHost.current() instanceof MainActivity && texts().contains(tile));
        View view = find(AppHost.current().getWindow().getDecorView(), tile);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        return at(type);
    }

    /** Searches a new mobile number and sends the registration form. */
    private Activity register(String mobile) {
        // The number must be unknown to the server, or search would open the details screen and
        // at() would time out.
        Activity reg = search(mobile, RemitterRegistrationActivity.class);
        fill(reg, R.id.et_addremittername, "Kiran Nair");
        fill(reg, R.id.et_addremitter_adhar, "123412341235");
        fill(reg, R.id.et_addremitterpincode, "695002");
        reg.findViewById(R.id.btn_remitternext).performClick();
        return reg;
    }

    /** The server answers that endpoint only once the returned latch is released. */
    private java.util.concurrent.CountDownLatch hold(String method, String path) {
        // One release frees every request waiting on this latch.
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        // The handler in place now is kept so the held request is still answered normally once
        // released.
        StubServer.Handler handler = server.handler(method, path);
        server.route(method, path, r -> {
            // Blocks the server's thread for this request, not the app's, until countDown is
            // called.
            latch.await();
            handler.handle(r);
        });
        return latch;
    }

    private <T extends Activity> T search(String mobile, Class<T> type) {
        // Must be called from the remitter search screen.
        Activity a = at(MoneyTransferActivity.class);
        fill(a, R.id.rMobile, mobile);
        a.findViewById(R.id.rsearch).performClick();
        return at(type);
    }

    /** From the remitter search: the details screen of that remitter with its header and available limit. */
    private Activity header(String mobile, String name, String limit) {
        // From the search or home screen it navigates to the details screen; otherwise it expects
        // details already open.
        if (AppHost.current() instanceof MoneyTransferActivity || AppHost.current() instanceof MainActivity) {
            if (AppHost.current() instanceof MainActivity) openTileHere("MONEY TRANSFER", MoneyTransferActivity.class);
            search(mobile, RemitterDetailsActivity.class);
        }
        Activity d = at(RemitterDetailsActivity.class);
        until("header of " + mobile, () -> mobile.equals(text(d, R.id.tv_remitternumber)) && name.equals(text(d, R.id.tv_remittername)));
        // The limit is checked once the header shows the right remitter.
        assertEquals(limit, text(d, R.id.tv_remitteravailablebalance));
        return d;
    }

    private Activity addBeneficiary(Activity details, String name, String mobile, String account, String confirm, String typed, String bank, boolean verify) {
        details.findViewById(R.id.fab_addbeneficiary).performClick();
        Activity add = at(AddBeneficiaryActivity.class);
        fill(add, R.id.et_add_beneficiaryname, name);
        fill(add, R.id.et_add_beneficiarynumber, mobile);
        fill(add, R.id.et_add_beneficiary_accnumber, account);
        fill(add, R.id.et_add_beneficiary_confirmaccnumber, confirm);
        choose((AutoCompleteTextView) add.findViewById(R.id.sp_banklist), typed, bank);
        // Verifying fills the name from the bank's answer, which for the stub accounts used here
        // is Arun Das.
        if (verify) {
            ShadowToast.reset();
            add.findViewById(R.id.tv_add_beneficiaryacc_verify).performClick();
            toast("Account Found");
            assertEquals("Arun Das", text(add, R.id.et_add_beneficiaryname));
        }
        ShadowToast.reset();
        add.findViewById(R.id.btn_confirm_beneficiary).performClick();
        toast("Beneficiary Successfully Added");
        // A successful add returns to the remitter's details.
        return at(RemitterDetailsActivity.class);
    }

    private void send(Activity details, String account, String amount, String name) {
        until("beneficiary " + account + " listed", () -> rowWith(details, account) != null);
        // The confirmation sheet must then show the beneficiary's name.
        sendExpecting(details, account, amount, "Recharge Successfully");
        assertEquals(name, text(details, R.id.tv_cnfrm_beneficiaryname));
    }

    /** Opens the row, enters the amount, checks the confirmation sheet and pays; the toast and the way back to the search. */
    private void sendExpecting(Activity details, String account, String amount, String message) {
        // Opening the row shows the amount field and Proceed.
        rowWith(details, account).performClick();
        until("amount field of " + account, () -> rowWith(details, account).findViewById(R.id.et_add_amount).isShown());
        View row = rowWith(details, account);
        ((EditText) row.findViewById(R.id.et_add_amount)).setText(amount);
        row.findViewById(R.id.btn_proceed).performClick();
        // The confirmation sheet shows the account and the amount prefixed by the currency sign
        // and a space.
        assertEquals(account, text(details, R.id.tv_cnfrm_accnumber));
        assertEquals("\u20B9 " + amount, text(details, R.id.tv_cnfrm_amount));
        // Cleared so a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        details.findViewById(R.id.btn_cnfrm_payment).performClick();
        toast(message);
        // Success and refusal alike end on the search screen.
        at(MoneyTransferActivity.class);
    }

    private static void fillCh3(Activity ch3, String name, String amount) {
        // The bank list is loaded asynchronously, and choose needs it.
        until("channel 3 banks", () -> ((AutoCompleteTextView) ch3.findViewById(R.id.at_ch3_bankname)).getAdapter() != null);
        fill(ch3, R.id.et_ch3_name, name);
        fill(ch3, R.id.et_ch3_accountnumber, "20001234567");
        choose((AutoCompleteTextView) ch3.findViewById(R.id.at_ch3_bankname), "Sou", "South Indian Bank");
        fill(ch3, R.id.et_ch3_ifsc, "SIBL0000123");
        fill(ch3, R.id.et_ch3_amount, amount);
        fill(ch3, R.id.et_ch3_phone, "9447000009");
        fill(ch3, R.id.et_ch3_description, "Family");
    }

    /** Types into a bank field, sees the suggestions drop down and taps the bank in them. */
    private static void choose(AutoCompleteTextView field, String typed, String item) {
        until("bank list loaded", () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // Counts the unfiltered list so the wait below can tell that typing has filtered it.
        int all = field.getAdapter().getCount();
        field.requestFocus();
        field.setText(typed);
        // A smaller count means the filter for the typed text has run.
        until("suggestions for " + typed + " showing", () -> field.getAdapter().getCount() < all && field.isPopupShowing());
        ListView list = dropDown(field);
        int position = -1;
        // If the same name appears more than once, the last match is taken.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (item.equals(list.getAdapter().getItem(i))) position = i;
        assertTrue(item + " suggested", position >= 0);
        // Builds the row view with getView so the click has a view to pass, as a tap on the popup
        // would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.settle(100);
        // Tapping a suggestion writes its text into the field.
        assertEquals(item, field.getText().toString());
    }

    private static ListView dropDown(AutoCompleteTextView field) {
        try {
            // The drop-down list is reached through AutoCompleteTextView's private mPopup field; a
            // reflection failure turns into a test failure.
            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            return ((ListPopupWindow) popup.get(field)).getListView();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void pickDate(Activity a, int field, LocalDate day) {
        a.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 and LocalDate from 1, so March, month 3, is passed
        // as 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
    }

    // ---- reading the screen

    private static <T extends Activity> T at(Class<T> type) {
        until("on " + type.getSimpleName(), () -> type.isInstance(AppHost.current()));
        return type.cast(AppHost.current());
    }

    private static void until(String what, BooleanSupplier condition) {
        // Polls for up to twenty seconds; on timeout the failure names the screen, its texts and
        // the last toast.
        if (!AppHost.await(condition, 20000)) {
            Activity a = AppHost.current();
            fail(what + ": on " + a.getClass().getSimpleName() + " " + AppHost.texts(a) + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void toast(String message) {
        // Only the latest toast counts, so callers reset ShadowToast first when the same text may
        // already have been shown.
        until("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static java.util.List<String> texts() {
        return AppHost.texts(AppHost.current());
    }

    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new Rect());
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) a.findViewById(R.id.viewpager_main);
    }

    private static int rows(int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) AppHost.current().findViewById(list)).getAdapter();
        // -1 means the list has no adapter yet, which tells "not loaded" apart from an empty list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The laid-out beneficiary row showing that account. */
    private static View rowWith(Activity details, String account) {
        RecyclerView list = details.findViewById(R.id.rv_beneficiarylist);
        // Null until the beneficiary list has an adapter; callers poll until a row is found.
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows currently laid out are checked; an off-screen row yields null.
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && find(row, account) != null) return row;
        }
        return null;
    }

    private static View find(View view, String text) {
        // Skips the whole subtree of any view that is not VISIBLE, both GONE and INVISIBLE.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Needs an exact match of the whole text, first match in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the server, as another device of the agent would use it

    private int remitterBeneficiaries(String mobile) throws Exception {
        // Logs in at the store directly for a fresh token, without going through the app.
        String token = server.store.login("ravi", "ravi123");
        return call("api/agent/money-transfer-getremitter", token, "mobileNumber=" + mobile).path("data").path("beneficiaryList").size();
    }

    private JsonNode call(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        // A body starting with "{" is sent as JSON and any other body as form data, such as
        // "mobileNumber=...".
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an error status, so a refused call fails
        // the test.
        try (InputStream in = c.getInputStream()) {
            return Store.JSON.readTree(in);
        }
    }
}
