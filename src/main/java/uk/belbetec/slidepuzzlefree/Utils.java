package uk.belbetec.slidepuzzlefree;

import com.badlogic.gdx.math.MathUtils;

public class Utils {

    /**
     * An odd number of slides always leaves the space on another cell, so a shuffled board never
     * equals the board it started from.
     */
    private static final int SHUFFLE_SLIDES = 1001;

    /**
     * Exchanges the cells of tileArrayPlaying that hold tile numbers a and b, in place. 0 is the
     * space.
     */
    public static void swap(int a, int b) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (SlidePuzzleFree.tileArrayPlaying[row][col] == a) {
                    SlidePuzzleFree.tileArrayPlaying[row][col] = b;
                } else if (SlidePuzzleFree.tileArrayPlaying[row][col] == b) {
                    SlidePuzzleFree.tileArrayPlaying[row][col] = a;
                }
            }
        }
    }

    /**
     * Returns a new board made by sliding tiles into the space at random, starting from the given
     * board, so the result can always be solved. The given board is not changed: after create()
     * tileArrayPlaying and tileArraySolved are one array.
     */
    public static int[][] Shuffle(int[][] board) {
        int[][] shuffled = new int[4][];
        int spaceRow = 0;
        int spaceCol = 0;
        for (int row = 0; row < 4; row++) {
            shuffled[row] = board[row].clone();
            for (int col = 0; col < 4; col++) {
                if (shuffled[row][col] == 0) {
                    spaceRow = row;
                    spaceCol = col;
                }
            }
        }

        for (int slide = 0; slide < SHUFFLE_SLIDES; slide++) {
            // Pick one of the cells beside the space; the tile there slides into the space.
            int row;
            int col;
            do {
                row = spaceRow;
                col = spaceCol;
                switch (MathUtils.random(3)) {
                    case 0:
                        row--;
                        break;
                    case 1:
                        row++;
                        break;
                    case 2:
                        col--;
                        break;
                    default:
                        col++;
                        break;
                }
            } while (row < 0 || row > 3 || col < 0 || col > 3);

            shuffled[spaceRow][spaceCol] = shuffled[row][col];
            shuffled[row][col] = 0;
            spaceRow = row;
            spaceCol = col;
        }
        return shuffled;
    }
}
