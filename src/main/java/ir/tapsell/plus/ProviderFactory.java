/*
 * Supplier that builds a service object from three inputs: a string parameter, a ViewHolder from
 * the provider and a ServiceContext from the factory. Type 0 yields NamedService, and any other
 * type yields NamedServiceVariant built from the same three inputs.
 */
package ir.tapsell.plus;

public final class ProviderFactory implements Supplier2 {
    public final int type;
    public final ParameterModule source;
    public final Factory3 provider;
    public final MemoizedFactory factory;

    public ProviderFactory(ParameterModule source, Factory3 provider, MemoizedFactory factory, int type) {
        this.type = type;
        this.source = source;
        this.provider = provider;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (type) {
        // The default label is written first, but switch matching is by value, so type 0 still
        // reaches case 0.
        default:
            String form = (String) source.parameters.value;
            // Every get call asks the provider and the factory again.
            ViewHolder container = (ViewHolder) provider.get();
            ServiceContext serviceContext = this.factory.create();
            return new NamedServiceVariant(form, container, serviceContext);
        case 0:
            String name = (String) source.parameters.value;
            ViewHolder container2 = (ViewHolder) provider.get();
            ServiceContext serviceContext2 = this.factory.create();
            return new NamedService(name, container2, serviceContext2);
        }
    }
}
