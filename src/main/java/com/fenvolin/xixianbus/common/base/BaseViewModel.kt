/*
 * Base view model that reports loading state to its screen through LiveData and collects Rx
 * subscriptions so they are disposed together when the view model is cleared.
 */
package com.fenvolin.xixianbus.common.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.dialog.lifecycle.ContextInitializer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(mApplication: Application) : AndroidViewModel(mApplication), LifecycleObserver, ContextInitializer {

    open var disposables: CompositeDisposable? = CompositeDisposable()
    val appContext: Application = mApplication
    val tag: String = this.javaClass.simpleName

    /** true asks the screen to show its loading dialog, false to hide it (BaseBindingActivity observes). */
    val loadingDialog = MutableLiveData<Boolean>()

    /**
     * postValue lets these be called from background threads; observers receive the value later on
     * the main thread.
     */
    fun showLoading() = loadingDialog.postValue(true)

    fun hideLoading() = loadingDialog.postValue(false)

    /**
     * A null composite is recreated before adding, while a null disposable throws at the !!.
     */
    open fun addDisposable(disposable: Disposable?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable!!)
    }

    open fun onHideLoadingRequested() {
        hideLoadingDialog(appContext)
    }

    open fun hideLoadingDialog(context: Context) {
        attachContext(context)
    }

    override fun attachContext(context: Context) = ContextInitializer.DefaultImpls.attachContext(this, context)

    override fun onCleared() {
        super.onCleared()
        // Disposes every collected subscription; anything added afterwards is disposed at once by
        // the already disposed composite.
        disposables?.dispose()
    }

}
