/*
 * Robolectric tests of the home screen: its six buttons and the exit prompt, and a paid purchase
 * that turns the app premium and hides the ad in screens opened from home. They also check the
 * rules and about screens that home leads to.
 */
package com.landalix.latombola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landalix.latombola.activities.AboutActivity;
import com.landalix.latombola.activities.CartelleActivity;
import com.landalix.latombola.activities.InfoActivity;
import com.landalix.latombola.activities.MainActivity;
import com.landalix.latombola.billing.PlayBilling;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Puts setPaid back to false after every test, so a paid state set in one test does not carry
     * into the next.
     */
    @After
    public void unpaid() {
        PlayBilling.setPaid(false);
    }

    @Test
    public void homeShowsSixButtonsAndBackAsksBeforeClosing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The tabellone, player, wiki, buy, rules and about buttons all show for a free player.
        int[] ids = {R.id.tabellone_button, R.id.player_button, R.id.wiki_button, R.id.buy_button, R.id.regolamento_button, R.id.about_button};
        for (int id : ids) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        main.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Uscire?", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void paidPurchaseMakesHomePremiumAndDropsTheAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Paid is set only after home is built, so home starts free and the buy click is what
        // makes it premium.
        PlayBilling.setPaid(true);
        controller.get().findViewById(R.id.buy_button).performClick();
        ShadowLooper.idleMainLooper();

        MainActivity main = controller.get();
        // A premium home hides its buy button and carries the PRO title.
        assertEquals(View.GONE, main.findViewById(R.id.buy_button).getVisibility());
        assertEquals("La Tombola PRO", main.getTitle().toString());
        CartelleActivity cartelle = AppFlow.open(main, R.id.player_button, CartelleActivity.class);
        // The premium state reaches a screen opened from home, which then drops its ad.
        assertEquals(View.GONE, cartelle.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void rulesShowRenderedTextAndUpGoesBack() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        InfoActivity info = AppFlow.open(main, R.id.regolamento_button, InfoActivity.class);
        int[] ids = {R.id.etv_1, R.id.etv_2, R.id.etv_3, R.id.etv_4};
        String rules = "";
        for (int id : ids) {
            String text = ((ExpandableTextView) info.findViewById(id)).getText().toString();
            // Each of the four rule texts is non-empty and holds no "<", meaning markup was
            // rendered rather than shown as raw tags.
            assertFalse(text, text.isEmpty() || text.contains("<"));
            rules += text;
        }
        // Together the texts must name the board, the draw and every win from ambo to tombola.
        for (String word : new String[] {"tabellone", "estrae", "ambo", "terno", "quaterna", "cinquina", "tombola"}) {
            assertTrue(word, rules.contains(word));
        }
        // The action bar's up item, android.R.id.home, closes the rules screen.
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());

        AboutActivity about = AppFlow.open(main, R.id.about_button, AboutActivity.class);
        TextView version = (TextView) about.findViewById(R.id.versione);
        // The version line reads the package's versionName, 1.0, and the first child of the same
        // parent shows the app's name.
        assertEquals("Versione 1.0", version.getText().toString());
        assertEquals("La Tombola", ((TextView) ((ViewGroup) version.getParent()).getChildAt(0)).getText().toString());
    }
}
