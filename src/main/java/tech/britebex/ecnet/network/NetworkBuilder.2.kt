package tech.britebex.ecnet.network

import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.app.FragmentActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

import java.util.concurrent.TimeUnit

import tech.britebex.ecnet.dbmanage.queryFirst
import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.errorUi
import tech.britebex.ecnet.extensions.networkSuccess
import tech.britebex.ecnet.extensions.showProgress
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.models.AddMoneyCh3
import tech.britebex.ecnet.network.models.Addbeneficiary
import tech.britebex.ecnet.network.models.ChangePasswordPojo
import tech.britebex.ecnet.network.models.DTHRequest
import tech.britebex.ecnet.network.models.DisputeRequest
import tech.britebex.ecnet.network.models.FundRequestModel
import tech.britebex.ecnet.network.models.FundRequestTransactionPojo
import tech.britebex.ecnet.network.models.LoginRealmModel
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.MobileReport
import tech.britebex.ecnet.network.models.NewsPojo
import tech.britebex.ecnet.network.models.RechargeRequest
import tech.britebex.ecnet.network.models.RemitterSearch
import tech.britebex.ecnet.network.models.SendMoney
import tech.britebex.ecnet.network.models.SendMoneyStatus
import tech.britebex.ecnet.network.models.VerifyAccount
import tech.britebex.ecnet.singleton.SingletonHolder

/**
 * Process-wide singleton that turns each ApiSocket call into an Rx subscription. Results reach the
 * current activity through networkSuccess(key, body) or a caller's lambda, and failures reach
 * activity.errorUi. setActivity must run before any request method, because activity and
 * mApiSocket are lateinit and throw UninitializedPropertyAccessException when read unset.
 */
class NetworkBuilder private constructor(){
    //-----------------------singleton Pattern---------------------
    companion object : SingletonHolder<NetworkBuilder>(::NetworkBuilder)
    //-----------------------singleton Pattern---------------------

    private var disposable : CompositeDisposable? = null
    /**
     * Built in setActivity, not in the constructor, because the connectivity check inside it needs
     * the activity.
     */
    private lateinit var mApiSocket: ApiSocket
    /**
     * Only stored and handed back by getListener; none of the request methods here call it.
     * disposeAll clears it.
     */
    private var requestListener: OnNetworkResponseListener? = null
    /**
     * All UI callbacks and the connectivity check go through the most recently set activity,
     * whichever screen started the request.
     */
    private lateinit var activity: FragmentActivity

    fun setRequestListener(requestListener: OnNetworkResponseListener) {
        this.requestListener = requestListener
    }

