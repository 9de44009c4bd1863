/*
 * Holds a Glide ModelLoaderFactory together with a model class and a data class, in final fields
 * that the constructor sets once.
 */
package ir.tapsell.plus;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class LoaderFactoryEntry {
    public final Class dataClass;
    public final ModelLoaderFactory factory;
    public final Class modelClass;

    public LoaderFactoryEntry(Class dataClass, Class modelClass, ModelLoaderFactory factory) {
        this.dataClass = dataClass;
        this.modelClass = modelClass;
        this.factory = factory;
    }
}
