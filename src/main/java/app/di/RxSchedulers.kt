/*
 * Moves the subscription of a stream onto the io scheduler and delivers its results on the Android
 * main thread. Callers apply a transformer with compose, once per stream.
 */
package app.di

import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Transformers for requests: the work runs on the io scheduler and the result arrives on the main
 * thread.
 */
object RxSchedulers {

    /**
     * subscribeOn affects the upstream subscription wherever it appears in the chain, while
     * observeOn moves only the steps after it to the main thread.
     */
    fun <T> compose(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same pair of schedulers for a Single, which emits one value or one error.
     */
    fun <T> composeSingle(): SingleTransformer<T, T> = SingleTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
