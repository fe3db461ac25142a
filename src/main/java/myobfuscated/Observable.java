/*
 * Wraps one Retrofit call in a value that changes only by copying. subscribeOn and observeOn each
 * return a new Observable with one scheduler replaced. subscribe executes the call on the run
 * scheduler and hands the body or the failure to a ResultObserver on the delivery scheduler. A
 * null scheduler runs its step on the current thread.
 */
package myobfuscated;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One API request: subscribe runs the call on the subscribeOn scheduler and hands the body (or the
 * failure, an HTTP error included) to the observer on the observeOn scheduler.
 */
public class Observable<T> {
    /** Lets ApiService methods return Observable<T>. */
    public static final CallAdapter.Factory FACTORY = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not handle the return type, so
            // Retrofit tries the next factory.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // For Observable<Foo> the body type is Foo, which is the type the converter parses.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    // Both schedulers start as null, so without subscribeOn the request runs on
                    // the thread that calls subscribe.
                    return new Observable<>(call, null, null);
                }
            };
        }
    };

    private final Call<T> call;
    private final Scheduler runOn;
    private final Scheduler deliverOn;

    private Observable(Call<T> call, Scheduler runOn, Scheduler deliverOn) {
        this.call = call;
        this.runOn = runOn;
        this.deliverOn = deliverOn;
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(call, scheduler, deliverOn);
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(call, runOn, scheduler);
    }

    public void subscribe(final ResultObserver observer) {
        dispatch(runOn, new Runnable() {
            @Override
            public void run() {
                Object body;
                Throwable error = null;
                try {
                    // A Retrofit Call can be executed only once, so each subscribe runs a fresh
                    // clone and the same Observable can be subscribed again.
                    Response<T> response = call.clone().execute();
                    body = response.body();
                    // A non-2xx status and an empty body both count as failure: a 404, or a 200
                    // with no body, reaches onError as an HttpException.
                    if (!response.isSuccessful() || body == null) {
                        error = new HttpException(response);
                    }
                } catch (Throwable t) {
                    body = null;
                    error = t;
                }
                final Object result = body;
                final Throwable failure = error;
                dispatch(deliverOn, new Runnable() {
                    @Override
                    public void run() {
                        // This is checked on the delivery thread just before the callback, so an
                        // observer disposed while the request ran gets neither callback.
                        if (observer.disposed) {
                            return;
                        }
                        if (failure != null) {
                            observer.onError(failure);
                        } else {
                            observer.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    private static void dispatch(Scheduler scheduler, Runnable task) {
        if (scheduler == null) {
            task.run();
        } else {
            scheduler.execute(task);
        }
    }
}
