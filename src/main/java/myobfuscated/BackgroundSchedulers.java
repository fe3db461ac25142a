package myobfuscated;

public class BackgroundSchedulers {
    /** Each request on a thread of its own (a daemon, so it never holds the process open). */
    public static final Scheduler io = new Scheduler() {
        @Override
        public void execute(Runnable task) {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            thread.start();
        }
    };
}
