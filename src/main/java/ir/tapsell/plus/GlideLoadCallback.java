/*
 * Receives the result of one data fetch started by a Glide source generator and reports it back to
 * the decode job. Both callbacks first check that the generator's current load is still this one.
 * Data that the disk cache strategy wants cached is stored on the generator and the job is
 * resubmitted to an executor. Any other data goes straight to the job.
 */
package ir.tapsell.plus;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

public final class GlideLoadCallback implements DataFetcher.DataCallback {

    public final com.bumptech.glide.load.engine.i owner;

    public final ModelLoader.LoadData loadData;

    public GlideLoadCallback(com.bumptech.glide.load.engine.i owner, ModelLoader.LoadData loadData) {
        this.owner = owner;
        this.loadData = loadData;
    }

    @Override
    public final void b(Exception e) {
        com.bumptech.glide.load.engine.i generator = this.owner;
        ModelLoader.LoadData loadData = this.loadData;
        ModelLoader.LoadData current = generator.f;
        // This is an identity check: a newer load replaces generator.f, so a late callback from an
        // older fetch is ignored.
        if (current != null && current == loadData) {
            com.bumptech.glide.load.engine.d job = generator.b;
            CachedDataKey key = generator.g;
            DataFetcher fetcher = loadData.c;
            job.a(key, e, fetcher, fetcher.d());
        }
    }

    @Override
    public final void f(Object data) {
        com.bumptech.glide.load.engine.i generator = this.owner;
        ModelLoader.LoadData loadData = this.loadData;
        ModelLoader.LoadData current = generator.f;
        if (current != null && current == loadData) {
            DiskCacheStrategy diskCacheStrategy = generator.a.p;
            // Null data is never cached. It takes the direct path below, together with data the
            // strategy declines to cache.
            if (data != null && diskCacheStrategy.c(loadData.c.d())) {
                generator.e = data;
                com.bumptech.glide.load.engine.d job = generator.b;
                // Hand the job back to the source executor.
                job.s = DecodeRunReason.SWITCH_TO_SOURCE_SERVICE;
                // The engine job chooses between two executors according to its m flag.
                com.bumptech.glide.load.engine.f engineJob = job.p;
                (engineJob.m ? engineJob.i : engineJob.h).execute(job);
                return;
            }
            com.bumptech.glide.load.engine.d job = generator.b;
            Key sourceKey = loadData.a;
            DataFetcher fetcher = loadData.c;
            // The job receives both the source key of this load and the generator's key.
            job.b(sourceKey, data, fetcher, fetcher.d(), generator.g);
        }
    }

}
