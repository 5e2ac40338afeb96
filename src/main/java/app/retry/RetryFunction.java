package app.retry;

import com.yz.baselib.net.exception.type.RetryException;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: a RetryException resubscribes after a short wait, at most MAX_RETRIES times;
 * after that, and for any other error, the error goes on downstream.
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    public static final int MAX_RETRIES = 3;
    public static final long DELAY_MILLIS = 1000;

    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (error instanceof RetryException && retries < MAX_RETRIES) {
                retries++;
                return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
