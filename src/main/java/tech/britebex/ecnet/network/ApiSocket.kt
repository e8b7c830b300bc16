/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, where annotations set each
 * method's verb, its path and how each argument is sent. Arguments go as form fields, query
 * parameters, a Gson-serialized JSON body or a header, and the return type picks the model the
 * reply is parsed into. Most methods return an RxJava Observable, while the three remitter calls
 * that take an Authorization header return a Retrofit Call that the caller must execute or
 * enqueue. The Factory companion builds the Retrofit instance with a Gson converter and a base URL
 * read from a system property, then returns a proxy implementing every method. Paths resolve
 * against that base except in getOffers, whose absolute URL default is re-read from its own system
 * property on each call.
 */
package tech.britebex.ecnet.network

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.network.models.AddMoneyCh3
import tech.britebex.ecnet.network.models.AddMoneyCh3Status
import tech.britebex.ecnet.network.models.Addbeneficiary
import tech.britebex.ecnet.network.models.AddbeneficiaryStatus
import tech.britebex.ecnet.network.models.BankList
import tech.britebex.ecnet.network.models.CH3Bank
import tech.britebex.ecnet.network.models.ChangePasswordPojo
import tech.britebex.ecnet.network.models.CirclePojo
import tech.britebex.ecnet.network.models.ConsolidatedReportPojo
import tech.britebex.ecnet.network.models.CreateRemitterStatus
import tech.britebex.ecnet.network.models.CurrencyPojo
import tech.britebex.ecnet.network.models.DTHOfferPojo
import tech.britebex.ecnet.network.models.DTHOperatorPojo
import tech.britebex.ecnet.network.models.DTHRequest
import tech.britebex.ecnet.network.models.DailyReportPojo
import tech.britebex.ecnet.network.models.DisputeRequest
import tech.britebex.ecnet.network.models.DisputesPojo
import tech.britebex.ecnet.network.models.FundRequestModel
import tech.britebex.ecnet.network.models.FundRequestTransactionPojo
import tech.britebex.ecnet.network.models.GetMoneyCh3Report
import tech.britebex.ecnet.network.models.GetMoneyTransferReport
import tech.britebex.ecnet.network.models.HelpPojo
import tech.britebex.ecnet.network.models.LoginPojo
import tech.britebex.ecnet.network.models.LookupPojo
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.MobileReport
import tech.britebex.ecnet.network.models.MoneyTransferFirstload
import tech.britebex.ecnet.network.models.NewsPojo
import tech.britebex.ecnet.network.models.OffersPojo
import tech.britebex.ecnet.network.models.RechargeRequest
import tech.britebex.ecnet.network.models.RechargeService
import tech.britebex.ecnet.network.models.RemitterSearch
import tech.britebex.ecnet.network.models.RemitterSearchNew
import tech.britebex.ecnet.network.models.ReportPojo
import tech.britebex.ecnet.network.models.SearchNumber
import tech.britebex.ecnet.network.models.SendMoney
import tech.britebex.ecnet.network.models.SendMoneyStatus
import tech.britebex.ecnet.network.models.ValidateRemitterStatus
import tech.britebex.ecnet.network.models.VerifyAccount
import tech.britebex.ecnet.network.models.VerifyAccountStatus
import tech.britebex.ecnet.network.models.WalletReport

/**
 * Kotlin default arguments below are filled in by the calling code before Retrofit's proxy sees
 * the call, so an omitted parameter is still sent with its default value.
 */
interface ApiSocket {
    /**
     * Form-encoded POST: username and password travel as fields in the request body, and the reply
     * is parsed into LoginPojo.
     */
    @FormUrlEncoded
    @POST("api/login")
    fun doLogin(@Field("username") username: String, @Field("password") password: String): Observable<LoginPojo>

    /**
     * Unfiltered wallet history; getWalletReport further down posts from and to dates for the same
     * list type.
     */
    @GET("api/agent/agent-wallet")
    fun getGetWalletReport(): Observable<ArrayList<WalletReport>>

    @GET("api/agent/wallet-total")
    fun getGetWalletBalance(): Observable<String>

    @GET("api/agent/dth-recharge")
    fun getGetDTHOperators(): Observable<ArrayList<DTHOperatorPojo>>

    @GET("api/agent/agent")
    fun getGetNews(): Observable<NewsPojo>

    @GET("api/agent/operators")
    fun getGetHelpData(): Observable<ArrayList<HelpPojo>>

    @GET("api/agent/notification")
    fun getGetNotification(): Observable<String>

    /**
     * Leaving origin out still sends Constants.ORIGIN as the origin form field.
     */
    @FormUrlEncoded
    @POST("api/agent/electricity")
    fun rechargeElectricity(@Field("consumer") consumer: String, @Field("amount") amount: String, @Field("origin") origin: Int = Constants.ORIGIN): Observable<MessagePojo>

    @GET("api/agent/electricity")
    fun getGetElectricityHistory(): Observable<ArrayList<MobileReport>>

    @GET("api/agent/dispute")
    fun getGetDisputes(): Observable<ArrayList<DisputesPojo>>

