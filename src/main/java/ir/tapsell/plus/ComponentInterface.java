package ir.tapsell.plus;

/** Marker type of the ad components (BaseAdConstants). */
public interface ComponentInterface {
}
