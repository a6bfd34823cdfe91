/*
 * Runs the draw on the board. Each button press or strong enough shake takes one number from
 * NumberDrawer, puts it at the top of the NumeroAdapter list and shows its meaning, either the
 * player's saved text or the built-in smorfia entry. The adapter's item count doubles as the count
 * of numbers drawn and caps the draws at 90. The accelerometer listener lives only between
 * onResume and onPause, so shakes draw only while the board is in front.
 */
package com.landalix.latombola.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landalix.latombola.R;
import com.landalix.latombola.game.NumberDrawer;
import com.landalix.latombola.game.NumeroAdapter;

/**
 * The board: the player draws the 90 numbers, one at a time, with the button or by shaking the
 * device.
 */
public class TabelloneActivity extends BaseActivity implements SensorEventListener {

    /**
     * A shake is a pull of more than this many times gravity.
     */
    private static final float SHAKE_THRESHOLD = 2.5f;
    /**
     * Readings closer than this to the last shake belong to the same shake.
     */
    private static final long SHAKE_GAP_NANOS = 1000000000L;

    NumberDrawer drawer;
    NumeroAdapter adapter;
    RecyclerView numeriView;
    TextView meaningText;
    SensorManager sensorManager;
    /**
     * Timestamp in nanoseconds of the last shake that drew. Starting one full gap in the past lets
     * the first shake through: at timestamp 2 the difference is 2 + 1000000000, which is at least
     * SHAKE_GAP_NANOS.
     */
    private long lastShake = -SHAKE_GAP_NANOS;

    /**
     * Shows the number's own meaning if the player saved one in the Smorfia screen.
     */
    private void drawNumber() {
        // Once all 90 numbers are listed, every further press or shake does nothing, so a 91st
        // draw never reaches the drawer.
        if (adapter.getItemCount() == 90) {
            return;
        }
        int number = drawer.draw();
        adapter.addNumber(number);
        // Keeps the newest number, which is listed first, in view.
        numeriView.scrollToPosition(0);

        SharedPreferences customStrings = getSharedPreferences("CUSTOM_STRINGS", Context.MODE_PRIVATE);
        // Numbers run from 1 to 90 and the array index from 0. For number 3, the key is "custom_3"
        // and the fallback is smorfia[2].
        String meaning = customStrings.getString("custom_" + number, getResources().getStringArray(R.array.smorfia)[number - 1]);
        meaningText.setText(number + " - " + meaning);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabellone);

        drawer = new NumberDrawer();
        meaningText = (TextView) findViewById(R.id.significato);
        numeriView = (RecyclerView) findViewById(R.id.numeri_recycler);
        numeriView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NumeroAdapter(this);
        numeriView.setAdapter(adapter);

        Button drawButton = (Button) findViewById(R.id.estrai_button);
        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawNumber();
            }
        });

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without an accelerometer no listener is registered, and shakes never draw.
        if (hasAccelerometer()) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The length of the acceleration vector in multiples of gravity. At rest it is about 1,
        // while (30, 20, 9.8) gives about 37.4 / 9.81 ≈ 3.8, which is above the threshold.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        // A reading within one second of the last shake is ignored, so one shake with several
        // strong readings draws only once. A reading at timestamp 3 after a shake at 2 is 1 ns
        // apart and is skipped.
        if (gForce > SHAKE_THRESHOLD && event.timestamp - lastShake >= SHAKE_GAP_NANOS) {
            lastShake = event.timestamp;
            drawNumber();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
