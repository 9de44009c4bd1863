// Stand-in for the Tapsell Plus ad SDK's native-ad holder. The stand-in never fills a native ad,
// so the holder keeps nothing.
package ir.tapsell.plus;

public class AdHolder {

    AdHolder() {
    }
}
