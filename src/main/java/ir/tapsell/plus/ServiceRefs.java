package ir.tapsell.plus;

/**
 * Mutable holder for a ServiceClient and a RemoteService reference.
 */
public final class ServiceRefs {
    public ServiceClient client;
    public RemoteService service;
}
