package tech.britebex.ecnet.constants;

public class Constants {
    //Service Type
    public static final int SERVICES_MOBILE_PREPAID = 1;
    /**
     * Service type ids skip 2, 6 and 7, so they can't serve as indexes into a gap-free array of
     * services.
     */
    public static final int SERVICES_DTH = 3;
    public static final int SERVICES_MONEYTRANSFER = 4;
    public static final int SERVICES_ELECTRICITY = 5;
    public static final int SERVICES_MONEYTRANSFERCHANNEL_3 = 8;

    //Wallet Types
    public static final String WALLET = "wallet";
    /**
     * These are string keys (WEBSITE holds an address instead). Keys are case-sensitive, so a
     * value stored under one of them is found only with the identical string.
     */
    public static final String PRODUCT_AND_CATEGORY = "product_and_category";
    public static final String OFFER_CATEGORY_ITEM = "offer_category_item";
    public static final String WEBSITE = "http://www.website.example";
    public static final String PHONE = "phone";
    public static final String FINGERPRINT = "fingerprint";
    public static final String REMITTER_DETAILS = "remitter_details";
    public static final String TRANSACTION_DETAILS = "transaction_details";
    public static final String TRANSACTION = "transaction";

    //Notification
    public static final String MESSAGE = "message";

    //Technologies
    public static final String GPS = "gps";
    /**
     * The request codes in this class (34, 35, 13, 43, 11, 24, 68, 54, 55, 56) are all distinct. A
     * new code should differ from each so that a returned result can be matched to its request.
     */
    public static final int GPS_REQUEST_CODE = 34;
    public static final int NETWORK_REQUEST_CODE = 35;
    public static final int SMS_REQUEST_CODE = 13;
    public static final int BLUETOOTH_REQUEST_CODE = 43;
    public static final int BLUETOOTH_ENABLE_REQUEST_CODE = 11;
    public static final String BLUETOOTH_DEVICE = "bluetooth_device";

    //Account Types
    public static final String ADD_WALLET = "add wallet";
    public static final String CREATE_USER = "create user";

    //Others
    public static final int ACCOUNT_ROLE = 6;
    public static final int LOGIN_SILENT = 2;
    public static final int LOGIN_REGULAR = 5;
    public static final int PIN_FRAGMENT = 1;
    public static final int FINGER = 0;
    public static final int OFFERS_REQUEST_CODE = 24;
    public static String Prefs= "Ecnet_pref";
    public static final String OTP = "otp";
    public static final String PURCHASED = "purchased";
    public static final String PRODUCTS = "products";
    public static final String DATA = "data";
    public static final String ITEM = "item";
    public static final String OFFERS = "offers";
    public static final String DTH = "dth";
    public static final String MOBILE = "mobile";
    public static final String POSTPAID = "postpaid";
    public static final String CIRCLE = "circle";
    public static final String SERVICE = "3";
    /**
     * ACCOUNT and STAGING_ACCOUNT hold the same string, so choosing either gives the same value.
     */
    public static final String ACCOUNT = "@ExampleWallet";
    public static final String STAGING_ACCOUNT = "@ExampleWallet";
    public static final String RATE_PLAN = "rate_plan";
    public static final String PRODUCT_ID = "product_id";
    /**
     * The country calling code is stored without a leading plus sign, so "91" followed by a
     * ten-digit number yields twelve digits.
     */
    public static final String COUNTRY_CODE_INDIA = "91";
    public static final String BSNL = "BSNL";
    /**
     * This is the standard HTTP status for a request without valid credentials, meant for
     * comparison with a response's status code.
     */
    public static final int HTTP_CODE_UNAUTHORISED = 401;
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final int CHANGE_PIN = 4;
    public static final String PIN = "pin";
    public static final String MONEY_TRANSFER = "money_transfer";
    public static final String COMPLAINT_REPORT = "complaint_report";
    public static final String BOTTOM_NAVIGATION = "bottom_navigation";
    public static final String PAGE_NAME = "page_name";


