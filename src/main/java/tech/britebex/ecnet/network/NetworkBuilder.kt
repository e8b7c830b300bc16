/*
 * Wraps a Retrofit ApiSocket, built on an OkHttp client that adds a bearer header and checks
 * connectivity before each call, and offers one method per endpoint. Most of these methods show
 * progress, subscribe on a fresh thread, observe on the main thread and pass the outcome to a
 * success and an error consumer for that endpoint. Results reach either the shared
 * requestListener, tagged with a code and an endpoint key, or a lambda that the caller passes in.
 * All subscriptions share one CompositeDisposable, so disposeAll cancels every pending one at
 * once. A second group of methods returns cold Singles built from blocking Callables, and these
 * reuse the same consumers as doOnSuccess and doOnError hooks.
 */
package tech.britebex.ecnet.network

import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.Gravity
import com.fasterxml.jackson.databind.ObjectMapper
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.constants.Constants.RESPONSE_SUCCESS
import tech.britebex.ecnet.dbmanage.queryFirst
import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.extensions.showProgress
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.models.AddMoneyCh3
import tech.britebex.ecnet.network.models.AddMoneyCh3Status
import tech.britebex.ecnet.network.models.Addbeneficiary
import tech.britebex.ecnet.network.models.AddbeneficiaryStatus
import tech.britebex.ecnet.network.models.ChangePasswordPojo
import tech.britebex.ecnet.network.models.DTHRequest
import tech.britebex.ecnet.network.models.DisputeRequest
import tech.britebex.ecnet.network.models.ElectricRechargeRequest
import tech.britebex.ecnet.network.models.FundRequestModel
import tech.britebex.ecnet.network.models.FundRequestTransactionPojo
import tech.britebex.ecnet.network.models.LoginPojo
import tech.britebex.ecnet.network.models.LoginRealmModel
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.MobileReport
import tech.britebex.ecnet.network.models.NewsPojo
import tech.britebex.ecnet.network.models.Password
import tech.britebex.ecnet.network.models.RechargeRequest
import tech.britebex.ecnet.network.models.RemitterSearch
import tech.britebex.ecnet.network.models.SendMoney
import tech.britebex.ecnet.network.models.SendMoneyStatus
import tech.britebex.ecnet.network.models.VerifyAccount
import tech.britebex.ecnet.singleton.SingletonHolder

/**
 * Process-wide singleton that turns each ApiSocket call into an Rx subscription. The consumer
 * classes of this package hide the progress view, show toasts and hand results and failures to
 * requestListener or a caller's lambda. setActivity must run before any request method, because
 * activity and mApiSocket are lateinit and throw UninitializedPropertyAccessException when read
 * unset.
 */
open class NetworkBuilder private constructor(){

    /**
     * All UI callbacks and the connectivity check go through the most recently set activity,
     * whichever screen started the request. Assigned by setActivity, by getNetworkBuilderInstance
     * or by a caller; reading it earlier throws UninitializedPropertyAccessException.
     */
    // The JVM names of the accessors differ from setActivity/getActivity below, which they would
    // otherwise clash with.
    @get:JvmName("activity") @set:JvmName("activity")
    lateinit var activity: FragmentActivity

    /**
     * Optional. When null, results of the requestListener-based calls are dropped silently after
     * the progress view is hidden.
     */
    // The setter is renamed on the JVM, where it would clash with setRequestListener below.
    @set:JvmName("requestListener")
    var requestListener:OnNetworkResponseListener?=null

    /**
     * Holds every subscription the request methods create, so one dispose cancels them all. It is
     * null before the first request and after disposeAll, and each request method recreates it on
     * demand.
     */
    private var disposable : CompositeDisposable? = null
    /**
     * Rebuilt on each setActivity call. Each rebuild creates a new OkHttp client and picks up
     * whatever login token is stored at that moment.
     */
    private lateinit var mApiSocket: ApiSocket

    /**
     * Replaces any earlier listener, so only one receives results. The consumers read
     * requestListener when a result arrives, not when the request starts, so a listener set after
     * the call still gets that call's outcome.
     */
    fun setRequestListener(requestListener: OnNetworkResponseListener) {
        this.requestListener = requestListener
    }

