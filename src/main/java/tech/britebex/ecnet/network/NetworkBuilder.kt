package tech.britebex.ecnet.network

import android.app.Activity
import android.util.Log
import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.models.AddMoneyCh3Request
import tech.britebex.ecnet.network.models.AddMoneyCh3Status
import tech.britebex.ecnet.network.models.AddbeneficiaryRequest
import tech.britebex.ecnet.network.models.AddbeneficiaryStatus
import tech.britebex.ecnet.network.models.DthRechargeRequest
import tech.britebex.ecnet.network.models.ElectricRechargeRequest
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.User

open class NetworkBuilder private constructor(){

    /**
     * Assigned only by getNetworkBuilderInstance. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    /**
     * Optional. When null, results of the requestListener-based calls are dropped silently after
     * the progress view is hidden.
     */
    var requestListener:OnNetworkResponseListener?=null


    /**
     * The returned Single is cold: nothing is sent until it is subscribed. The doOn hooks run
     * before the subscriber's own callbacks, on a fresh thread per subscription.
     */
    fun doLogin(id:String,password:String): Single<User> {
        return Single.fromCallable(DoLoginCallable(id,password))
            .subscribeOn(Schedulers.newThread())
            .doOnError(DoLoginErrorConsumer(this))
            .doOnSuccess(DoLoginSuccessConsumer(this))
    }

    fun doDTHRecharge(dthRechargeRequest: DthRechargeRequest):Single<MessagePojo>{
        return Single.fromCallable(DthRechargeCallable(dthRechargeRequest))
            .subscribeOn(Schedulers.newThread())
            .doOnError(DthRechargeErrorConsumer(this))
            .doOnSuccess(DthRechargeSuccessConsumer(this))
    }

    /**
     * firstTime == 0 reports results under "api/hard-reset-agent"; any other value, including
     * negatives, reports under "api/agent/check-password".
     */
    fun changePassword(id: String,password: String,firstTime:Int): Single<ResponseBody> {
        return Single.fromCallable(ChangePasswordCallable(id,password,firstTime))
            .subscribeOn(Schedulers.newThread())
            .doOnError(ChangePasswordErrorConsumer(this,firstTime))
            .doOnSuccess(ChangePasswordSuccessConsumer(this,firstTime))
    }

