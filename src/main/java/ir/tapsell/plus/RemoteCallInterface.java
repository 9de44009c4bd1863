package ir.tapsell.plus;

/** The remote interface a RemoteCallProxy calls. */
public interface RemoteCallInterface {
}
