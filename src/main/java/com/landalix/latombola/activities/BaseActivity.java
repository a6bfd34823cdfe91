/*
 * Base for the game's screens. The premium status comes first from the launching Intent's extra
 * and otherwise from PlayBilling, and both the purchase flow and the ad's visibility rest on that
 * answer.
 */
package com.landalix.latombola.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.landalix.latombola.billing.PlayBilling;

/**
 * What the game's screens share: the premium status, its purchase and the ad.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Never set here: a subclass must assign it before updateAdVisibility is called, or that call
     * fails on null.
     */
    protected AdView adView;

    /**
     * A screen opened by MainActivity reads the "PremiumStatus" extra it was given; MainActivity
     * itself asks the billing service.
     */
    public boolean isPremium() {
        Intent intent = getIntent();
        if (intent.hasExtra("PremiumStatus")) {
            return intent.getBooleanExtra("PremiumStatus", false);
        }
        return PlayBilling.ownsPremium();
    }

    /**
     * Once the upgrade is bought, the screen is built again and asks the billing service.
     */
    public void launchPurchaseFlow() {
        if (PlayBilling.purchasePremium()) {
            // The extra is dropped first because recreate keeps this Intent. Otherwise a stale
            // false would still win over the billing answer after the purchase.
            getIntent().removeExtra("PremiumStatus");
            recreate();
        }
    }

    /**
     * The ad is gone for premium players.
     */
    protected void updateAdVisibility() {
        adView.setVisibility(isPremium() ? View.GONE : View.VISIBLE);
    }

    protected boolean hasAccelerometer() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor gives null on a device without an accelerometer.
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