    /**
     * The DisputeRequest is serialized to JSON by the Gson converter and sent as the body.
     */
    @POST("api/agent/dispute")
    fun registerDispute(@Body request: DisputeRequest): Observable<String>

    /**
     * Unfiltered page of DTH reports; getDTHReport() with no argument asks for page 1, and the
     * overload below filters by date.
     */
    @GET("api/agent/dth-report")
    fun getDTHReport(@Query("page") page: Int = 1): Observable<ReportPojo>

    @FormUrlEncoded
    @POST("api/agent/filter-dth-reports")
    fun getDTHReport(@Field("from") fromDate: String, @Field("to") toDate: String, @Field("selectedOperator") operator: String? = "1", @Field("status") status: String? = "500", @Query("page") page: Int): Observable<ReportPojo>

    @POST("api/agent/recharge-prepaid")
    fun doRecharge(@Body request: RechargeRequest): Observable<MessagePojo>

    @POST("api/agent/update-mobile")
    fun updateMobile(@Body request: RechargeRequest): Observable<String>

    @GET("api/agent/circle-code")
    fun getGetCircles(): Observable<CirclePojo>

    @GET("api/agent/get-services")
    fun getGetServices(): Observable<ArrayList<RechargeService>>

    // Offers are served by a separate host, so the full URL is passed in; a run may set it with
    // the system property ecnet.offers_url
    @FormUrlEncoded
    @POST
    fun getOffers(@Field("opcode") operatorCode: String, @Field("circle_code") circleCode: String, @Url url: String = System.getProperty("ecnet.offers_url", "https://services.recharge-api.example/api/v2/get-offers")): Observable<ArrayList<OffersPojo>>

    @FormUrlEncoded
    @POST("api/agent/fetch-operator")
    fun lookup(@Field("mobileNumber") mobile: String): Observable<LookupPojo>

    @FormUrlEncoded
    @POST("api/agent/search-consolidated")
    fun searchNumber(@Field("number") number: String): Observable<SearchNumber>

    @GET("api/agent/prepaid-report")
    fun getMobileReport(@Query("page") page: Int = 1): Observable<ReportPojo>

    /**
     * Unlike the DTH filter, operator and status are non-null here, so they are always in the
     * body; leaving them out sends 1 and 500.
     */
    @FormUrlEncoded
    @POST("api/agent/filter-mobile-prepaid-reports")
    fun getMobileReport(@Field("from") fromDate: String, @Field("to") toDate: String, @Field("selectedOperator") operator: String = "1", @Field("status") status: String = "500", @Query("page") page: Int): Observable<ReportPojo>

    @GET("api/agent/consolidate-report")
    fun getConsolidateReport(@Query("page") page: String?): Observable<ConsolidatedReportPojo>

    /**
     * Here page is a form field, not a query parameter as in the other filtered reports; a null
     * status or page is omitted from the body.
     */
    @FormUrlEncoded
    @POST("api/agent/filter-consolidated-report")
    fun getConsolidateReport(@Field("from") fromDate: String, @Field("to") toDate: String, @Field("status") status: String?, @Field("page") page: String? = "1"): Observable<ConsolidatedReportPojo>

    @GET("api/agent/electricity-report")
    fun getElectricityReport(@Query("page") page: Int): Observable<ReportPojo>

    /**
     * Filtered counterpart of getElectricityReport under a different name rather than an overload;
     * page defaults to 1 and goes in the form body.
     */
    @FormUrlEncoded
    @POST("api/agent/filter-electricity-reports")
    fun getFilteredElectricityReport(@Field("from") fromDate: String, @Field("to") toDate: String, @Field("status") status: String?, @Field("page") page: Int = 1): Observable<ReportPojo>

    @FormUrlEncoded
    @POST("api/agent/dth-offer")
    fun getDTHOffers(@Field("dth_code") dthCode: String): Observable<ArrayList<DTHOfferPojo>>

    @GET("api/agent/payments")
    fun getGetFundRequestHistory(): Observable<ArrayList<FundRequestTransactionPojo>>

    @POST("api/agent/fund")
    fun fundRequest(@Body request: FundRequestModel): Observable<MessagePojo>

    @FormUrlEncoded
    @POST("api/agent/filter-agent-wallet")
    fun getWalletReport(@Field("from") fromDate: String, @Field("to") toDate: String): Observable<ArrayList<WalletReport>>

    @FormUrlEncoded
    @POST("api/agent/filter-dispute")
    fun getDisputes(@Field("from") fromDate: String, @Field("to") toDate: String): Observable<ArrayList<DisputesPojo>>

    @GET("api/agent/agent-dashboard")
    fun getGetDailyReport(): Observable<DailyReportPojo>

    /**
     * Shares the DTHOperatorPojo list model with getGetDTHOperators but reads a different path.
     */
    @GET("api/agent/fetch-operators")
    fun getGetOperators(): Observable<ArrayList<DTHOperatorPojo>>

