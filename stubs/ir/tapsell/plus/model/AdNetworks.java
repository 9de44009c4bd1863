// Stand-in for the Tapsell Plus ad SDK's list of ad networks (the stand-in has none).
package ir.tapsell.plus.model;

public class AdNetworks {
}
