package ir.tapsell.plus;

/** The remote side of a service that ServiceRefs points at. */
public class RemoteService {
}
