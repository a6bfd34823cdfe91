/*
 * Holds a Randomizer and a list of the numbers 1 to 90; draw returns the Randomizer's next value
 * directly.
 */
package com.landalix.latombola.game;

import com.landalix.latombola.Randomizer;

import java.util.ArrayList;

public class NumberDrawer {
    private Randomizer randomizer;
    private ArrayList<Integer> pool;

    public NumberDrawer() {
        randomizer = new Randomizer();
        pool = new ArrayList<>(90);
        for (int i=1; i<=90; i++) {
            pool.add(i);
        }
    }

    public int draw() {
        return randomizer.next();
    }
}
