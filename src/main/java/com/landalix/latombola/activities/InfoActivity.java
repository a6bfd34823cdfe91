/*
 * Shows the game's four rule texts, each read from a string resource, parsed as HTML and set on
 * its own expandable text view; the up button in the action bar closes the screen.
 */
package com.landalix.latombola.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;

import com.landalix.latombola.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);    //Need for enabling Parent Activity

        ExpandableTextView etv_1 = (ExpandableTextView) findViewById(R.id.etv_1);
        ExpandableTextView etv_2 = (ExpandableTextView) findViewById(R.id.etv_2);
        ExpandableTextView etv_3 = (ExpandableTextView) findViewById(R.id.etv_3);
        ExpandableTextView etv_4 = (ExpandableTextView) findViewById(R.id.etv_4);

        // Html.fromHtml turns the markup in the resource into styled text before it is shown.
        etv_1.setText(Html.fromHtml(getString(R.string.rule1)));

        etv_2.setText(Html.fromHtml(getString(R.string.rule2)));

        etv_3.setText(Html.fromHtml(getString(R.string.rule3)));

        etv_4.setText(Html.fromHtml(getString(R.string.rule4)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {        //Gestione del Parent Button
            // Finishing returns to the activity underneath on the back stack instead of starting a
            // new parent.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
