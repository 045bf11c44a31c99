/*
 * Turns the server's wrapped result into a stream of its payload and maps its error codes onto
 * exception types, for use with compose on a Retrofit observable. A positive retType emits the
 * data; any other value turns the ret list into an error whose message RxSubscribe later splits on
 * ::. The transformer also runs the upstream, network call included, on the io scheduler and
 * delivers results on the Android main thread.
 */
package me.tallaro.android.bydeal.base.network;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.tallaro.android.bydeal.base.network.exception.ModulesFreeUseExpiredException;
import me.tallaro.android.bydeal.base.network.exception.SessionConfictException;
import me.tallaro.android.bydeal.base.network.exception.SessionTimeException;

/**
 * 快速封装服务器返回的结果
 *
 */
public class RxHelper {

    /**
     * 处理服务器返回消息
     */
    public static <T> ObservableTransformer<BaseType<T>, T> handleResult() {   //compose判断结果
        return new ObservableTransformer<BaseType<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseType<T>> httpResponseObservable) {
                return httpResponseObservable.flatMap(new Function<BaseType<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseType<T> tBaseType) {
                        // retType above zero counts as success; zero and negative values are
                        // failures.
                        if (tBaseType.getRetType() > 0) {
                            return createData(tBaseType.getData());
                        } else {
                            List<String> errorMsgList = tBaseType.getRet();
                            // Each entry is read as CODE::message, and the first entry with one of
                            // the three recognised codes decides the exception; for example,
                            // FAIL_SYS_SESSION_EXPIRED::text gives SessionTimeException(text).
                            for (String item : errorMsgList) {
                                String[] temp = item.split("::");
                                if (temp.length > 0) {
                                    String msg = temp.length > 1 ? temp[1] : item;
                                    if ("FAIL_SYS_SESSION_EXPIRED".equals(temp[0])) {
                                        return Observable.error(new SessionTimeException(msg));
                                    } else if ("FAIL_SYS_SESSION_EXPIRED_LENGTH".equals(temp[0])) {
                                        return Observable.error(new SessionConfictException(msg));
                                    } else if ("EXCEPTION_QY_MODULESFREEUSEEXPIRED_ERROR".equals(temp[0])) {
                                        return Observable.error(new ModulesFreeUseExpiredException(temp[1]));
                                    }
                                }
                            }
                            // With no recognised code, the whole first entry, code included,
                            // becomes the message; an empty list makes get(0) throw, which flatMap
                            // delivers downstream as the error.
                            return Observable.error(new Exception(errorMsgList.get(0)));
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Emits t once and then completes, or only completes when t is null, so a successful call with
     * no data still reaches onComplete.
     */
    private static <T> Observable<T> createData(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> observableEmitter) {
                try {
                    if (t != null) {
                        observableEmitter.onNext(t);
                    }
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
            }
        });
    }
}
