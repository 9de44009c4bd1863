/*
 * Serves an object that is already held to Glide as though it had been fetched. It hands the
 * object straight to the callback on the calling thread and reports a LOCAL source.
 */
package ir.tapsell.plus;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public final class ObjectDataFetcher implements DataFetcher {
    public final Object value;
    public ObjectDataFetcher(Object obj) {
        this.value = obj;
    }
    @Override
    public final Class a() {
        Class cls;
        cls = value.getClass();
        return cls;
    }
    @Override
    public final void c() {
    }
    @Override
    public final void cancel() {
    }

    @Override
    public final DataSource d() {
        return DataSource.LOCAL;
    }

    @Override
    public final void e(Priority priority, DataFetcher.DataCallback dataCallback) {
        // priority is ignored, and delivery is synchronous and repeats on every call.
        dataCallback.onDataReady(this.value);
    }
}
