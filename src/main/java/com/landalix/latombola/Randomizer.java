/*
 * Hands out the numbers 1 to 90 with no repeats. It keeps the numbers not yet given in a list and
 * removes one at random on each call to next.
 */
package com.landalix.latombola;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Gives the numbers 1 to 90 in random order, each one once.
 */
public class Randomizer {
    private List<Integer> left;
    private Random random;

    public Randomizer() {
        random = new Random();
        left = new ArrayList<>(90);
        for (int i = 1; i <= 90; i++) {
            left.add(i);
        }
    }

    /**
     * The next number, never one already given. All 90 must not have been given yet.
     */
    public int next() {
        // The int argument makes this remove(int), which removes by index, not by value, and
        // returns the number stored there. With the list empty, nextInt(0) throws
        // IllegalArgumentException.
        return left.remove(random.nextInt(left.size()));
    }
}