    //Authorization
    public static final String AUTHORIZATION = "Authorization";
    public static final String HEADER_VAL = "Bearer";

    //URLs
    public static final String BASE_URL = "https://admin.service.example/";
    public static final String STAGING_BASE_URL = "https://admin.service.example/";
    /**
     * The image folders are absolute and end in "/", so a file name is appended as it is; for
     * example, IMAGE_URL + "a.png" gives the image's full address.
     */
    public static final String OPERATOR_IMAGE_URL = "http://admin.service.example/images/operators/";
    public static final String IMAGE_URL = "http://admin.service.example/storage/productimages/";
    /**
     * This private prefix is shared by every relative endpoint path in this class, so changing it
     * moves all of them at once. P_OFFERS is absolute and does not use it.
     */
    private static final String API = "api/";
    public static final int CONTACT_REQUEST_CODE = 68;
    public static final String STAFF_ID ="roll_id" ;
    public static final String G_GET_HELP_DATA = API + "agent/operators";
    public static final String G_GET_CIRCLE_CODE = API + "agent/circle-code";
    public static final String G_GET_OPERATORS = API + "agent/fetch-operators";
    public static final String G_GET_DTH_OPERATORS = API + "agent/dth-recharge";
    public static final String G_GET_ELECTRICITY_BILL= API + "agent/electricity";
    public static final String G_GET_CH3_BANK= API + "agent/money-transferc3-get-bank";
    public static final String G_GET_CURRENCY_DETAILS= API + "agent/fetch-currency";




    //Fund Staus
    public static final int  FUND_STATUS_ACCEPTED =0;
    public static final int  FUND_STATUS_PENDING =1;
    public static final int  FUND_STATUS_REJECTED =2;

    //SharedPreference
    public static String pref_add_remitterpage = "current_page";
    public static String pref_selected_remitternumber = "selected_remitternumber";
    public static String pref_add_newremitternumber = "add_newremitternumber";
    public static String pref_add_newremittername = "add_newremittername";
    public static String pref_add_newremitterlocation = "add_newremitterlocation";
    public static String pref_add_newremitterpicode = "add_newremitterpicode";
    public static String pref_account_verify_amount = "account_verify_amount";


    //Notification Type
    public static final String COUNT = "count";
    public static final String ERROR_DIALOG = "error_dialog";
    public static final String CONFIRM_DIALOG = "confirm_dialog";

    //RECHARGE REPORT STATUS
    public static final int RECHARGE_REPORT_PENDING = 0;
    public static final int RECHARGE_REPORT_SUCCESS = 1;
    public static final int RECHARGE_REPORT_FAILURE = 2;
    public static final int RECHARGE_REPORT_REFUND = 999;
    public static final int RECHARGE_REPORT_REFUNDED = 888;

    //Recharge Status
    public static final String RECHARGE_STATUS_WALLET_LOW = "0";
    public static final String RECHARGE_STATUS_WAIT = "1";
    public static final String RECHARGE_STATUS_OPERATOR_DOWN = "5";
    public static final String RECHARGE_STATUS_FAILED = "4";
    public static final String RECHARGE_STATUS_SUCCESS = "3";
    public static final String OPERATOR_CODE = "operator_code";
    public static final String CARD_NAME = "card_name";
    public static final String CIRCLE_DATA = "circle_data";
    public static final String ANNUAL_MAINTANENCE = "1";
    public static final String INSTALLATION = "2";
    public static final String MONEY_TRANSFER_CH3 = "money_transfer_ch3";
    public static final String MONEY_TRANSFER_CH3_REPORT = "money_transfer_ch3_report";
    public static final String MONEY_TRANSFER_REPORT = "money_transfer_report";


