package myobfuscated;

/** Receives one answer of an Observable on its observeOn scheduler, unless disposed before. */
public abstract class ResultObserver {
    public volatile boolean disposed;

    public abstract void onSuccess(Object result);

    public abstract void onError(Throwable throwable);
}
