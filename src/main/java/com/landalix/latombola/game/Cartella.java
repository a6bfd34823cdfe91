/*
 * Builds one random tombola card: a 3 by 9 grid with exactly five numbers in each row, where zero
 * marks an empty cell. The constructor fills the grid from Randomizer and then orders each column.
 * A parallel marked grid records which cells the player has closed.
 */
package com.landalix.latombola.game;

import com.landalix.latombola.Randomizer;

public class Cartella {
    private static int ROWS = 3;
    private static int COLUMNS = 9;
    private int grid[][];
    private boolean marked[][];
    /**
     * How many numbers each row holds so far; filling stops only when all three reach 5.
     */
    private int filledRow0;
    private int filledRow1;
    private int filledRow2;
    private Randomizer drawer;

    public Cartella() {
        grid = new int[ROWS][COLUMNS];
        marked = new boolean[ROWS][COLUMNS];
        filledRow0 = 0;
        filledRow1 = 0;
        filledRow2 = 0;
        drawer = new Randomizer();
        fillNumbers();
        sortColumns();
    }

    private void fillNumbers() {
        int number;
        int column;

        // Each number goes to the column of its tens digit, e.g. 37 to column 3, 85 or 90 to
        // column 8, and 1 to 9 to column 0. It lands in the first row, top down, that has fewer
        // than five numbers and an empty cell in that column; if none qualifies, the number is
        // dropped and another is drawn.
        do {
            number = drawer.next();
            column = (number == 90) ? 8 : (number / 10);   //Se number è 90 allora la colonna è 8, altrimenti number/10

            if (filledRow0 != 5 && (grid[0][column] == 0)) {  //1st Row filled
                grid[0][column] = number;
                filledRow0++;
            } else if (filledRow1 != 5 && (grid[1][column] == 0)) { //2nd Row filled
                grid[1][column] = number;
                filledRow1++;
            } else if (filledRow2 != 5 && (grid[2][column] == 0)) {  //3nd Row filled
                grid[2][column] = number;
                filledRow2++;
            }

        } while (filledRow0 != 5 || filledRow1 != 5 || filledRow2 != 5);
    }

    /**
     * Puts each column's numbers in rising order from top to bottom, while the zero checks keep
     * empty cells where they are. E.g. a column of 25, empty, 21 becomes 21, empty, 25 after the
     * first swap, and the later checks leave it unchanged.
     */
    private void sortColumns() {
        for (int i = 0; i < COLUMNS; i++) {
            if (grid[2][i] != 0 && grid[0][i] > grid[2][i]) {
                int tmp = grid[2][i];
                grid[2][i] = grid[0][i];
                grid[0][i] = tmp;
            }
            if (grid[1][i] != 0 && grid[0][i] > grid[1][i]) {
                int tmp = grid[1][i];
                grid[1][i] = grid[0][i];
                grid[0][i] = tmp;
            }
            if (grid[2][i] != 0 && grid[1][i] > grid[2][i]) {
                int tmp = grid[2][i];
                grid[2][i] = grid[1][i];
                grid[1][i] = tmp;
            }
            if (grid[1][i] != 0 && grid[0][i] > grid[1][i]) {
                int tmp = grid[1][i];
                grid[1][i] = grid[0][i];
                grid[0][i] = tmp;
            }
        }
    }

    /**
     * Prints the three rows to standard output and returns the internal array itself, not a copy.
     */
    public int[][] printGrid() {
        System.out.println(grid[0][0] + " " + grid[0][1] + " " + grid[0][2] + " " + grid[0][3] + " " + grid[0][4] + " " + grid[0][5] + " " + grid[0][6] + " " + grid[0][7] + " " + grid[0][8]);
        System.out.println(grid[1][0] + " " + grid[1][1] + " " + grid[1][2] + " " + grid[1][3] + " " + grid[1][4] + " " + grid[1][5] + " " + grid[1][6] + " " + grid[1][7] + " " + grid[1][8]);
        System.out.println(grid[2][0] + " " + grid[2][1] + " " + grid[2][2] + " " + grid[2][3] + " " + grid[2][4] + " " + grid[2][5] + " " + grid[2][6] + " " + grid[2][7] + " " + grid[2][8]);

        return grid;
    }

    /**
     * Returns the internal array of the cells the player has marked, so changes made by the
     * caller alter this card.
     */
    public boolean[][] getMarked() {
        return marked;
    }
}