    //API Calls
    public static final int FAILIURE = -1;
    public static final int SUCCESS = 10;
    public static final int STATUS_SUCCESS = 200;
    public static final int ORIGIN = 2;
    /**
     * Both timeouts are bare longs with no unit attached. The unit is chosen where they are
     * applied, so 30 means 30 of whatever unit that call names.
     */
    public static final long CONNECTION_TIMEOUT = 30;
    public static final long READ_TIMEOUT = 30;
    public static final String P_LOGIN = API + "login";
    public static final String P_CHANGE_PASSWORD = API + "agent/check-password";
    public static final String P_FIRST_TIME_PASSWORD = API + "hard-reset-agent";
    public static final String P_LOOKUP = API + "agent/fetch-operator";
    public static final String P_REMITTER_SEARCH = API + "agent/money-transfer-getremitter";
    public static final String P_ADD_BENEFICIARY = API + "agent/register-beneficiery-ch2";
    public static final String P_VERIFY_ACCOUNT = API + "agent/verify-account";
    public static final String P_VALIDATE_REMITTER = API + "agent/moneytransfer-create-remitter";
    public static final String P_CREATE_REMITTER = API + "agent/moneytransfer";
    public static final String P_GET_BANK = API + "agent/money-transfer-get-bank";
    public static final String P_FUND_REQUEST = API + "agent/fund";
    public static final String P_GET_DTH_OFFERS = API + "agent/dth-offer";
    public static final String P_DTH_RECHARGE = API + "agent/recharge-dth";
    /**
     * This is the one absolute endpoint among these paths, carrying its own scheme and host.
     * Joining it to BASE_URL would produce a doubled address.
     */
    public static final String P_OFFERS = "http://services.service.example/api/v2/get-offers";
    public static final String P_PREPAID_RECHARGE = API + "agent/recharge-prepaid";
    /**
     * This holds the same path as G_GET_ELECTRICITY_BILL, "api/agent/electricity", so the two
     * names resolve to one endpoint.
     */
    public static final String P_RECHARGE_ELECTRICITY = API + "agent/electricity";
    public static final String P_SEND_MONEY = API + "agent/send-money-C2";
    public static final String P_SEND_MONEY_CH3 = API + "agent/send-money-C3";
    public static final String P_WALLET_REPORT = API + "agent/filter-agent-wallet";
    public static final String P_DTH_REPORT = API + "agent/filter-dth-reports";
    public static final String P_FILTER_DISPUTES = API + "agent/filter-dispute";
    public static final String P_FILTER_ELECTRYCITY = API + "agent/filter-electricity-reports";
    public static final String P_GET_MOBILE_PREPAID_REPORT = API + "agent/filter-mobile-prepaid-reports";
    public static final String P_GET_CONSOLIDATE_REPORT = API + "agent/filter-consolidated-report";
    public static final String P_GET_MONEYTRANSFER_REPORT = API + "agent/filter-moneytransferch2-reports1";
    public static final String P_GET_MONEYTRANSFER_CH3_REPORT = API + "agent/filter-moneytransferch3-reports1";
    public static final String P_SEARCH_CONSOLIDATED = API + "agent/search-consolidated";
    public static final String P_UPDATE_MOBILE_NUMBER = API + "agent/update-mobile";
    /**
     * The RESPONSE_ codes (505, 500, 540, 543) differ from each other and from SUCCESS, FAILIURE
     * and STATUS_SUCCESS. All of them can therefore appear as cases in one switch without a
     * duplicate label.
     */
    public static final int RESPONSE_SUCCESS = 505;
    public static final int RESPONSE_UNDEFIEND_ERROR = 500;
    public static final int RESPONSE_INTERNET_AVAILABLE=540;
    public static final int RESPONSE_INTERNET_UNAVAILABLE=543;



//API Intent Details
    public static final String HOME = "home";
    public static final String OPERATOR = "operator";
    public static final String CHANGE_PASWORD = "change_password";

