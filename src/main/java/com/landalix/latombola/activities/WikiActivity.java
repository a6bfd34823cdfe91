/*
 * Lists the smorfia meanings through WikiAdapter and offers the premium purchase when a free
 * player tries to edit one. Choosing to buy goes through BaseActivity's purchase flow, which
 * rebuilds the screen only if the upgrade ends bought.
 */
package com.landalix.latombola.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landalix.latombola.R;
import com.landalix.latombola.game.WikiAdapter;

/**
 * The Neapolitan Smorfia: the meaning of each number, editable by premium players.
 */
public class WikiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki);

        RecyclerView wikiView = (RecyclerView) findViewById(R.id.wiki_recycler);
        wikiView.setLayoutManager(new LinearLayoutManager(this));
        wikiView.setAdapter(new WikiAdapter(this));
    }

    /**
     * Shown to a free player who tries to change a meaning.
     */
    public void showPremiumDialog() {
        // Annulla has no callback and only closes the dialog.
        new MaterialDialog.Builder(this)
                .title("Funzione Premium")
                .content("Personalizzare i significati è possibile solo con l'upgrade a premium. Vuoi acquistarlo?")
                .positiveText("Acquista")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // If the purchase does not end bought, nothing changes, so the next edit
                        // attempt brings this dialog up again.
                        launchPurchaseFlow();
                    }
                })
                .negativeText("Annulla")
                .show();
    }
}