    /**
     * The listener replaces requestListener for this call. It receives (true, pojo) on success and
     * (false, null) on failure.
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
    fun add_beneficiary(addbeneficiaryRequest: AddbeneficiaryRequest): Single<AddbeneficiaryStatus> {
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
    fun add_moneych3(addMoneyCH3Request: AddMoneyCh3Request): Single<AddMoneyCh3Status>{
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
        override fun accept(e: Throwable) {
            // The consumer runs on the newThread worker, so hiding the progress view is posted to
            // the UI thread. That post may run after the listener calls below.
            builder.activity.runOnUiThread(DoLoginErrorHideProgress(this))
            Log.e("LoginActivity",e.toString())
            // Branch order matters only for toasts. No-network and timeout failures show a toast
            // and reach the listener only through the final call.
            if(e is NoNetworkException){
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }else if(e is HttpException){
                if (builder.requestListener!=null) {
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), DO_LOGIN_URL, e)
                }
            }else if(e is SocketTimeoutException){
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)

            }else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000)
            }
            // Every failure ends with this call tagged RESPONSE_OTHER, so an HTTP error reaches
            // the listener twice: first with its status code, then with RESPONSE_OTHER.
            if (builder.requestListener!=null)
            builder.requestListener!!.onNetworkRequestCompleted(RESPONSE_OTHER, DO_LOGIN_URL,e)
        }
    }

    /**
     * Holds the consumer only to reach its builder's activity from the UI thread.
     */
    private class DoLoginErrorHideProgress(private val consumer: DoLoginErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    private class DoLoginSuccessConsumer(val builder: NetworkBuilder) : Consumer<User>{
        override fun accept(user: User) {
            // Posted because this consumer runs on the worker thread; the listener may be notified
            // before the progress view is hidden.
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

    private class DthRechargeSuccessConsumer(val builder: NetworkBuilder) : Consumer<MessagePojo>{
        override fun accept(pojo: MessagePojo) {
            builder.activity.runOnUiThread(DthRechargeSuccessHideProgress(this))
            if (builder.requestListener!=null)
                // Success is tagged with 505 here, not RESPONSE_SUCCESS; listeners tell calls
                // apart by the "dth_recharge" key.
                builder.requestListener!!.onNetworkRequestCompleted(505, "dth_recharge",pojo)
        }
    }

    private class DthRechargeSuccessHideProgress(private val consumer: DthRechargeSuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    private class DthRechargeErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(DthRechargeErrorHideProgress(this))
            Log.e("HomeActivity",e.toString())
            if(e is NoNetworkException){
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }else if(e is HttpException){
                if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), "dth_recharge",
                        e)
            }else if(e is SocketTimeoutException){
                // Timeout is treated as still in progress, not as failure, but the listener still
                // receives the 543 callback below.
                KToast.errorToast(builder.activity, "Recharge is being processed. Please wait", Gravity.BOTTOM, 1000)

            }else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000)
            }
            if (builder.requestListener!=null)
                // Every failure ends with this 543 call, so an HTTP error reaches the listener
                // twice: first with e.code(), then with 543.
                builder.requestListener!!.onNetworkRequestCompleted(543, "dth_recharge",e)
        }
    }

    private class DthRechargeErrorHideProgress(private val consumer: DthRechargeErrorConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }


    private class ElectricRechargeSuccessConsumer(val builder: NetworkBuilder,private val listener:((Boolean,MessagePojo?)->Unit)) : Consumer<MessagePojo>{
        override fun accept(pojo: MessagePojo) {
            builder.activity.runOnUiThread(ElectricRechargeSuccessHideProgress(this))
            listener.invoke(true,pojo)
        }
    }

    private class ElectricRechargeSuccessHideProgress(private val consumer: ElectricRechargeSuccessConsumer) : Runnable{
        override fun run() {
            consumer.builder.activity.hideProgress()
        }
    }

    private class ElectricRechargeErrorConsumer(val builder: NetworkBuilder,private val listener:((Boolean,MessagePojo?)->Unit)) : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(ElectricRechargeErrorHideProgress(this))
            Log.e("HomeActivity",e.toString())
            if(e is NoNetworkException){
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }else if(e is HttpException){
                listener.invoke(false,null)
            }else if(e is SocketTimeoutException){
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)

            }else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000)
            }
                // Runs for every failure kind, so the listener always ends with (false, null),
                // including after the HTTP branch.
                listener.invoke(false,null)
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
         * The parameter is nullable to match Consumer, but RxJava 2 Singles never emit null, so
         * the !! below does not throw for emitted values.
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

    private class AddBeneficiaryErrorConsumer(val builder: NetworkBuilder): Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(AddBeneficiaryErrorHideProgress(this))
            Log.e("add account", e.toString())
            // Same classification as the other error consumers, written with the no-network test
            // first.
            if (e !is NoNetworkException){
                if (e is HttpException){
                     if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), "api/agent/register-beneficiery-ch2", e)
                }else if(e is SocketTimeoutException){
                    KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)

                }else{
                    e.printStackTrace()
                    KToast.errorToast(builder.activity, "Something went wrong please try again later",
                        Gravity.BOTTOM, 1000)
                }
            }else{
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            if (builder.requestListener!=null)
            // Reached on every failure path, including after the HTTP-code call above, so
            // listeners must expect a second, 543-tagged callback.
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
         * The parameter is nullable to match Consumer, but RxJava 2 Singles never emit null, so
         * the !! below does not throw for emitted values.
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

    private class AddMoneyCh3ErrorConsumer(val builder: NetworkBuilder): Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(AddMoneyCh3ErrorHideProgress(this))
            Log.e("add account", e.toString())
            if (e !is NoNetworkException){
                if (e is HttpException){
                        if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), "api/agent/send-money-C3", e)
                }else if(e is SocketTimeoutException){
                    KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)

                }else{
                    e.printStackTrace()
                    KToast.errorToast(builder.activity, "Something went wrong please try again later",
                        Gravity.BOTTOM, 1000)
                }
            }else{
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            if (builder.requestListener!=null)
            // Reached on every failure path, including after the HTTP-code call above, so
            // listeners must expect a second, 543-tagged callback.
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

    private class ChangePasswordSuccessConsumer(val builder: NetworkBuilder,private val firstTime:Int) : Consumer<Any>{
        override fun accept(res: Any) {
            builder.activity.runOnUiThread(ChangePasswordSuccessHideProgress(this))
            if (builder.requestListener!=null)
                // Success uses the same endpoint key as the error path so the listener can match
                // it to the request.
                builder.requestListener!!.onNetworkRequestCompleted(505, if(firstTime==0) "api/hard-reset-agent" else "api/agent/check-password",res)
        }
    }

    private class ChangePasswordErrorConsumer(val builder: NetworkBuilder,private val firstTime:Int) : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            builder.activity.runOnUiThread(ChangePasswordErrorHideProgress(this))
            Log.e("HomeActivity",e.toString())
            if(e is NoNetworkException){
                KToast.warningToast(builder.activity,"No network connection",Gravity.BOTTOM,1000)
            }else if(e is HttpException){
                if (builder.requestListener!=null)
                    builder.requestListener!!.onNetworkRequestCompleted(e.code(), if(firstTime==0) "api/hard-reset-agent" else "api/agent/check-password",e)
            }else if(e is SocketTimeoutException){
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            }else{
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000)
            }
            if (builder.requestListener!=null)
                // Reached on every failure, including after the HTTP-code call, with the same
                // endpoint choice driven by firstTime.
                builder.requestListener!!.onNetworkRequestCompleted(543, if(firstTime==0) "api/hard-reset-agent" else "api/agent/check-password",e)
        }
    }

    companion object {
        /**
         * The companion may call the private constructor, so this reference is the only way to
         * create instances. Each call yields a new builder, not a shared one.
         */
        private val NetworkBuilderFactory = ::NetworkBuilder

        /**
         * activity is lateinit, so this factory must set it before any request; every consumer
         * dereferences it.
         */
        fun getNetworkBuilderInstance(activity: Activity): NetworkBuilder{
            val builder = NetworkBuilderFactory()
            builder.activity = activity
            return builder
        }
    }
}
