/*
 * Each method takes a callback together with the data of one RewardAdCallback event, and none of
 * them calls the callback.
 */
package app.ads;

/**
 * No-op handlers for RewardAdCallback events.
 */
public final class RewardCallbackUtils {

    public static void notifyError(RewardVideoAdController.RewardAdCallback cb, String adId, int code) {
    }

    public static void notifyLoaded(RewardVideoAdController.RewardAdCallback cb, String adId, boolean isEmpty) {
    }

    public static void notifyCached(RewardVideoAdController.RewardAdCallback cb, String adId) {
    }

    public static void notifyClose(RewardVideoAdController.RewardAdCallback cb, boolean rewarded) {
    }
}
