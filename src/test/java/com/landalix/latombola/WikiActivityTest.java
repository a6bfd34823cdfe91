/*
 * Robolectric tests of the smorfia screen. A free player's edit tap gets the premium offer, and a
 * failed purchase changes nothing. A premium player can save a meaning and then restore the
 * built-in one.
 */
package com.landalix.latombola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landalix.latombola.activities.MainActivity;
import com.landalix.latombola.activities.WikiActivity;
import com.landalix.latombola.billing.PlayBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WikiActivityTest {

    /**
     * Resets the paid flag so that one test's premium state does not reach the next.
     */
    @After
    public void unpaid() {
        PlayBilling.setPaid(false);
    }

    /**
     * Idles the main looper so the list is laid out before a holder is looked up. Only laid-out
     * rows, such as 0 and 2 here, have one.
     */
    private static View row(WikiActivity wiki, int position) {
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) wiki.findViewById(R.id.wiki_recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String meaning(WikiActivity wiki, int position) {
        return ((TextView) row(wiki, position).findViewById(R.id.descrizione)).getText().toString();
    }

    private static MaterialDialog edit(WikiActivity wiki, int position) {
        row(wiki, position).findViewById(R.id.edit_button).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFreePlayerIsOfferedPremiumAndCannotEdit() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // While unpaid, the buy button stays visible after a purchase attempt.
        main.findViewById(R.id.buy_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.buy_button).getVisibility());

        WikiActivity wiki = AppFlow.open(main, R.id.wiki_button, WikiActivity.class);
        // Row 0 shows the built-in meaning of number 1.
        assertEquals("L'Italia", meaning(wiki, 0));
        MaterialDialog dialog = edit(wiki, 0);
        assertEquals("Funzione Premium", dialog.getTitleView().getText().toString());
        // Accepting the offer runs the purchase, which fails, so the next edit tap still gets the
        // offer and no meaning is stored.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Funzione Premium", edit(wiki, 0).getTitleView().getText().toString());
        assertTrue(wiki.getSharedPreferences("CUSTOM_STRINGS", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void aPremiumPlayerSavesAMeaningThenRestoresIt() {
        // Paid is set before home is built, so the wiki screen starts premium.
        PlayBilling.setPaid(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        WikiActivity wiki = AppFlow.open(main, R.id.wiki_button, WikiActivity.class);

        MaterialDialog dialog = edit(wiki, 2);
        // The edit dialog is filled with row 2's current meaning, the built-in one for number 3.
        assertEquals("La gatta", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("Il gatto di casa");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Il gatto di casa", meaning(wiki, 2));

        // The neutral button drops the saved text, and the built-in meaning shows again.
        edit(wiki, 2).getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals("La gatta", meaning(wiki, 2));
    }
}
