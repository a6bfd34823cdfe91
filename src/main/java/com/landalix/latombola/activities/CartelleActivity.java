/*
 * Lets the player build a set of tombola cards and then mark numbers on them. Cards are added from
 * the options menu through CartelleAdapter. The adapter calls back startGame when a number is
 * tapped and removeCartella when a card is deleted, so activeCount follows the adapter's list.
 * Once startGame runs, the instructions, action bar, menu and delete buttons are hidden, and cards
 * can no longer be added or removed.
 */
package com.landalix.latombola.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landalix.latombola.R;
import com.landalix.latombola.game.CartelleAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class CartelleActivity extends BaseActivity {

    TextView countLabel;
    RecyclerView cartelleView;
    RecyclerView.LayoutManager layoutManager;
    CartelleAdapter adapter;
    /**
     * Counts the cards now on screen.
     */
    int activeCount = 0;
    /**
     * Set once by startGame and never cleared; onCreateOptionsMenu reads it to decide whether the
     * add and play items exist.
     */
    private boolean gameStarted = false;

    /**
     * The adapter inserts the new card at position 0, so the list scrolls to the top to show it;
     * the label then shows the raised count, e.g. 2 becomes 3.
     */
    private void addCartella() {
        adapter.addCartella();
        cartelleView.scrollToPosition(0);
        activeCount++;
        countLabel.setText("Cartelle attive: " + activeCount);
    }

    @Override
    public void onBackPressed() {
        // Leaving ends the current game, so the user confirms first; the dialog is not cancelable,
        // so only its buttons close it, and Annulla just closes it.
        new MaterialDialog.Builder(this)
                .title("Terminare?")
                .content("Perderai la partita in corso. Continuare?")
                .positiveText("Si")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .negativeText("Annulla")
                .cancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartelle);
        // Keeps the display on while the player follows the called numbers.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String app_id = "YOUR_ADMOB_APP_ID";
        MobileAds.initialize(getApplicationContext(), app_id);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        updateAdVisibility();

        countLabel = (TextView) findViewById(R.id.conteggio_cartelle);

        cartelleView = (RecyclerView) findViewById(R.id.cartelle_recycler);
        layoutManager = new LinearLayoutManager(this);
        cartelleView.setLayoutManager(layoutManager);
        // The adapter keeps this activity so it can call startGame and removeCartella.
        adapter = new CartelleAdapter(this);
        cartelleView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // startGame calls invalidateOptionsMenu, which rebuilds the menu through here; after the
        // game starts the menu is emptied, so no card can be added.
        if (!gameStarted) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.cartelle_menu, menu);
        } else {
            menu.clear();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                addCartella();
                break;
            case R.id.play:
                startGame();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from the play menu item and from every number tap in the adapter; the guard makes
     * only the first call act.
     */
    public void startGame() {
        if (!gameStarted) {
            gameStarted = true;
            TextView istruzioni = (TextView) findViewById(R.id.istruzioni);
            istruzioni.setVisibility(View.GONE);
            getSupportActionBar().hide();
            invalidateOptionsMenu();
            adapter.hideDeleteButtons();
        }
    }

    /**
     * Called by the adapter after it has already removed the card, so only the counter and its
     * label change here.
     */
    public void removeCartella() {
        activeCount--;
        countLabel.setText("Cartelle attive: " + activeCount);
    }
}