    public static final String BALANCE = "balance";
    /**
     * Unlike its neighbours, this key is upper case. String keys are case-sensitive, so "track"
     * would not match it.
     */
    public static final String TRACK = "TRACK";
    public static final String AMOUNT = "amount";
    public static final String FUND_REQUEST = "fund_request";
    public static final String PROFIT = "profit";
    public static final String MARGIN = "margin";
    public static final String DAILY_REPORT = "daily_report";
    public static final String HELP = "help";
    public static final String TRANSACTION_HISTORY = "transaction_history";
    public static final String BILLING_HISTORY = "billing_history";
    public static final String NEW_COMPLAINT = "new_complaint";
    public static final String EXISTING_COMPLAINTS = "existing_complaints";
    public static final String CONTACT_US = "contact_us";
    public static final String ABOUT = "about";
    public static final String SETTINGS = "settings";
    public static final String SECURITY_SETTINGS = "security_settings";
    public static final String LOGOUT = "logout";
    public static final String SEARCH_NUMBER = "search_number";
    public static final String IS_FIRST = "is_first";
    public static final String EMAIL = "email";
    public static final String LOGIN = "login";
    public static final String TOKEN = "token";
    public static final String CHAT_BOX = "chat_box";
    public static final String COMPLAINT_BOX = "complaint_box";
    public static final String TRANSACTTION_ID = "transaction_id";

    public static final String NAME = "name";
    public static final String TRANSACTION_AND_PROFIT_REPORT ="transaction_and_profit_report" ;
    public static final int TICKET = 7;

    //Data Balance
    public static final String PRODUCT_GROUP ="product_group" ;
    public static final String OPERATOR_LOGO ="operator_logo" ;
    public static final String STATUS ="status" ;
    public static final String TYPE ="type" ;
    public static final String NETWORK ="network" ;


    //Recharge Report
    public static final String BILL_PAYMENT ="bill_payment" ;
    public static final String DTH_RECHARGE = "dth_recharge";
    public static final String DTH_UTILITIES = "dth_utilities";


    //RECENT TRANSACTION
    public static final String RECENT_TRANSACTIONS ="recent_transactions" ;

    //REQUEST CODE
    public static final int CLOSE_TICKET = 55;
    public static final int EXTEND_CALL = 54;
    public static final int REQUEST_CLOSE_TICKET = 56;




 //URLS

    public static final String G_GET_DAILY_REPORT = API + "agent/agent-dashboard";
    public static final String G_MONEY_TRANSFER_CH3_REPORT = API + "agent/agent-moneytransferch3-report";
    public static final String G_MONEY_TRANSFER_FIRSTLOAD = API + "agent/money-transfer-firstload";
    public static final String G_MONEY_TRANSFER_REPORT = API + "agent/agent-moneytransferch2-report";
    public static final String G_GET_NEWS = API + "agent/agent";
    public static final String G_GET_DTH_REPORT = API + "agent/dth-report";
    public static final String G_WALLET_BALANCE = API + "agent/wallet-total";
    public static final String G_WALLET_REPORT = API + "agent/agent-wallet";
    public static final String G_GET_SERVICES = API + "agent/get-services";
    public static final String G_GET_FUNDREQUEST_TRANSACTIONS = API + "agent/payments";
    public static final String G_GET_MOBILE_PREPAID_REPORT = API + "agent/prepaid-report";
    public static final String G_ELECTRICITY_REPORT= API + "agent/electricity-report";
    public static final String G_GET_CONSOLIDATE_REPORT = API + "agent/consolidate-report";
    /**
     * This is the one G_ path without the "agent/" segment, giving "api/home".
     */
    public static final String G_TICKETS = API + "home";
    public static final String G_NOTIFICATION = API + "agent/notification";
    /**
     * The prefix here is GP_, but the value is built the same way as the others and resolves to
     * "api/agent/dispute".
     */
    public static final String GP_GET_DISPUTE = API + "agent/dispute";




}
