/*
 * Robolectric tests of the board. They cover button draws listed newest first with their meaning,
 * saved meanings replacing the built-in ones, shake detection when an accelerometer exists, and
 * the cap at 90 distinct numbers.
 */
package com.landalix.latombola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landalix.latombola.activities.MainActivity;
import com.landalix.latombola.activities.TabelloneActivity;
import com.landalix.latombola.game.NumeroAdapter;
import com.landalix.latombola.game.NumeroHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabelloneActivityTest {

    /**
     * Opens the board from the home screen, checking whether its disclaimer offers shaking.
     */
    private static TabelloneActivity openBoard(boolean offersShake) {
        // The first tap only lets the disclaimer be read and then dismissed without Ok, so
        // AppFlow's own tap shows it again and accepts it.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tabellone_button).performClick();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The disclaimer mentions shaking only when the device has an accelerometer.
        assertEquals(offersShake, message.getText().toString().contains("agita il dispositivo"));
        ShadowDialog.getLatestDialog().dismiss();
        return AppFlow.open(main, R.id.tabellone_button, TabelloneActivity.class);
    }

    /**
     * The drawn numbers as the board lists them, top first.
     */
    private static List<Integer> drawn(TabelloneActivity board) {
        RecyclerView numbers = (RecyclerView) board.findViewById(R.id.numeri_recycler);
        NumeroAdapter adapter = (NumeroAdapter) numbers.getAdapter();
        List<Integer> drawn = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position is bound into a new holder rather than read from laid-out rows, so
            // all drawn numbers are read whatever is on screen.
            NumeroHolder holder = adapter.createHolder(numbers, 0);
            adapter.bindNumero(holder, i);
            drawn.add(Integer.valueOf(((TextView) holder.itemView).getText().toString()));
        }
        return drawn;
    }

    private static String meaning(TabelloneActivity board) {
        return ((TextView) board.findViewById(R.id.significato)).getText().toString();
    }

    @Test
    public void theButtonDrawsNewNumbersNewestFirstWithTheirMeaning() {
        TabelloneActivity board = openBoard(false);
        String[] smorfia = board.getResources().getStringArray(R.array.smorfia);

        board.findViewById(R.id.estrai_button).performClick();
        int first = drawn(board).get(0);
        // The meaning line reads "number - meaning", with number n using smorfia[n - 1].
        assertEquals(first + " - " + smorfia[first - 1], meaning(board));

        // A meaning saved in the Smorfia screen is shown instead of the built-in one.
        for (int number = 1; number <= 90; number++) {
            // All 90 numbers get a saved meaning, so the next draw finds one whichever number
            // comes out. apply updates the in-memory preferences at once.
            board.getSharedPreferences("CUSTOM_STRINGS", Context.MODE_PRIVATE).edit().putString("custom_" + number, "Il mio numero").apply();
        }
        board.findViewById(R.id.estrai_button).performClick();
        List<Integer> numbers = drawn(board);
        assertEquals(2, numbers.size());
        // The new number goes on top and pushes the first one down to index 1.
        assertEquals(first, (int) numbers.get(1));
        assertNotEquals(first, (int) numbers.get(0));
        assertEquals(numbers.get(0) + " - Il mio numero", meaning(board));
    }

    @Test
    public void aShakeDrawsOneNumberWhileTheBoardIsInFront() {
        // The accelerometer is added before the board opens, so hasAccelerometer is true in
        // onResume and the listener gets registered.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(accelerometer);
        TabelloneActivity board = openBoard(true);

        // About 1 g at rest draws nothing.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0f, 0f, 9.8f}).setTimestamp(1L).build());
        assertEquals(0, drawn(board).size());
        // About 3.8 g at timestamp 2 draws a number. The opposite pull 1 ns later falls inside the
        // one-second gap and is ignored, leaving one number.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {30f, 20f, 9.8f}).setTimestamp(2L).build());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {-30f, -20f, 9.8f}).setTimestamp(3L).build());
        assertEquals(1, drawn(board).size());
    }

    @Test
    public void allNinetyAreDrawnOnceThenNoMore() {
        TabelloneActivity board = openBoard(false);
        // 91 taps: the last finds 90 numbers already listed and adds none.
        for (int i = 0; i < 91; i++) {
            board.findViewById(R.id.estrai_button).performClick();
        }
        List<Integer> numbers = drawn(board);
        // Size 90 with every number from 1 to 90 present means no number came out twice.
        assertEquals(90, numbers.size());
        for (int number = 1; number <= 90; number++) {
            assertTrue(numbers.contains(number));
        }
    }
}
