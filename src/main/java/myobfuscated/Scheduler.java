package myobfuscated;

/** Where Observable runs a request or delivers its answer. */
public abstract class Scheduler {
    public abstract void execute(Runnable task);
}