    /**
     * Returns a Call, so nothing is sent until the caller runs execute() or enqueue(); authkey is
     * sent as the Authorization header exactly as passed.
     */
    @FormUrlEncoded
    @POST("api/agent/moneytransfer")
    fun Createremitter(@Header("Authorization") authkey: String,@Field("name") name: String, @Field("mobile") mobile: String , @Field("pincode") pincode: String, @Field("adhar") adhar: String): Call<CreateRemitterStatus>

    @FormUrlEncoded
    @POST("api/agent/moneytransfer-create-remitter")
    fun Validateremitter(@Header("Authorization") authkey: String,@Field("otp") otp: String, @Field("mobile") mobile: String): Call<ValidateRemitterStatus>

    /**
     * Same path and mobileNumber field as getremittersearchResult below, but this one adds the
     * Authorization header, returns a Call and parses into RemitterSearchNew.
     */
    @FormUrlEncoded
    @POST("api/agent/money-transfer-getremitter")
    fun getremittersearchResult1(@Header("Authorization") authkey: String,@Field("mobileNumber") mobile: String): Call<RemitterSearchNew>

    @FormUrlEncoded
    @POST("api/agent/money-transfer-getremitter")
    fun getremittersearchResult(@Field("mobileNumber") mobile:String):Observable<RemitterSearch>

    /**
     * POST without any parameter, so Retrofit sends an empty request body.
     */
    @POST("api/agent/money-transfer-get-bank")
    fun getbanklist():Observable<BankList>

    @GET("api/agent/money-transferc3-get-bank")
    fun get_ch3_banklist():Observable<CH3Bank>

    @POST("api/agent/register-beneficiery-ch2")
    fun add_beneficiary(@Body request:Addbeneficiary):Observable<AddbeneficiaryStatus>

    @POST("api/agent/verify-account")
    fun verify_account(@Body request:VerifyAccount):Observable<VerifyAccountStatus>
    @POST("api/agent/send-money-C2")
    fun send_money(@Body request:SendMoney):Observable<SendMoneyStatus>

    /**
     * page has no default here, so every caller must pass one; the CH3 report below follows the
     * same rule.
     */
    @GET("api/agent/agent-moneytransferch2-report")
    fun getmoneytransferreport(@Query("page") page: Int):Observable<GetMoneyTransferReport>

    @GET("api/agent/agent-moneytransferch3-report")
    fun getmoneytransfer_ch3report(@Query("page") page: Int):Observable<GetMoneyCh3Report>

    @POST("api/agent/send-money-C3")
    fun add_moneych3(@Body request:AddMoneyCh3):Observable<AddMoneyCh3Status>

    @GET("api/agent/money-transfer-firstload")
    fun getGetmoneytransferfirstload(): Observable<MoneyTransferFirstload>

    /**
     * Both filtered money-transfer reports send only from and to, with no page parameter.
     */
    @FormUrlEncoded
    @POST("api/agent/filter-moneytransferch2-reports1")
    fun getMoneyTransferReport(@Field("from") fromDate: String, @Field("to") toDate: String): Observable<GetMoneyTransferReport>

    @FormUrlEncoded
    @POST("api/agent/filter-moneytransferch3-reports1")
    fun getMoneyTransferch3Report(@Field("from") fromDate: String, @Field("to") toDate: String): Observable<GetMoneyCh3Report>

    /**
     * The path sits under api/ rather than api/agent/, so it resolves directly beneath the base
     * URL.
     */
    @FormUrlEncoded
    @POST("api/hard-reset-agent")
    fun changePasswordFirstTime(@Field("confirmPassword") confirmPassword: String ,@Field("password") password: String):Observable<String>

    /**
     * Unlike changePasswordFirstTime, which posts form fields, this sends ChangePasswordPojo as a
     * JSON body.
     */
    @POST("api/agent/check-password")
    fun changePassword(@Body request: ChangePasswordPojo):Observable<MessagePojo>

    @GET("api/agent/fetch-currency")
    fun getGetCurrencyDetail():Observable<ArrayList<CurrencyPojo>>

    @POST("api/agent/recharge-dth")
    fun doDTHRecharge(@Body request: DTHRequest):Observable<MessagePojo>


    /**
     * A named companion, so callers may write ApiSocket.create() or ApiSocket.Factory.create().
     */
    companion object Factory {
        // Each call builds a new Retrofit instance and reads ecnet.admin_url at that moment, so a
        // later property change affects only sockets created afterwards. A base URL whose path
        // does not end in a slash, such as one ending in /api, makes baseUrl throw
        // IllegalArgumentException here.
        fun create(): ApiSocket {

            // Retrofit requires the base URL to end with a slash, otherwise relative paths would
            // not resolve beneath it. A run may set it with the system property ecnet.admin_url.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("ecnet.admin_url", "https://admin.recharge-api.example/"))

                .addConverterFactory(GsonConverterFactory.create())
                .build()

            // Returns a dynamic proxy; Retrofit parses each method's annotations when that method
            // is first invoked, so a rejected annotation surfaces then, not during create().
            return retrofit.create(ApiSocket::class.java)
        }
    }

}
