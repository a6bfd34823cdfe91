/*
 * Robolectric tests of the player's cards screen, reached from home through AppFlow, and of the
 * Cartella grid. They cover adding and deleting cards until the first marked number locks the
 * game, and marks staying with their cards as the list reuses holders. They also cover the layout
 * rules of a generated card and when the disclaimer stops showing.
 */
package com.landalix.latombola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landalix.latombola.activities.CartelleActivity;
import com.landalix.latombola.activities.MainActivity;
import com.landalix.latombola.game.Cartella;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CartelleActivityTest {

    private static String text(CartelleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scrolling and idling the looper lays the row out first, because
     * findViewHolderForAdapterPosition gives null for a position that is not laid out.
     */
    private static View card(RecyclerView cards, int position) {
        cards.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A card's grid is the view R.id.cartella, with one child per row and one child per column
     * inside each row, which gives 3 by 9 cells.
     */
    private static ToggleButton cell(View card, int row, int column) {
        ViewGroup table = (ViewGroup) card.findViewById(R.id.cartella);
        return (ToggleButton) ((ViewGroup) table.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void cardsAreAddedAndDeletedUntilTheGameLocksThem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CartelleActivity activity = AppFlow.open(main, R.id.player_button, CartelleActivity.class);
        // The cards screen keeps the display on and, for a free player, shows the ad.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.cartelle_recycler);

        // Each tap on the add menu item creates one card, so the count line then reads 6.
        for (int i = 0; i < 6; i++) {
            shadowOf(activity).clickMenuItem(R.id.add);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Cartelle attive: 6", text(activity, R.id.conteggio_cartelle));
        card(cards, 0).findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Cartelle attive: 5", text(activity, R.id.conteggio_cartelle));
        assertEquals(5, cards.getAdapter().getItemCount());

        // Of the 27 cells, only the 15 holding numbers are visible. The last visible one is kept
        // for the taps below.
        View first = card(cards, 0);
        int shown = 0;
        ToggleButton number = null;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                if (cell(first, row, column).getVisibility() == View.VISIBLE) {
                    shown++;
                    number = cell(first, row, column);
                }
            }
        }
        assertEquals(15, shown);

        // A tap on a number starts the game and closes that number; a second tap opens it again.
        number.performClick();
        assertTrue(number.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.istruzioni).getVisibility());
        // Once the game has started, the action bar hides and the options menu is built empty, so
        // no more cards can be added.
        assertFalse(activity.getSupportActionBar().isShowing());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
        number.performClick();
        assertFalse(number.isChecked());

        // Cards bound after the start, the last one included, have no delete button either.
        for (int position = 0; position < 5; position++) {
            assertEquals(View.INVISIBLE, card(cards, position).findViewById(R.id.delete_button).getVisibility());
        }

        // Back asks "Terminare?" before leaving: the negative button keeps the screen open and the
        // positive one finishes it.
        activity.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Terminare?", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numbersAndMarksStayWithTheirCardsWhenHoldersAreReused() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CartelleActivity activity = AppFlow.open(main, R.id.player_button, CartelleActivity.class);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.cartelle_recycler);
        for (int i = 0; i < 10; i++) {
            shadowOf(activity).clickMenuItem(R.id.add);
        }
        ShadowLooper.idleMainLooper();
        card(cards, 2).findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper();
        // After the delete the labels are renumbered: the nine remaining cards read 9 down to 1
        // from the top, with no gap where the deleted card was.
        for (int position = 0; position < 9; position++) {
            assertEquals(String.valueOf(9 - position), ((TextView) card(cards, position).findViewById(R.id.cartel_number)).getText().toString());
        }

        View first = card(cards, 0);
        ToggleButton marked = null;
        // Finds the first visible cell of row 0 on the top card. Each row holds five numbers, so
        // the loop always stops within the nine columns.
        for (int column = 0; marked == null; column++) {
            if (cell(first, 0, column).getVisibility() == View.VISIBLE) {
                marked = cell(first, 0, column);
            }
        }
        String number = marked.getText().toString();
        marked.performClick();
        // Jumping to the bottom first and then walking back up to position 0 checks every card
        // after its view may have served another position.
        card(cards, 8);
        int checked = 0;
        for (int position = 8; position >= 0; position--) {
            View card = card(cards, position);
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 9; column++) {
                    if (cell(card, row, column).getVisibility() == View.VISIBLE && cell(card, row, column).isChecked()) {
                        checked++;
                        assertEquals(0, position);
                        assertEquals(number, cell(card, row, column).getText().toString());
                    }
                }
            }
        }
        // Exactly one checked cell across all nine cards: the tapped number on the top card.
        assertEquals(1, checked);
    }

    @Test
    public void everyCardHoldsFifteenSortedNumbersInTheirColumns() {
        for (int n = 0; n < 50; n++) {
            // Checks fifty random cards. In printGrid, 0 marks an empty cell.
            int[][] grid = new Cartella().printGrid();
            Set<Integer> seen = new HashSet<>();
            for (int row = 0; row < 3; row++) {
                int filled = 0;
                for (int column = 0; column < 9; column++) {
                    int number = grid[row][column];
                    if (number != 0) {
                        filled++;
                        assertTrue(seen.add(number));
                        // A number sits in the column of its tens, with 90 joining 80 to 89. For
                        // example, 7 goes in column 0, 45 in column 4, and 90 in column 8 rather
                        // than 9.
                        assertEquals(number == 90 ? 8 : number / 10, column);
                    }
                }
                // Five numbers per row, so 15 per card, none repeated.
                assertEquals(5, filled);
            }
            for (int column = 0; column < 9; column++) {
                int last = 0;
                for (int row = 0; row < 3; row++) {
                    if (grid[row][column] != 0) {
                        // Down a column the numbers rise strictly, skipping empty cells.
                        assertTrue(grid[row][column] > last);
                        last = grid[row][column];
                    }
                }
            }
        }
    }

    @Test
    public void disclaimerIsSkippedOnlyAfterOkWithTheBoxChecked() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.player_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        // Cancelling with skip checked starts nothing and does not save the choice, since the next
        // tap shows the disclaimer again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.player_button).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        // Skip together with Ok opens the cards screen and is remembered.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CartelleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.player_button).performClick();
        // The third tap shows no new dialog, so the latest dialog is still the one answered
        // before, and the screen opens at once.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(CartelleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
