// Stand-in for datatransport's work initializer: the store of active contexts and the scheduler.
package scheduling;

import java.util.ArrayList;
import java.util.List;
import transport.TransportTarget;

public class WorkSetup {
    public final Store eventStore = new Store();
    public final Scheduler workScheduler = new Scheduler();

    public static class Store {
        public final List<TransportTarget> contexts = new ArrayList<>();

        public Iterable<TransportTarget> loadActiveContexts() {
            return contexts;
        }
    }

    public static class Scheduler {
        public final List<TransportTarget> scheduled = new ArrayList<>();

        /**
         * This stub only records the target and ignores attempt; datatransport's WorkScheduler
         * schedules a job.
         */
        public void schedule(TransportTarget target, int attempt) {
            scheduled.add(target);
        }
    }
}
