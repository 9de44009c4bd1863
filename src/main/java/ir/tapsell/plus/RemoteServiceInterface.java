package ir.tapsell.plus;

/** The remote interface a RemoteServiceProxy calls. */
public interface RemoteServiceInterface {
}
