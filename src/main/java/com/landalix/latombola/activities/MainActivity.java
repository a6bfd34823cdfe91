/*
 * Serves as the home screen: each button either opens a screen directly or first shows a one-time
 * explanation dialog for that mode. The three dialog methods share one pattern. A boolean in a
 * private preferences file, true by default, decides whether the dialog appears, and ticking its
 * checkbox before pressing Ok stores false so later taps go straight to the screen. The open
 * methods start the target activity, passing the premium flag to the three game screens. Pressing
 * back asks for confirmation before closing.
 */
package com.landalix.latombola.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landalix.latombola.R;

public class MainActivity extends BaseActivity {

    /**
     * Each of the three dialog methods uses a preferences file and key with the same name, e.g.
     * showDisclaimerTabellone in both roles; a key that was never written reads as true, so the
     * dialog shows until the user opts out.
     */
    private void showTabelloneDisclaimer() {
        SharedPreferences prefs = getSharedPreferences("showDisclaimerTabellone", Context.MODE_PRIVATE);
        boolean showDisclaimer = prefs.getBoolean("showDisclaimerTabellone", true);

        if (showDisclaimer) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            // The checkbox layout is inflated with no parent because the dialog attaches it
            // through setView.
            View checkBoxView = inflater.inflate(R.layout.checkbox, null);
            final CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.skip);

            builder.setView(checkBoxView);
            builder.setTitle("Modalità Tabellone");
            // Not cancelable, so tapping outside or pressing back cannot close it; only Ok or
            // Annulla do.
            builder.setCancelable(false);

