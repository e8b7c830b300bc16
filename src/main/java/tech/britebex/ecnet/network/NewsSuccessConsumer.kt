/*
 * Receives a NewsPojo, blocks the calling thread for 100 ms, hides progress directly or, if that
 * throws, through a UI-thread post, then calls the listener with true and the news.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.NewsPojo

internal class NewsSuccessConsumer(val builder: NetworkBuilder, val listener: (Boolean, NewsPojo?) -> Unit) : Consumer<NewsPojo> {

    @Throws(InterruptedException::class)
    override fun accept(news: NewsPojo) {
        Thread.sleep(100)
        try{
            builder.activity.hideProgress()
        }catch (e:Exception){
            builder.activity.runOnUiThread(NewsSuccessHideProgress(this))
        }
        listener.invoke(true, news)
    }
}
