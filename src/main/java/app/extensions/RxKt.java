/*
 * Wraps RxJava Single and Observable subscriptions in optional Kotlin callbacks and turns errors
 * into message strings. For streams of ApiResponse, each item's success flag chooses between
 * onSuccess with the data and onError with the response code and message. Where a BaseViewModel is
 * given, it receives the subscription's Disposable through addDisposable as soon as the
 * subscription starts. subscribeResponse and subscribeSingle instead return a Disposable for the
 * caller to manage. Each $default variant sets the arguments marked in its mask to null and then
 * delegates.
 */
package app.extensions;

import com.fenvolin.xixianbus.common.base.BaseViewModel;
import com.fenvolin.xixianbus.common.network.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RxKt {
   /**
    * Subscribes at once and returns the observer itself. That observer is not a Disposable, so
    * only the viewModel, if one was given, holds a handle to cancel the subscription.
    */
   @NotNull
   public static final <T> SingleObserver<T> subscribeData(@NotNull Single<T> $this$subscribeData,final @Nullable BaseViewModel viewModel, @Nullable final Function1<? super T, Unit> onSuccess, @Nullable final Function1<? super String, Unit> onError) {
      Intrinsics.checkNotNullParameter($this$subscribeData, "$this$subscribeData");
      SingleObserver<T> observer = new SingleObserver<T>() {
         @Override
         public void onSubscribe(@NotNull Disposable d) {
            Intrinsics.checkNotNullParameter(d, "d");
            if (viewModel != null) {
               viewModel.addDisposable(d);
            }

         }
         @Override
         public void onSuccess(T t) {
            if(onSuccess!=null){
               onSuccess.invoke(t);
            }

         }
         @Override
         public void onError(@NotNull Throwable e) {
            Intrinsics.checkNotNullParameter(e, "e");
            if (onError != null) {
               String message = e.getMessage() != null ? e.getMessage() : e.toString();
               // A Throwable with a null message falls back to its string form, so this check
               // passes and onError is called.
               Intrinsics.checkNotNull(message);
               onError.invoke(message);
            }

         }
      };
      $this$subscribeData.subscribe(observer);
      return observer;
   }

   /**
    * Mask bits 1, 2 and 4 stand for viewModel, onSuccess and onError; for example, mask 6 keeps
    * only the viewModel and drops both callbacks.
    */
   public static SingleObserver subscribeData$default(Single single, BaseViewModel viewModel, Function1 onSuccess, Function1 onError, int mask, Object handler) {
      if ((mask & 1) != 0) {
         viewModel = null;
      }

      if ((mask & 2) != 0) {
         onSuccess = null;
      }

      if ((mask & 4) != 0) {
         onError = null;
      }

      return subscribeData(single, viewModel, onSuccess, onError);
   }

   /**
    * Subscribes with two Consumers and returns the resulting Disposable, which nothing else holds;
    * completion of the stream is not observed.
    */
   @NotNull
   public static final <T> Disposable subscribeResponse(@NotNull Observable<ApiResponse<T>> $this$subscribeData, @Nullable final Function1<? super T, Unit> onSuccess, @Nullable final Function2<? super String, ? super String, Unit> onError) {
      Intrinsics.checkNotNullParameter($this$subscribeData, "$this$subscribeData");
      Disposable disposable = $this$subscribeData.subscribe(new Consumer<ApiResponse<T>>() {
         @Override
         public void accept(@NotNull ApiResponse<T> response) {
            // A delivered response is not necessarily a success. A failed one reaches onError with
            // its code and message, each replaced by "" when msg or that field is null.
            if(response.getSuccess()){
               Function1 callback = onSuccess;
               if(callback!=null){
                  callback.invoke(response.getData());
               }
            }else if(onError!=null){
               String code = response.getMsg()!=null && response.getMsg().getCode()!=null ?response.getMsg().getCode() : "";
               String msg = response.getMsg() != null && response.getMsg().getMessage()!=null ?response.getMsg().getMessage() : "";
               onError.invoke(code,msg);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable it) {
            // Stream errors reach the same onError with an empty code in place of a server code.
            if (onError != null) {
               String message = it.getMessage() != null ? it.getMessage() : it.toString();
               // A Throwable without a message passes its string form to onError.
               Intrinsics.checkNotNull(message);
               onError.invoke("", message);
            }

         }
      });
      Intrinsics.checkNotNullExpressionValue(disposable, "subscribe({\n        if (…(\"\", it.message!!)\n    })");
      return disposable;
   }

   /**
    * Bit 1 drops onSuccess and bit 2 drops onError, both to null.
    */
   public static Disposable subscribeResponse$default(Observable observable, Function1 onSuccess, Function2 onError, int mask, Object handler) {
      if ((mask & 1) != 0) {
         onSuccess = null;
      }

      if ((mask & 2) != 0) {
         onError = null;
      }

      return subscribeResponse(observable, onSuccess, onError);
   }

   /**
    * Unlike subscribeData, this returns a DisposableSingleObserver, so the caller can cancel
    * through the returned object itself.
    */
   @NotNull
   public static final <T> DisposableSingleObserver<T> subscribeSingle(@NotNull Single<T> $this$subscribeData, @Nullable final Function1<? super T, Unit> onSuccess, @Nullable final Function1<? super String, Unit> onError) {
      Intrinsics.checkNotNullParameter($this$subscribeData, "$this$subscribeData");
      DisposableSingleObserver<T> observer = new DisposableSingleObserver<T>() {
         @Override
         public void onSuccess(T t) {
            if (onSuccess != null) {
               onSuccess.invoke(t);
            }

         }
         @Override
         public void onError(@NotNull Throwable e) {
            Intrinsics.checkNotNullParameter(e, "e");
            if (onError != null) {
              // A missing message falls back to the exception's toString.
              String message = e.getMessage() != null ? e.getMessage() : e.toString();
               Intrinsics.checkNotNull(message);
               onError.invoke(message);
            }

         }
      };
      $this$subscribeData.subscribe(observer);
      return observer;
   }

   /**
    * Bit 1 stands for onSuccess and bit 2 for onError.
    */
   public static DisposableSingleObserver subscribeSingle$default(Single single, Function1 onSuccess, Function1 onError, int mask, Object handler) {
      if ((mask & 1) != 0) {
         onSuccess = null;
      }

      if ((mask & 2) != 0) {
         onError = null;
      }

      return subscribeSingle(single, onSuccess, onError);
   }

   /**
    * Routes responses the same way as subscribeResponse, but uses a full Observer and returns
    * nothing, so the viewModel is the only holder of the Disposable.
    */
   public static final <T> void subscribeResponseWithObserver(@NotNull Observable<ApiResponse<T>> $this$subscribeData,final @Nullable BaseViewModel viewModel, @Nullable final Function1<? super T, Unit> onSuccess, @Nullable final Function2<? super String, ? super String, Unit> onError) {
      Intrinsics.checkNotNullParameter($this$subscribeData, "$this$subscribeData");
      $this$subscribeData.subscribe(new Observer<ApiResponse<T>>() {
         @Override
         public void onSubscribe(@NotNull Disposable d) {
            Intrinsics.checkNotNullParameter(d, "d");
            if (viewModel != null) {
               viewModel.addDisposable(d);
            }

         }
         @Override
         public void onNext(@NotNull ApiResponse<T> t) {
            Intrinsics.checkNotNullParameter(t, "t");
            if(t.getSuccess()){
               Function1 callback = onSuccess;
               if(callback!=null){
                  callback.invoke(t.getData());
               }
            }else if(onError!=null){
               String code = t.getMsg()!=null && t.getMsg().getCode()!=null ?t.getMsg().getCode() : "";
               String msg = t.getMsg() != null && t.getMsg().getMessage()!=null ?t.getMsg().getMessage() : "";
               onError.invoke(code,msg);
            }

         }
         @Override
         public void onError(@NotNull Throwable e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // Unlike the other helpers, this discards the exception's own message: onError always
            // gets an empty code and the fixed text below.
            if (onError != null) {
               onError.invoke("", "网络不给力,请稍后再试...");
            }

         }

         @Override
         public void onComplete() {

         }
      });
   }

   /**
    * Bits 1, 2 and 4 stand for viewModel, onSuccess and onError.
    */
   public static void subscribeResponseWithObserver$default(Observable observable, BaseViewModel viewModel, Function1 onSuccess, Function2 onError, int mask, Object handler) {
      if ((mask & 1) != 0) {
         viewModel = null;
      }

      if ((mask & 2) != 0) {
         onSuccess = null;
      }

      if ((mask & 4) != 0) {
         onError = null;
      }

      subscribeResponseWithObserver(observable, viewModel, onSuccess, onError);
   }
}