    /**
     * The activity is assigned before the socket is built. The connectivity interceptor inside the
     * socket reads this field on every request, so a later setActivity also changes the context
     * used for that check in requests already built.
     */
    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
        mApiSocket = getApiSocket()
    }

    /**
     * Returns null before setRequestListener runs and again after disposeAll clears it.
     */
    fun getListener() = requestListener

    fun getActivity(): FragmentActivity = activity

    /**
     * Each call builds a separate OkHttpClient, so it also gets its own connection pool. Only
     * setActivity calls this.
     */
    private fun getApiSocket(): ApiSocket {
        val interceptor = HttpLoggingInterceptor()
        // At BASIC level the logger records request and response lines and sizes, but not headers
        // or bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        // Constants.READ_TIMEOUT and Constants.CONNECTION_TIMEOUT are read as seconds.
        // retryOnConnectionFailure lets OkHttp retry some connection failures quietly before the
        // error reaches Rx.
        val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Constants.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)

        // The stored login record is read only once, here. A token saved after this point is not
        // sent until setActivity runs again and rebuilds the socket. token?.token allows for an
        // empty store.
        val token = LoginRealmModel().queryFirst()
        // Application interceptors run in the order they are added. The logging interceptor was
        // added first, so it wraps this one.
        client.addInterceptor {
            // The original request is copied with the Authorization header added. The token is the
            // value captured when this socket was built.
            val request = it.request().newBuilder()
                    .addHeader("Authorization", "Bearer"+ token?.token).build()

            // Checked on OkHttp's worker thread for every request. The thrown NoNetworkException
            // fails the call, and the RxJava2 adapter delivers it to the subscriber's error
            // consumer like any other failure.
            if(isNetworkConnected(activity)){
                // The activity property is read at request time on the worker thread. The field is
                // lateinit, but setActivity assigns it before any socket exists.
                it.proceed(request)
            }else{
                throw NoNetworkException()
            }
        }

        // Retrofit requires the base URL to end with "/" so ApiSocket's relative paths resolve
        // under it; a run may point it elsewhere with the system property ecnet.base_url. Jackson
        // converts JSON bodies, and the RxJava2 adapter lets ApiSocket methods return Rx types.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("ecnet.base_url", "https://api.example/"))
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client.build())
                .build()
                .create(ApiSocket::class.java)
    }

    /**
     * activeNetworkInfo is null when there is no default network. isConnected is false while a
     * network is still connecting, so that case also counts as offline.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }


    /**
     * Reports the wallet balance through the listener rather than requestListener, and shows no
     * progress. On failure the listener gets false with a null balance.
     */
    fun getBalance(listener:(Boolean, String?)->Unit) {
        // A disposed CompositeDisposable disposes anything added to it at once. The composite is
        // therefore replaced when it is null (first use or after disposeAll) or disposed, and
        // later requests are not cancelled on arrival.
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // subscribeOn(Schedulers.newThread()) gives each subscription its own new thread rather
        // than a pooled one. observeOn(mainThread) hands both balance consumers the main thread,
        // so the listener runs there.
        disposable!!.add(
                mApiSocket.getGetWalletBalance()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose { getBalance(listener) }
                        .subscribe(
                                BalanceSuccessConsumer(this, listener),
                                BalanceErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * Progress is posted with runOnUiThread, so this and the other methods that do the same may be
     * called from any thread. The response reaches requestListener under
     * "api/agent/get-services".
     */
    fun getServices(){
        // runOnUiThread runs the block at once when called on the main thread; otherwise it queues
        // the block. From a background thread, the request may therefore start before the progress
        // view appears.
        activity.runOnUiThread {
            activity.showProgress()
        }

        // Same lazy recreation as in getBalance, so a call after disposeAll still gets a live
        // composite.
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // Both consumers receive this builder and read its activity and requestListener when the
        // response arrives.
        disposable!!.add(
                mApiSocket.getGetServices()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ServicesSuccessConsumer(this),
                                ServicesErrorConsumer(this)
                        )
        )
    }

    /**
     * Follows getServices: progress is posted, the request runs on a new thread and the consumers
     * run on the main thread.
     */
    fun getCircles(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetCircles()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                CirclesSuccessConsumer(this),
                                CirclesErrorConsumer(this)
                        )
        )
    }

    /**
     * Here showProgress runs directly on the caller's thread, unlike the methods that post it with
     * runOnUiThread.
     */
    fun getOperators(){
        activity.showProgress()

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // The Operators consumers handle the outcome on the main thread, as in the other request
        // methods.
        disposable!!.add(
                mApiSocket.getGetCircles()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                OperatorsSuccessConsumer(this),
                                OperatorsErrorConsumer(this)
                        )
        )
    }

    /**
     * Same main-thread requirement as getOperators, since showProgress is called directly. Results
     * arrive under "api/agent/fetch-operators".
     */
    fun getOperatorsOnly(){
        activity.showProgress()

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetOperators()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                OperatorsOnlySuccessConsumer(this),
                                OperatorsOnlyErrorConsumer(this)
                        )
        )
    }

    /**
     * The RechargeRequest is passed to the socket unchanged. Each call adds a separate
     * subscription next to any that are still pending.
     */
    fun doRecharge(rechargeModel: RechargeRequest){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.doRecharge(rechargeModel)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                RechargeSuccessConsumer(this),
                                RechargeErrorConsumer(this)
                        )
        )
    }

    /**
     * These are the same consumers that doDTHRechargeSingle uses as hooks. Here they run on the
     * main thread, and on success requestListener gets code 505 with key "dth_recharge".
     */
    fun doDTHRecharge(rechargeModel: DTHRequest){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.doDTHRecharge(rechargeModel)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                DthRechargeSuccessConsumer(this),
                                DthRechargeErrorConsumer(this)
                        )
        )
    }

    /**
     * Only the request sent here appends a fixed suffix to the username; the password is sent as
     * given. doLoginSingle sends its id unchanged, so callers of that method pass the full id.
     */
    fun doLogin(username: String, password: String){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.doLogin("$username@Milopay",password)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                LoginSuccessConsumer(this),
                                LoginErrorConsumer(this)
                        )
        )
    }

    /**
     * mobile is expected without the fixed prefix, because the prefix is prepended here. For
     * example, "12345" is sent as "9112345".
     */
    fun lookUp(mobile : String){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.lookup("91$mobile")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                LookUpSuccessConsumer(this),
                                LookUpErrorConsumer(this)
                        )
        )
    }

    /**
     * The two codes go to ApiSocket.getOffers in the order operator, then circle.
     */
    fun getOffers(operatorCode : String, circleCode : String){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getOffers(operatorCode,circleCode)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                OffersSuccessConsumer(this),
                                OffersErrorConsumer(this)
                        )
        )
    }

    /**
     * Same flow as getCircles, with the DTH operator consumers.
     */
    fun getDTHOperators(){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetDTHOperators()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                DthOperatorsSuccessConsumer(this),
                                DthOperatorsErrorConsumer(this)
                        )
        )
    }

    /**
     * The page-only request is used only when from, to and operator are all null, and then status
     * is ignored. For example, getDTHReport(status = "x") fetches page 1 unfiltered. In every
     * other case, from and to must both be set, or !! throws before any request is made. operator
     * and status may stay null there.
     */
    fun getDTHReport(from : String? = null, to : String? = null, operator : String? = null,status:String? = null, page : Int = 1){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // Each branch applies its own schedulers before the shared subscribe, so both request
        // types run on a new thread and report on the main thread.
        disposable!!.add(
                (
                        if(from == null && to == null && operator == null)
                            mApiSocket.getDTHReport(page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        else
                            mApiSocket.getDTHReport(from!!,to!!,operator,status,page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        )
                        .subscribe(
                                DthReportSuccessConsumer(this),
                                DthReportErrorConsumer(this)
                        )
        )
    }

    /**
     * dthCode is forwarded unchanged to getDTHOffers.
     */
    fun getDTHOffers(dthCode : String){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getDTHOffers(dthCode)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                DthOffersSuccessConsumer(this),
                                DthOffersErrorConsumer(this)
                        )
        )
    }

    /**
     * Filtering needs both from and to. If either is missing, only the page is sent and status is
     * dropped. page is a string with default "1". from is also passed to both consumers, which can
     * tell a filtered result from a paged one by it.
     */
    fun getConsolidatedReport(from : String? = null, to : String? = null,status: String? = null, page: String = "1"){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (
                        if(from != null && to != null)
                            mApiSocket.getConsolidateReport(from,to,status,page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        else
                            mApiSocket.getConsolidateReport(page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        )
                        .subscribe(
                                ConsolidatedReportSuccessConsumer(this, from),
                                ConsolidatedReportErrorConsumer(this, from)
                        )
        )
    }

    /**
     * Results arrive under the same key, "api/agent/prepaid-report", as getMobileReport, so the
     * receiver cannot tell these two calls apart by key.
     */
    fun getRecentMobileReport(){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // This call takes no page, unlike the page-only request in getMobileReport.
        disposable!!.add(
                mApiSocket.getMobileReport()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                RecentMobileReportSuccessConsumer(this),
                                RecentMobileReportErrorConsumer(this)
                        )
        )
    }

    /**
     * The filtered request needs all four of from, to, operator and status. If any one is null,
     * the call falls back to the plain page request. For example, from, to and operator set with
     * status null fetch an unfiltered page.
     */
    fun getMobileReport(from : String? = null, to : String? = null, operator : String? = null,status:String? = null, page : Int = 1){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (
                        if(from != null && to != null && operator != null && status != null)
                            mApiSocket.getMobileReport(from,to,operator,status,page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        else
                            mApiSocket.getMobileReport(page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        )
                        .subscribe(
                                MobileReportSuccessConsumer(this),
                                MobileReportErrorConsumer(this)
                        )
        )
    }

    /**
     * No paging. With both dates null the unfiltered report is fetched. If exactly one is null,
     * the !! in the other branch throws NullPointerException before a request is sent.
     */
    fun getWalletReport(from : String? = null, to : String? = null){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (if(from == null && to == null) mApiSocket.getGetWalletReport()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                        else  mApiSocket.getWalletReport(from!!,to!!)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())

                        ).subscribe(
                                WalletReportSuccessConsumer(this),
                                WalletReportErrorConsumer(this)
                        )

        )
    }

    /**
     * Takes the same RechargeRequest type as doRecharge but calls ApiSocket.updateMobile and
     * reports through the UpdateMobile consumers.
     */
    fun updateMobile(rechargeModel: RechargeRequest){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.updateMobile(rechargeModel)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                UpdateMobileSuccessConsumer(this),
                                UpdateMobileErrorConsumer(this)
                        )
        )
    }

    /**
     * firstTime == 0 uses currentPassword and newPassword, and both must be non-null. Any other
     * value uses request, which must be non-null. The result key is "api/hard-reset-agent" for
     * firstTime 0 and "api/agent/check-password" otherwise.
     */
    fun changePassword(firstTime : Int, currentPassword : String? = null, newPassword : String? = null, request : ChangePasswordPojo? = null){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // The firstTime test picks the socket call, and the same firstTime is handed to both
        // consumers, which derive the endpoint key from it.
        disposable!!.add(
                (if(firstTime==0)
                    mApiSocket.changePasswordFirstTime(currentPassword!!,newPassword!!)
                else
                    mApiSocket.changePassword(request!!))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ChangePasswordSuccessConsumer(this, firstTime),
                                ChangePasswordErrorConsumer(this, firstTime)
                        )
        )
    }

    /**
     * Same flow as getServices, with the Helps consumers.
     */
    fun getHelps(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetHelpData()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                HelpsSuccessConsumer(this),
                                HelpsErrorConsumer(this)
                        )
        )
    }

    /**
     * number is sent as given, unlike lookUp, which prepends a prefix.
     */
    fun searchNumber(number: String){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.searchNumber(number)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                SearchNumberSuccessConsumer(this),
                                SearchNumberErrorConsumer(this)
                        )
        )
    }

    /**
     * Both dates null fetch the unfiltered list. Otherwise both must be set, or !! throws
     * NullPointerException before any request.
     */
    fun getComplaints(from : String? = null, to : String? = null){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (if(from==null&&to==null)
                    mApiSocket.getGetDisputes()
                else mApiSocket.getDisputes(from!!,to!!))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ComplaintsSuccessConsumer(this),
                                ComplaintsErrorConsumer(this)
                        )
        )
    }

    /**
     * The DisputeRequest is forwarded unchanged to registerDispute.
     */
    fun registerComplaint(request : DisputeRequest){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.registerDispute(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                RegisterComplaintSuccessConsumer(this),
                                RegisterComplaintErrorConsumer(this)
                        )
        )
    }


    /**
     * Same flow as getServices, with the DailyReport consumers.
     */
    fun getDailyReport(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetDailyReport()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                DailyReportSuccessConsumer(this),
                                DailyReportErrorConsumer(this)
                        )
        )
    }

    /**
     * Same flow as getServices, with the Currencies consumers.
     */
    fun getCurrencies(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetCurrencyDetail()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                CurrenciesSuccessConsumer(this),
                                CurrenciesErrorConsumer(this)
                        )
        )
    }

    /**
     * The listener gets (true, pojo) on success and (false, null) once on failure. The other
     * listener-based methods below follow the same rule.
     */
    fun fundRequest(request: FundRequestModel, listener: (Boolean, MessagePojo?)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // Both consumers hold the listener, so the result goes to it and never through
        // requestListener.
        disposable!!.add(
                mApiSocket.fundRequest(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                FundRequestSuccessConsumer(this, listener),
                                FundRequestErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * On success the listener gets the list of transactions that the consumer receives.
     */
    fun getFundRequestHistory(listener: (Boolean, ArrayList<FundRequestTransactionPojo>?)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetFundRequestHistory()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                FundRequestHistorySuccessConsumer(this, listener),
                                FundRequestHistoryErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * Progress is first tried on the caller's thread. Only if that call throws is it posted with
     * runOnUiThread instead, so a successful direct call shows progress exactly once.
     */
    fun getNews(listener: (Boolean, NewsPojo?)->Unit){
        try {
            activity.showProgress()
        } catch (e:Exception){
            activity.runOnUiThread {
                activity.showProgress()
            }
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetNews()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose{getNews(listener)}
                        .subscribe(
                                NewsSuccessConsumer(this, listener),
                                NewsErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * The electricity history arrives as a list of MobileReport and goes to the listener through
     * the Electricity consumers.
     */
    fun getElectricity(listener: (Boolean, ArrayList<MobileReport>?)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetElectricityHistory()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ElectricitySuccessConsumer(this, listener),
                                ElectricityErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * The filtered call needs from, to and status; if any is null, only the page is sent. Results
     * arrive under "api/agent/electricity", or "api/agent/filter-electricity-reports" when from is
     * set.
     */
    fun getElectricityReport(from : String? = null, to : String? = null,status:String? = null, page : Int = 1){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // Both branches pass page, but only the filtered one also sends from, to and status.
        disposable!!.add(
                (
                        if(from != null && to != null && status != null)
                            mApiSocket.getFilteredElectricityReport(from,to,status,page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        else
                            mApiSocket.getElectricityReport(page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        )
                        .subscribe(
                                ElectricityReportSuccessConsumer(this, from),
                                ElectricityReportErrorConsumer(this, from)
                        )
        )
    }

    /**
     * The parameters arrive as amount, consumer, but rechargeElectricity takes consumer first.
     * ElectricRechargeCallable uses the same order.
     */
    fun doElectricRecharge(amount: String, consumer: String, listener: (Boolean, MessagePojo?)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.rechargeElectricity(consumer,amount)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ElectricRechargeSuccessConsumer(this, listener),
                                ElectricRechargeErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * The response text reaches the listener as it is.
     */
    fun getNotification(listener: (Boolean, String?)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        // The Notification consumers pass the response to the listener.
        disposable!!.add(
                mApiSocket.getGetNotification()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                NotificationSuccessConsumer(this, listener),
                                NotificationErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * Same flow as getServices, with the MoneyTransferFirstLoad consumers.
     */
    fun getMoneyTransferfirstLoad(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getGetmoneytransferfirstload()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                MoneyTransferFirstLoadSuccessConsumer(this),
                                MoneyTransferFirstLoadErrorConsumer(this)
                        )
        )
    }

    /**
     * page has no default and is used only by the unfiltered request; the filtered request sends
     * only from and to. Setting just one date makes !! throw before any request.
     */
    fun getMoneyTransferReport(from : String? = null, to : String? = null,page : Int){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (
                        if(from == null && to == null )
                            mApiSocket.getmoneytransferreport(page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        else
                            mApiSocket.getMoneyTransferReport(from!!,to!!)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        )
                        .subscribe(
                                MoneyTransferReportSuccessConsumer(this),
                                MoneyTransferReportErrorConsumer(this)
                        )
        )
    }

    /**
     * mobile is forwarded as given, and the RemitterSearch consumers report to the listener.
     */
    fun doRemitterSearch(mobile: String, listener: (Boolean, RemitterSearch?)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getremittersearchResult(mobile)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                RemitterSearchSuccessConsumer(this, listener),
                                RemitterSearchErrorConsumer(this, listener)
                        )
        )
    }

    /**
     * Same flow as getServices, with the Banklist consumers.
     */
    fun getBanklist(){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getbanklist()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                BanklistSuccessConsumer(this),
                                BanklistErrorConsumer(this)
                        )
        )
    }

    /**
     * The VerifyAccount request is sent unchanged, and the outcome goes to requestListener through
     * the VerifyAccount consumers.
     */
    fun verifyaccount(request : VerifyAccount){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.verify_account(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                VerifyAccountSuccessConsumer(this),
                                VerifyAccountErrorConsumer(this)
                        )
        )
    }
    /**
     * Shares its consumers with add_beneficiarySingle. On success, requestListener gets code 505
     * under "api/agent/register-beneficiery-ch2", on the main thread here.
     */
    fun add_beneficiary(request : Addbeneficiary){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.add_beneficiary(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                AddBeneficiarySuccessConsumer(this),
                                AddBeneficiaryErrorConsumer(this)
                        )
        )
    }


    /**
     * The outcome goes only to the listener, through the SendMoney consumers on the main thread.
     */
    fun sendmoney(request: SendMoney, listener: (Boolean, SendMoneyStatus?)->Unit){
            activity.runOnUiThread {
                activity.showProgress()
            }
            if(disposable==null || disposable!!.isDisposed)
                disposable = CompositeDisposable()

            disposable!!.add(
                    mApiSocket.send_money(request)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    SendMoneySuccessConsumer(this, listener),
                                    SendMoneyErrorConsumer(this, listener)
                            )
            )
    }

    /**
     * Same flow as getBanklist, for the channel-3 bank list.
     */
    fun get_CH3_Banklist(){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.get_ch3_banklist()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                CH3BanklistSuccessConsumer(this),
                                CH3BanklistErrorConsumer(this)
                        )
        )
    }

    /**
     * Shares its consumers with add_moneych3Single. On success, requestListener gets code 505
     * under "api/agent/send-money-C3".
     */
    fun add_moneych3(request : AddMoneyCh3){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.add_moneych3(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                AddMoneyCh3SuccessConsumer(this),
                                AddMoneyCh3ErrorConsumer(this)
                        )
        )
    }

    /**
     * Same rules as getMoneyTransferReport: page is sent only without dates, and setting just one
     * date makes !! throw.
     */
    fun getMoneyTransferCh3Report(from : String? = null, to : String? = null,page : Int){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (
                        if(from == null && to == null )
                            mApiSocket.getmoneytransfer_ch3report(page)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        else
                            mApiSocket.getMoneyTransferch3Report(from!!,to!!)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                        )
                        .subscribe(
                                MoneyTransferCh3ReportSuccessConsumer(this),
                                MoneyTransferCh3ReportErrorConsumer(this)
                        )
        )
    }

    /**
     * Disposing the composite cancels every pending request made through the request methods.
     * Their consumers never run, so they neither hide progress nor call back. Clearing
     * requestListener also silences Single-based calls that are still running. The next request
     * method creates a new composite.
     */
    fun disposeAll(){
            disposable?.dispose()
            disposable = null
            requestListener = null
    }


    /**
     * The returned Single is cold: nothing is sent until it is subscribed. The doOn hooks run
     * before the subscriber's own callbacks, on a fresh thread per subscription. These Single
     * methods are named apart from the request methods above that take the same parameters and
     * send at once.
     */
    fun doLoginSingle(id:String,password:String): Single<LoginPojo> {
        // No progress is shown here, yet the hooks post a hide. No observeOn follows subscribeOn,
        // so the hooks, and any requestListener call they make, run on the new worker thread and
        // not the main thread.
        return Single.fromCallable(DoLoginCallable(id,password))
            .subscribeOn(Schedulers.newThread())
            .doOnError(DoLoginErrorConsumer(this))
            .doOnSuccess(DoLoginSuccessConsumer(this))
    }

    /**
     * Uses the same DthRecharge consumers as doDTHRecharge, but as hooks on the worker thread. The
     * subscriber then receives the same MessagePojo after the hook has reported it with code 505.
     */
    fun doDTHRechargeSingle(dthRechargeRequest: DTHRequest):Single<MessagePojo>{
        return Single.fromCallable(DthRechargeCallable(dthRechargeRequest))
            .subscribeOn(Schedulers.newThread())
            .doOnError(DthRechargeErrorConsumer(this))
            .doOnSuccess(DthRechargeSuccessConsumer(this))
    }

    /**
     * Told apart from the request method by parameter types. For example, changePassword("id",
     * "pw", 0) returns this Single, while changePassword(0, "old", "new") sends at once.
     */
    fun changePassword(id: String,password: String,firstTime:Int): Single<ResponseBody> {
        return Single.fromCallable(ChangePasswordCallable(id,password,firstTime))
            .subscribeOn(Schedulers.newThread())
            .doOnError(ChangePasswordErrorConsumer(this,firstTime))
            .doOnSuccess(ChangePasswordSuccessConsumer(this,firstTime))
    }

    /**
     * Both hooks call the listener, so a subscriber that also handles the result sees it twice:
     * once through the listener and once through the Single.
     */
    fun doElectricRecharge(requestObj: ElectricRechargeRequest,listener:((Boolean,MessagePojo?)->Unit)): Single<MessagePojo> {
        return Single.fromCallable(ElectricRechargeCallable(requestObj))
            .subscribeOn(Schedulers.newThread())
            .doOnError(ElectricRechargeErrorConsumer(this,listener))
            .doOnSuccess(ElectricRechargeSuccessConsumer(this,listener))
    }

    /**
     * Add Beneficiary Starts
     */
    fun add_beneficiarySingle(addbeneficiaryRequest: Addbeneficiary): Single<AddbeneficiaryStatus> {
        // The hooks report through requestListener, with code 505 on success or the error rules of
        // AddBeneficiaryErrorConsumer, before the subscriber gets the status.
        return Single
            .fromCallable(AddBeneficiaryCallable(addbeneficiaryRequest))
            .subscribeOn(Schedulers.newThread())
            .doOnError(AddBeneficiaryErrorConsumer(this))
            .doOnSuccess(AddBeneficiarySuccessConsumer(this))
    }
    /**
     * Add Beneficiary Ends
     */

    /**
     * Add Money Channel 3 Starts
     */
    fun add_moneych3Single(addMoneyCH3Request: AddMoneyCh3): Single<AddMoneyCh3Status>{
        // Same shape as add_beneficiarySingle, with the send-money-C3 key in its hooks.
        return Single
            .fromCallable(AddMoneyCh3Callable(addMoneyCH3Request))
            .subscribeOn(Schedulers.newThread())
            .doOnError(AddMoneyCh3ErrorConsumer(this))
            .doOnSuccess(AddMoneyCh3SuccessConsumer(this))
    }
    /**
     * Add Money Channel 3 Ends
     */

    /**
     * Login Consumer Class
     */
    private class DoLoginErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable>{
        /**
         * Runs on the main thread after doLogin's observeOn, or on the worker thread as a
         * doLoginSingle hook. That is why every UI step here is posted with runOnUiThread.
         */
        override fun accept(e: Throwable) {
            // Posted before any toast, so the hide is queued ahead of the message on the UI
            // thread.
            builder.activity.runOnUiThread(DoLoginErrorHideProgress(this))
            Log.e("LoginActivity",e.toString())
            // Branch order matters only for toasts, which are posted to the UI thread like the
            // hide. No-network and timeout failures show a toast and reach the listener only
            // through the final call.
            if(e is NoNetworkException){
                builder.activity.runOnUiThread { KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000) }
            }else if(e is HttpException){
                if (builder.requestListener!=null) {
                    // The HTTP status becomes the code, and the exception itself is the payload,
                    // so the listener can read the error body.
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), DO_LOGIN_URL, e)
                }
            }else if(e is SocketTimeoutException){
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000) }

            }else {
                // Only failures that are not no-network, HTTP or timeout errors print a stack
                // trace.
                e.printStackTrace()
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000) }
            }
            // Every failure but an HTTP error ends with this call tagged RESPONSE_OTHER, so each
            // failure reaches the listener once.
            if (e !is HttpException && builder.requestListener!=null)
            builder.requestListener!!.onNetworkRequestCompleted(RESPONSE_OTHER, DO_LOGIN_URL,e)
        }
    }

    /**
     * Reads builder.activity when it runs, not when it is posted, so it hides progress on
     * whichever activity is current at that moment.
     */
    private class DoLoginErrorHideProgress(private val consumer: DoLoginErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    private class DoLoginSuccessConsumer(val builder: NetworkBuilder) : Consumer<LoginPojo>{
        /**
         * The hide is posted, but the listener is called directly on the thread that runs accept.
         */
        override fun accept(user: LoginPojo) {
            builder.activity.runOnUiThread(DoLoginSuccessHideProgress(this))
            if (builder.requestListener!=null)
            builder.requestListener!!.onNetworkRequestCompleted(RESPONSE_SUCCESS, DO_LOGIN_URL,user)
        }
    }

    private class DoLoginSuccessHideProgress(private val consumer: DoLoginSuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Serves both doDTHRecharge, running on the main thread, and doDTHRechargeSingle, running on a
     * worker thread.
     */
    private class DthRechargeSuccessConsumer(val builder: NetworkBuilder) : Consumer<MessagePojo>{
        override fun accept(pojo: MessagePojo) {
            builder.activity.runOnUiThread(DthRechargeSuccessHideProgress(this))
            if (builder.requestListener!=null)
                // The key "dth_recharge" is used for all outcomes. The code tells them apart: 505
                // here, the HTTP status or 543 on failure.
                builder.requestListener!!.onNetworkRequestCompleted(505, "dth_recharge",pojo)
        }
    }

    private class DthRechargeSuccessHideProgress(private val consumer: DthRechargeSuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Follows the login error consumer, with its own timeout text and the fixed code 543 in place
     * of RESPONSE_OTHER.
     */
    private class DthRechargeErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(DthRechargeErrorHideProgress(this))
            Log.e("HomeActivity",e.toString())
            if(e is NoNetworkException){
                builder.activity.runOnUiThread { KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000) }
            }else if(e is HttpException){
                if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), "dth_recharge",
                        e)
            }else if(e is SocketTimeoutException){
                // A timeout gets a toast asking the user to wait, and the listener still receives
                // the 543 call below.
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Recharge is being processed. Please wait", Gravity.BOTTOM, 1000) }

            }else {
                e.printStackTrace()
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000) }
            }
            if (e !is HttpException && builder.requestListener!=null)
                // Every failure but an HTTP error ends with this 543 call, so each failure reaches
                // the listener once.
                builder.requestListener!!.onNetworkRequestCompleted(543, "dth_recharge",e)
        }
    }

    private class DthRechargeErrorHideProgress(private val consumer: DthRechargeErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }


    /**
     * The listener is always called here, even when requestListener is null, because it was
     * captured when the request started.
     */
    private class ElectricRechargeSuccessConsumer(val builder: NetworkBuilder,private val listener:((Boolean,MessagePojo?)->Unit)) : Consumer<MessagePojo>{
        override fun accept(pojo: MessagePojo) {
            builder.activity.runOnUiThread(ElectricRechargeSuccessHideProgress(this))
            // On the request-method path this runs on the main thread; as a doElectricRecharge
            // Single hook it runs on the worker thread.
            listener.invoke(true,pojo)
        }
    }

    private class ElectricRechargeSuccessHideProgress(private val consumer: ElectricRechargeSuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Every failure kind ends in a single listener call with (false, null), so the listener cannot
     * see the HTTP status or the exception.
     */
    private class ElectricRechargeErrorConsumer(val builder: NetworkBuilder,private val listener:((Boolean,MessagePojo?)->Unit)) : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(ElectricRechargeErrorHideProgress(this))
            Log.e("HomeActivity",e.toString())
            if(e is NoNetworkException){
                builder.activity.runOnUiThread { KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000) }
            }else if(e is HttpException){
                listener.invoke(false,null)
            }else if(e is SocketTimeoutException){
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000) }

            }else {
                e.printStackTrace()
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000) }
            }
                // Runs for every failure kind but HTTP, whose branch has told the listener, so the
                // listener ends with one (false, null).
                if (e !is HttpException) listener.invoke(false,null)
        }
    }

    private class ElectricRechargeErrorHideProgress(private val consumer: ElectricRechargeErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Add Beneficiary Consumer Starts Here
     */

    private class AddBeneficiarySuccessConsumer(val builder: NetworkBuilder): Consumer<AddbeneficiaryStatus>{
        /**
         * RxJava 2 never passes null to a consumer, so status!! cannot throw here despite the
         * nullable parameter.
         */
        override fun accept(status: AddbeneficiaryStatus?) {
            builder.activity.runOnUiThread(AddBeneficiarySuccessHideProgress(this))
            if (builder.requestListener!=null)
            builder.requestListener!!.onNetworkRequestCompleted(505, "api/agent/register-beneficiery-ch2", status!!)
        }
    }

    private class AddBeneficiarySuccessHideProgress(private val consumer: AddBeneficiarySuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * The no-network test comes first here, but each failure kind still gets the same toast or
     * call as in the login error consumer.
     */
    private class AddBeneficiaryErrorConsumer(val builder: NetworkBuilder): Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(AddBeneficiaryErrorHideProgress(this))
            Log.e("add account", e.toString())
            if (e !is NoNetworkException){
                if (e is HttpException){
                     if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), "api/agent/register-beneficiery-ch2", e)
                }else if(e is SocketTimeoutException){
                    builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000) }

                }else{
                    e.printStackTrace()
                    builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Something went wrong please try again later",
                        Gravity.BOTTOM, 1000) }
                }
            }else{
                builder.activity.runOnUiThread { KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000) }
            }
            if (e !is HttpException && builder.requestListener!=null)
            // Reached on every failure path but the HTTP one, which has had its status-code call
            // above, so listeners get one callback for each failure.
            builder.requestListener!!.onNetworkRequestCompleted(543, "api/agent/register-beneficiery-ch2",e)
        }
    }

    private class AddBeneficiaryErrorHideProgress(private val consumer: AddBeneficiaryErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Add Beneficiary Consumer Ends Here
     */

    /**
     * Add money Channel Consumer start
     */

    private class AddMoneyCh3SuccessConsumer(val builder: NetworkBuilder): Consumer<AddMoneyCh3Status>{
        /**
         * Same pattern as AddBeneficiarySuccessConsumer, under the key "api/agent/send-money-C3".
         */
        override fun accept(status: AddMoneyCh3Status?) {
            builder.activity.runOnUiThread(AddMoneyCh3SuccessHideProgress(this))
            if (builder.requestListener!=null)
            builder.requestListener!!.onNetworkRequestCompleted(505, "api/agent/send-money-C3", status!!)
        }
    }

    private class AddMoneyCh3SuccessHideProgress(private val consumer: AddMoneyCh3SuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Mirrors AddBeneficiaryErrorConsumer: the HTTP status on HTTP errors, a toast and then code
     * 543 for everything else.
     */
    private class AddMoneyCh3ErrorConsumer(val builder: NetworkBuilder): Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(AddMoneyCh3ErrorHideProgress(this))
            Log.e("add account", e.toString())
            if (e !is NoNetworkException){
                if (e is HttpException){
                        if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), "api/agent/send-money-C3", e)
                }else if(e is SocketTimeoutException){
                    builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000) }

                }else{
                    e.printStackTrace()
                    builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Something went wrong please try again later",
                        Gravity.BOTTOM, 1000) }
                }
            }else{
                builder.activity.runOnUiThread { KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000) }
            }
            if (e !is HttpException && builder.requestListener!=null)
            // Reached on every failure path but the HTTP one, which has had its status-code call
            // above, so listeners get one callback for each failure.
            builder.requestListener!!.onNetworkRequestCompleted(543, "api/agent/send-money-C3",e)
        }
    }

    private class AddMoneyCh3ErrorHideProgress(private val consumer: AddMoneyCh3ErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Add Money Channel Consumer Ends
     */

    private class ChangePasswordSuccessHideProgress(private val consumer: ChangePasswordSuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    private class ChangePasswordErrorHideProgress(private val consumer: ChangePasswordErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    /**
     * Typed as Consumer of Any so that one class serves both the changePassword request method and
     * the Single of ResponseBody; Rx accepts a consumer of any supertype of the element type.
     */
    private class ChangePasswordSuccessConsumer(val builder: NetworkBuilder,private val firstTime:Int) : Consumer<Any>{
        override fun accept(res: Any) {
            builder.activity.runOnUiThread(ChangePasswordSuccessHideProgress(this))
            if (builder.requestListener!=null)
                // Code 505 with the key chosen by firstTime. For example, firstTime 0 reports
                // under "api/hard-reset-agent".
                builder.requestListener!!.onNetworkRequestCompleted(505, if(firstTime==0) "api/hard-reset-agent" else "api/agent/check-password",res)
        }
    }

    /**
     * firstTime decides the key on every branch, so callers with firstTime 0 get all outcomes
     * under "api/hard-reset-agent".
     */
    private class ChangePasswordErrorConsumer(val builder: NetworkBuilder,private val firstTime:Int) : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(ChangePasswordErrorHideProgress(this))
            Log.e("HomeActivity",e.toString())
            if(e is NoNetworkException){
                builder.activity.runOnUiThread { KToast.warningToast(builder.activity,"No network connection",Gravity.BOTTOM,1000) }
            }else if(e is HttpException){
                if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), if(firstTime==0) "api/hard-reset-agent" else "api/agent/check-password",e)
            }else if(e is SocketTimeoutException){
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000) }
            }else{
                e.printStackTrace()
                builder.activity.runOnUiThread { KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000) }
            }
            if (e !is HttpException && builder.requestListener!=null)
                // Reached on every failure but an HTTP error, which has had its status-code call,
                // with the same endpoint choice driven by firstTime.
                builder.requestListener!!.onNetworkRequestCompleted(543, if(firstTime==0) "api/hard-reset-agent" else "api/agent/check-password",e)
        }
    }

    /**
     * The Callables of the Single methods above. Each sends its request through this builder's
     * socket and waits for the answer on the Single's worker thread.
     */
    private inner class DoLoginCallable(private val id: String, private val password: String) : Callable<LoginPojo> {
        /**
         * Sends id and password unchanged. blockingFirst holds the Single's worker thread until
         * the first response arrives; an error is rethrown, which fails the Single and reaches
         * doOnError.
         */
        override fun call(): LoginPojo = mApiSocket.doLogin(id, password).blockingFirst()
    }

    private inner class DthRechargeCallable(private val request: DTHRequest) : Callable<MessagePojo> {
        /**
         * The DTHRequest is sent unchanged, and the call blocks for the first response.
         */
        override fun call(): MessagePojo = mApiSocket.doDTHRecharge(request).blockingFirst()
    }

    /**
     * As in changePassword(firstTime, ...) above, id goes where the current password goes. The
     * answer is handed on as its text.
     */
    private inner class ChangePasswordCallable(private val id: String, private val password: String, private val firstTime: Int) : Callable<ResponseBody> {
        /**
         * With firstTime 0, the first-time reply is wrapped as it is. Otherwise a
         * ChangePasswordPojo is built with password as both new-password fields, and the reply is
         * turned into JSON text by a fresh Jackson ObjectMapper. The null media type leaves the
         * body untyped.
         */
        override fun call(): ResponseBody = ResponseBody.create(null,
            if (firstTime == 0) mApiSocket.changePasswordFirstTime(id, password).blockingFirst()
            else ObjectMapper().writeValueAsString(mApiSocket.changePassword(ChangePasswordPojo(Password(id, password, password))).blockingFirst()))
    }

    private inner class ElectricRechargeCallable(private val request: ElectricRechargeRequest) : Callable<MessagePojo> {
        /**
         * Reads consumer and amount from the request object and passes them in the order
         * rechargeElectricity expects.
         */
        override fun call(): MessagePojo = mApiSocket.rechargeElectricity(request.consumer, request.amount).blockingFirst()
    }

    private inner class AddBeneficiaryCallable(private val request: Addbeneficiary) : Callable<AddbeneficiaryStatus> {
        /**
         * The Addbeneficiary request is forwarded unchanged, blocking for the first status.
         */
        override fun call(): AddbeneficiaryStatus = mApiSocket.add_beneficiary(request).blockingFirst()
    }

    private inner class AddMoneyCh3Callable(private val request: AddMoneyCh3) : Callable<AddMoneyCh3Status> {
        /**
         * The AddMoneyCh3 request is forwarded unchanged, blocking for the first status.
         */
        override fun call(): AddMoneyCh3Status = mApiSocket.add_moneych3(request).blockingFirst()
    }

    //-----------------------singleton Pattern---------------------
    companion object : SingletonHolder<NetworkBuilder>(::NetworkBuilder) {
        /**
         * The companion may call the private constructor, so this reference and the shared
         * instance that getInstance() hands out are the only ways to create instances. Each call
         * yields a new builder, not the shared one.
         */
        private val NetworkBuilderFactory = ::NetworkBuilder

        // Used by the login consumers above: the login path as key, and the code every failure
        // ends with, as in the other error consumers.
        private val DO_LOGIN_URL = Constants.P_LOGIN
        private val RESPONSE_OTHER = Constants.RESPONSE_INTERNET_UNAVAILABLE

        /**
         * The returned builder has its activity and socket ready, but requestListener stays null
         * until a caller sets it.
         */
        fun getNetworkBuilderInstance(activity: FragmentActivity): NetworkBuilder{
            val builder = NetworkBuilderFactory()
            // setActivity must run before the builder is handed out, because every request method
            // reads mApiSocket and activity.
            builder.setActivity(activity)
            return builder
        }
    }
    //-----------------------singleton Pattern---------------------
}
