package ir.tapsell.plus;

/** The client of a service that ServiceRefs points at. */
public class ServiceClient {
}
