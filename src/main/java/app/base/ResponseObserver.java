/*
 * An RxJava observer that routes each emission or error of an API call into the abstract onSuccess
 * and onFailure callbacks that subclasses implement. onSubscribe passes the subscription to the
 * optional view model. onNext chooses the success test by the runtime type of the response, and
 * onError reports the throwable's message with an empty code. The failure callback is never given
 * null: a missing code or message becomes an empty string on every path.
 */
package app.base;

import com.fenvolin.xixianbus.code.DigitalRMBApiResponse;
import com.fenvolin.xixianbus.common.network.ApiResponse;
import com.fenvolin.xixianbus.common.base.BaseViewModel;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns each API response into exactly one onSuccess or onFailure call, tying its subscription to
 * the view model. It reads both wrappers: the gateway's DigitalRMBApiResponse and the app
 * server's ApiResponse.
 */
public abstract class ResponseObserver<T> implements Observer<Object> {

    /**
     * May be null, in which case onSubscribe does not pass the Disposable on.
     */
    @Nullable
    public BaseViewModel viewModel;

    public ResponseObserver(@Nullable BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        if (viewModel != null) {
            viewModel.addDisposable(d);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(@NotNull Object response) {
        // ApiResponse is checked first, and any other object is cast to DigitalRMBApiResponse
        // below, so an emission of a third type throws ClassCastException.
        if (response instanceof ApiResponse) {
            ApiResponse<T> api = (ApiResponse<T>) response;
            ApiResponse.Msg apiMsg = api.getMsg();
            if (api.getSuccess()) {
                onSuccess(api.getData());
            } else {
                // A null Msg object and null fields inside it both become empty strings.
                String code = apiMsg == null || apiMsg.getCode() == null ? "" : apiMsg.getCode();
                String msg = apiMsg == null || apiMsg.getMessage() == null ? "" : apiMsg.getMessage();
                onFailure(code, msg);
            }
            return;
        }
        DigitalRMBApiResponse<T> t = (DigitalRMBApiResponse<T>) response;
        // "00000" marks a successful response
        if ("00000".equals(t.getCode())) {
            onSuccess(t.getData());
        } else {
            // Only an exact match with "00000" succeeds, so a null code fails too. Example: code
            // null with msg "timeout" reaches onFailure as ("", "timeout").
            String code = t.getCode();
            if (code == null) {
                code = "";
            }
            String msg = t.getMsg();
            if (msg == null) {
                msg = "";
            }
            onFailure(code, msg);
        }
    }

    @Override
    public void onError(@NotNull Throwable e) {
        // Stream and network errors carry no API code, so the code is always empty, and a
        // throwable with no message gives an empty message too.
        String message = e.getMessage();
        onFailure("", message == null ? "" : message);
    }

    /**
     * Nothing is done here because each result was already delivered through onNext or onError.
     */
    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(@Nullable T t);

    public abstract void onFailure(@NotNull String code, @NotNull String errorMessage);

}