    /**
     * Rebuilds the ApiSocket on every call, which also re-reads the stored login token. Calling
     * this again after a login is what makes later requests send the new token.
     */
    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
        mApiSocket = getApiSocket()
    }

    fun getListener() = requestListener

    fun getActivity(): FragmentActivity = activity

    /**
     * Interceptors run in the order they are added: logging sees the request before the
     * Authorization header and connectivity check are applied.
     */
    private fun getApiSocket(): ApiSocket {
        val interceptor = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines, with method, URL, status code and body
        // size; headers and bodies are not logged.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        // Connect and read each time out after 30 seconds. retryOnConnectionFailure lets OkHttp
        // retry some failed connections on its own before an error reaches the subscriber.
        val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)

        // Read once, when the socket is built. The interceptor below keeps this value, so a token
        // stored later is not sent until setActivity runs again.
        val token = LoginRealmModel().queryFirst()
        client.addInterceptor {
            val request = it.request().newBuilder()
                    .addHeader("Authorization", "Bearer"+ token?.getToken()).build()

            // Checked on OkHttp's worker thread for every request. The thrown NoNetworkException
            // fails the call, and the RxJava2 adapter delivers it to the subscriber's error
            // handler, so it ends up in errorUi like any other failure.
            if(isNetworkConnected(activity)){
                it.proceed(request)
            }else{
                throw NoNetworkException()
            }
        }

        // Retrofit requires the base URL to end with "/" so ApiSocket's relative paths resolve
        // under it. Jackson converts JSON bodies, and the RxJava2 adapter lets ApiSocket methods
        // return Rx types.
        return Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client.build())
                .build()
                .create(ApiSocket::class.java)
    }

    /**
     * False when there is no active network. A network reported as connected can still fail to
     * reach the server; that case surfaces as a timeout or IO error instead.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }


    /**
     * Reports the wallet balance through the listener rather than networkSuccess, and shows no
     * progress. On failure the listener gets false with "0" as the balance, and errorUi is shown
     * as well.
     */
    fun getBalance(listener:(Boolean, String)->Unit) {
        // Lazy recreate of the shared container; every request method below repeats this step for
        // the same reason.
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.GetWalletBalance
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose { getBalance(listener) }
                        .subscribe(
                                { it ->
                                    run {
                                        // observeOn already delivers on the main thread, and
                                        // runOnUiThread runs its block immediately when called
                                        // from the UI thread.
                                        activity.runOnUiThread {
                                            listener(true, it.ewalletBalance)
                                        }

                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        activity.runOnUiThread {
                                            it.printStackTrace()
                                            listener(false, "0")
                                            activity.errorUi(it)
                                        }


                                    }
                                }
                        )
        )
    }

    /**
     * Progress is posted with runOnUiThread, so this and the other methods that do the same may be
     * called from any thread. The response is delivered as networkSuccess(APIs.GET_SERVICES,
     * body).
     */
    fun getServices(){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.GetServices
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_SERVICES, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    fun getCircles(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.GetCircles
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_CIRCLES, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * showProgress is called directly here, not through runOnUiThread, so this method is meant to
     * be called on the main thread.
     */
    fun getOperators(){
        activity.showProgress()

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.GetCircles
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_CIRCLES, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Same main-thread requirement as getOperators, since showProgress is called directly. Results
     * arrive under APIs.GET_OPERATORS.
     */
    fun getOperatorsOnly(){
        activity.showProgress()

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.GetOperators
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_OPERATORS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.DO_RECHARGE, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.DO_DTH_RECHARGE, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * The caller passes the bare username; a fixed suffix is appended before it is sent. The
     * Authorization header on this call carries whatever token was stored when setActivity last
     * ran.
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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.DO_LOGIN, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * The caller passes the number without the "91" prefix, which is added here. doRemitterSearch,
     * by contrast, sends its number unchanged.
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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.LOOKUP, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_OFFERS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    fun getDTHOperators(){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.GetDTHOperators
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_DTH_OPERATORS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Uses the unfiltered, page-only call when from, to and operator are all null. Otherwise from
     * and to are both required, and a missing one throws NullPointerException at the !!. A status
     * given alone with everything else null is ignored, and only the page is sent.
     */
    fun getDTHReport(from : String? = null, to : String? = null, operator : String? = null,status:String? = null, page : Int = 1){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_DTH_REPORT, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_DTH_OFFERS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Filters only when both from and to are set; otherwise just the page is sent and status is
     * dropped. page is a String here, default "1", unlike the Int pages elsewhere.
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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_CONSOLIDATED_REPORTS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Results arrive under the same key, APIs.GET_ALL_MOBILE_REPORTS, as getMobileReport and
     * getElectricityReport, so the receiver cannot tell these three calls apart by key.
     */
    fun getRecentMobileReport(){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getMobileReport()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_ALL_MOBILE_REPORTS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * The filtered call needs all four of from, to, operator and status. If any one is null, all
     * filters are dropped and only the page is sent. For example, a date range and operator with
     * status null returns the unfiltered page.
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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_ALL_MOBILE_REPORTS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Both dates null gives the unfiltered report. Exactly one null throws NullPointerException at
     * the !!.
     */
    fun getWalletReport(from : String? = null, to : String? = null){
        activity.runOnUiThread {
            activity.showProgress()
        }

        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (if(from == null && to == null) mApiSocket.getWalletReport
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                        else  mApiSocket.getWalletReport(from!!,to!!)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())

                        ).subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_WALLET_REPORTS, it)
                                    }

                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )

        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.UPDATE_MOBILE, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * firstTime == 0 uses currentPassword and newPassword, and both must be non-null. Any other
     * value uses request, which must be non-null. The result key has the mode appended: firstTime
     * 1 gives APIs.CHANGE_PASSWORD followed by "-1".
     */
    fun changePassword(firstTime : Int, currentPassword : String? = null, newPassword : String? = null, request : ChangePasswordPojo? = null){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (if(firstTime==0)
                    mApiSocket.changePasswordFirstTime(currentPassword!!,newPassword!!)
                else
                    mApiSocket.changePassword(request!!))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        // The receiver must match the suffixed key, not the bare
                                        // APIs.CHANGE_PASSWORD.
                                        activity.networkSuccess(APIs.CHANGE_PASSWORD+"-$firstTime", it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    fun getHelps(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getHelpData
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.HELP_DATA, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.SEARCH_NUMBER, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Same date rule as getWalletReport: both null lists all disputes, and exactly one null throws
     * at the !!.
     */
    fun getComplaints(from : String? = null, to : String? = null){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                (if(from==null&&to==null)
                    mApiSocket.getDisputes
                else mApiSocket.getDisputes(from!!,to!!))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_DISPUTES, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.REGISTER_DISPUTE, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }


    fun getDailyReport(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getDailyReport
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.DAILY_REPORT, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    fun getCurrencies(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getCurrencyDetail
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_CURRENCIES, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * The listener is only ever called with true, on success. Failures go to errorUi alone, and
     * the listener never hears of them. The other listener-based methods below, except getBalance,
     * follow the same rule.
     */
    fun fundRequest(request: FundRequestModel, listener: (Boolean, MessagePojo)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.fundRequest(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it -> run {listener(true, it) } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

    fun getFundRequestHistory(listener: (Boolean, ArrayList<FundRequestTransactionPojo>)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getFundRequestHistory
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it -> run {listener(true, it) } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

    /**
     * The direct showProgress call works when this runs on the UI thread. If that call throws, the
     * same call is posted to the UI thread instead.
     */
    fun getNews(listener: (Boolean, NewsPojo)->Unit){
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
                mApiSocket.getNews
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose{getNews(listener)}
                        .subscribe(
                                { it -> run {listener(true, it) } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

    fun getElectricity(listener: (Boolean, ArrayList<MobileReport>)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getElectricityHistory
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it -> run {listener(true, it) } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

    /**
     * The filtered call needs from, to and status; if any is null, only the page is sent. Results
     * share the APIs.GET_ALL_MOBILE_REPORTS key with the mobile report calls.
     */
    fun getElectricityReport(from : String? = null, to : String? = null,status:String? = null, page : Int = 1){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_ALL_MOBILE_REPORTS, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * ApiSocket.rechargeElectricity takes the consumer first and the amount second, the opposite
     * of this method's parameter order.
     */
    fun doElectricRecharge(amount: String, consumer: String, listener: (Boolean, MessagePojo)->Unit){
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
                                { it -> run {listener(true, it) } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

    /**
     * Only the message field of the response reaches the listener.
     */
    fun getNotification(listener: (Boolean, String)->Unit){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getNotification
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it -> run {listener(true, it.message) } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

    fun getMoneyTransferfirstLoad(){
        activity.runOnUiThread {
            activity.showProgress()
        }
        if(disposable==null || disposable!!.isDisposed)
            disposable = CompositeDisposable()

        disposable!!.add(
                mApiSocket.getmoneytransferfirstload
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { it ->
                                    run {
                                        activity.networkSuccess(APIs.GET_MONEY_TRANSFER, it)


                                    } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

    /**
     * page is sent only on the unfiltered path. When from and to are given, the page argument is
     * not used.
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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_ALL_MONEY_TRANSFER_MODEL, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * The mobile number is sent unchanged; no prefix is added here, unlike lookUp.
     */
    fun doRemitterSearch(mobile: String, listener: (Boolean, RemitterSearch)->Unit){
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
                                { it -> run {listener(true, it) } },
                                { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_BANK_LIST, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.VERIFY_ACCOUNT, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }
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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.ADD_BENEFICIARY, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }


    fun sendmoney(request: SendMoney, listener: (Boolean, SendMoneyStatus)->Unit){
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
                                    { it -> run {listener(true, it) } },
                                    { it: Throwable -> run { it.printStackTrace(); activity.errorUi(it) } }
                            )
            )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.CH3_BANK_LIST, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.ADD_MONEYCH3, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Same rules as getMoneyTransferReport: page is used only when both dates are null, and
     * exactly one null date throws at the !!.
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
                                { it->
                                    run {
                                        activity.networkSuccess(APIs.GET_MONEY_TRANSFER_CH3_REPORT, it)
                                    }
                                },
                                { it: Throwable ->
                                    run {
                                        it.printStackTrace()
                                        activity.errorUi(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Cancels every in-flight request and drops the listener. activity and mApiSocket are kept, so
     * the next request method still works and creates a fresh container.
     */
    fun disposeAll(){
            disposable?.dispose()
            // Nulling the field lets the next request build a new container rather than reuse the
            // disposed one.
            disposable = null
            requestListener = null
    }


}
