/*
 * Glide FactoryPools factory that builds a new com.bumptech.glide.load.engine.f each time the pool
 * asks for one.
 */
package ir.tapsell.plus;

import com.bumptech.glide.util.pool.FactoryPools;

public final class EngineFactory implements FactoryPools.Factory {
    public final EngineJobConfig config;

    public EngineFactory(EngineJobConfig config) {
        this.config = config;
    }

    @Override // com.bumptech.glide.util.pool.FactoryPools.Factory
    public final Object create() {
        EngineJobConfig config = this.config;
        // The config's fields are read on every call, so every pooled instance shares the same
        // executors, listeners and pool.
        return new com.bumptech.glide.load.engine.f(config.diskCacheExecutor, config.sourceExecutor, config.sourceUnlimitedExecutor, config.animationExecutor, config.jobListener, config.resourceListener, config.pool);
    }
}
