package com.landalix.latombola.billing;

/**
 * Stand-in for the Google Play billing service, which can't be had here. It answers unpaid: a
 * purchase ends with nothing bought and the premium upgrade is not owned. Only a test's own call
 * to setPaid changes that.
 */
public final class PlayBilling {
    private static boolean paid = false;

    private PlayBilling() {
    }

    /**
     * For tests only: whether the store takes the payment and the upgrade is owned.
     */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean ownsPremium() {
        return paid;
    }

    /**
     * Runs the purchase of the premium upgrade; true when it ends bought.
     */
    public static boolean purchasePremium() {
        return paid;
    }
}
