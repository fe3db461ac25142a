package myobfuscated;

import java.util.ArrayList;
import java.util.List;

/** The observers of an activity's pending requests; dispose() (in onDestroy) silences them all. */
public class DisposableBag {
    private final List<ResultObserver> observers = new ArrayList<>();

    public synchronized void add(ResultObserver observer) {
        observers.add(observer);
    }

    public synchronized void dispose() {
        for (ResultObserver observer : observers) {
            observer.disposed = true;
        }
        observers.clear();
    }
}
