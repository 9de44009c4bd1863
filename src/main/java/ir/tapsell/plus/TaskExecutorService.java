/*
 * Adds nothing to ExecutorService; the offline-signals setup casts the component's executor to it
 * and passes it to DbExecutor.
 */
package ir.tapsell.plus;

import java.util.concurrent.ExecutorService;

public interface TaskExecutorService extends ExecutorService {

}
