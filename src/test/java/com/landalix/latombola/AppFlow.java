/*
 * Test helper that clicks a home-screen button and accepts a newly shown AlertDialog disclaimer.
 * It then lets the main looper run and builds the started screen from the exact Intent that home
 * sent, so extras such as the premium status reach it.
 */
package com.landalix.latombola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens a screen the way a player does: a button on the home screen, then "Ok" on its
 * disclaimer when one shows.
 */
final class AppFlow {

    private AppFlow() {
    }

    static <T extends Activity> T open(Activity main, int buttonId, Class<T> screen) {
        // The latest dialog before the click is kept so that an old disclaimer still reported by
        // ShadowDialog is not taken for a new one. When the disclaimer is skipped, no new dialog
        // shows and nothing is clicked.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(buttonId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != before && dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // The start only happens once queued main-thread work has run.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