            // The shake hint is included only when hasAccelerometer returns true; otherwise the
            // message names only the on-screen button.
            if (hasAccelerometer()) {
                builder.setMessage("Con questa modalità sarai tu ad estrarre in maniera casuale i numeri della tombola! \nPuoi utilizzare il pulsante in basso a sinistra oppure agita il dispositivo per estrarre un numero alla volta.\nIl tabellone è diviso in 6 cartelle, ognuna delle quali segue le regole di vincita di una normale cartella.");
            } else {
                builder.setMessage("Con questa modalità sarai tu ad estrarre in maniera casuale i numeri della tombola! \nPuoi utilizzare il pulsante in basso a sinistra per estrarre un numero alla volta.\nIl tabellone è diviso in 6 cartelle, ognuna delle quali segue le regole di vincita di una normale cartella.");
            }

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The checkbox is read only when Ok is pressed, so ticking it and then
                    // pressing Annulla stores nothing and the dialog shows again next time. apply
                    // writes the preference in the background, and the screen opens without
                    // waiting for it.
                    if (checkBox.isChecked()) {
                        SharedPreferences prefs = getSharedPreferences("showDisclaimerTabellone", Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("showDisclaimerTabellone", false).apply();
                    }
                    openTabellone();
                }
            });
            // A null listener lets Annulla just close the dialog without opening the mode.
            builder.setNegativeButton("Annulla", null);
            builder.show();
        } else {
            openTabellone();
        }
    }

    /**
     * Same flow as showTabelloneDisclaimer with its own showDisclaimerCartelle key, so skipping
     * one mode's dialog does not skip the others.
     */
    private void showCartelleDisclaimer() {
        SharedPreferences prefs = getSharedPreferences("showDisclaimerCartelle", Context.MODE_PRIVATE);
        boolean showDisclaimer = prefs.getBoolean("showDisclaimerCartelle", true);

        if (showDisclaimer) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View checkBoxView = inflater.inflate(R.layout.checkbox, null);
            final CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.skip);

            builder.setView(checkBoxView);
            builder.setTitle("Modalità Cartelle");
            builder.setCancelable(false);
            builder.setMessage("Scegli questa modalità se vuoi giocare prestando attenzione ai numeri che vengono chiamati e chiudendo le relative caselle sulle tue cartelle.\nPuoi aggiungere o togliere tutte le cartelle che vuoi finchè non viene chiamato il primo numero.\nDa quel momento in poi potrai solo chiudere ed aprire le caselle.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (checkBox.isChecked()) {
                        SharedPreferences prefs = getSharedPreferences("showDisclaimerCartelle", Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("showDisclaimerCartelle", false).apply();
                    }
                    openCartelle();
                }
            });
            builder.setNegativeButton("Annulla", null);
            builder.show();
        } else {
            openCartelle();
        }
    }

    /**
     * Same flow again, keyed by showDisclaimerWiki, ending by opening the meanings list.
     */
    private void showWikiDisclaimer() {
        SharedPreferences prefs = getSharedPreferences("showDisclaimerWiki", Context.MODE_PRIVATE);
        boolean showDisclaimer = prefs.getBoolean("showDisclaimerWiki", true);

        if (showDisclaimer) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View checkBoxView = inflater.inflate(R.layout.checkbox, null);
            final CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.skip);

            builder.setView(checkBoxView);
            builder.setTitle("La Smorfia Napoletana");
            builder.setCancelable(false);
            builder.setMessage("Consulta i significati dei numeri della Tombola secondo la Smorfia Napoletana!\nQuello che leggi in questa sezione apparirà quando estrarrai i numeri nella \"Modalità Tabellone\"\nSe acquisti l'upgrade a premium, potrai personalizzare ciascun significato con quello che vuoi tu!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (checkBox.isChecked()) {
                        SharedPreferences prefs = getSharedPreferences("showDisclaimerWiki", Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("showDisclaimerWiki", false).apply();
                    }
                    openWiki();
                }
            });
            builder.setNegativeButton("Annulla", null);
            builder.show();
        } else {
            openWiki();
        }
    }

    /**
     * isPremium() is read at the moment of the tap and passed as the PremiumStatus extra;
     * openTabellone and openCartelle do the same.
     */
    private void openWiki() {
        Intent intent = new Intent(getBaseContext(), WikiActivity.class);
        intent.putExtra("PremiumStatus", isPremium());
        startActivity(intent);
    }

    private void openTabellone() {
        Intent intent = new Intent(getBaseContext(), TabelloneActivity.class);
        intent.putExtra("PremiumStatus", isPremium());
        startActivity(intent);
    }

    private void openCartelle() {
        Intent intent = new Intent(getBaseContext(), CartelleActivity.class);
        intent.putExtra("PremiumStatus", isPremium());
        startActivity(intent);
    }

    /**
     * The rules and about screens get no premium extra.
     */
    private void openInfo() {
        Intent intent = new Intent(getBaseContext(), InfoActivity.class);
        startActivity(intent);
    }

    private void openAbout() {
        Intent intent = new Intent(getBaseContext(), AboutActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Non-cancelable confirmation; only Si finishes the activity, while No just closes the
        // dialog.
        new MaterialDialog.Builder(this)
                .title("Uscire?")
                .content("Vuoi davvero chiudere il gioco?")
                .positiveText("Si")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .negativeText("No, aspetta!")
                .cancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button tabelloneButton = (Button) findViewById(R.id.tabellone_button);
        tabelloneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTabelloneDisclaimer();
            }
        });

        Button playerButton = (Button) findViewById(R.id.player_button);
        playerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCartelleDisclaimer();
            }
        });

        Button wikiButton = (Button) findViewById(R.id.wiki_button);
        wikiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWikiDisclaimer();
            }
        });

        // Premium is checked once here: premium users get no upgrade button and a different title,
        // others get a button that starts the purchase flow. Nothing later in this class changes
        // the button's visibility.
        Button upgradeButton = (Button) findViewById(R.id.buy_button);
        if (isPremium()) {
            upgradeButton.setVisibility(View.GONE);
            setTitle("La Tombola PRO");
        } else {
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchPurchaseFlow();
                }
            });
        }

        Button infoButton = (Button) findViewById(R.id.regolamento_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfo();
            }
        });

        Button aboutButton = (Button) findViewById(R.id.about_button);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAbout();
            }
        });
    }
}
