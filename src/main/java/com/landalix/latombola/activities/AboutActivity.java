/*
 * Builds the about screen and fills its version line with the installed package's versionName,
 * read through the package manager.
 */
package com.landalix.latombola.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.landalix.latombola.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView versionText = (TextView) findViewById(R.id.versione);
        try {
            versionText.setText("Versione " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException exception) {
            // If the package is not found, the stack trace is printed and the version line keeps
            // whatever the layout gave it.
            exception.printStackTrace();
        }
    }
}
