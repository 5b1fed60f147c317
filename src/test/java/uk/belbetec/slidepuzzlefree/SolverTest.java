/*
 * Checks the solver by scrambling a solved 4×4 board with random legal slides, then replaying the
 * slides it returns. Each slide must move a tile next to the space, and the replay must end on the
 * solved board. A solved board must give an array of 100 zeros.
 */
package uk.belbetec.slidepuzzlefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class SolverTest {

    @Test
    public void theSlidesItReturnsSolveTheBoard() {
        int[][] board = HeadlessGame.solvedBoard();
        // A fixed seed makes the scramble the same on every run.
        Random random = new Random(3);
        for (int slide = 0; slide < 120; slide++) {
            int[] space = find(board, 0);
            int row = space[0] + random.nextInt(3) - 1;
            // The column moves only when the row offset is zero, so the space never moves
            // diagonally; two zero offsets leave it where it is.
            int col = row == space[0] ? space[1] + random.nextInt(3) - 1 : space[1];
            // Steps that would leave the board are skipped, so fewer than 120 slides may actually
            // be made.
            if (row >= 0 && row < 4 && col >= 0 && col < 4) {
                board[space[0]][space[1]] = board[row][col];
                board[row][col] = 0;
            }
        }

        int[] moves = Solver.Solve(board);

        // Each entry names the tile to slide into the space, and a 0 ends the list.
        for (int slide = 0; slide < moves.length && moves[slide] != 0; slide++) {
            int[] space = find(board, 0);
            int[] tile = find(board, moves[slide]);
            assertEquals("slide " + slide + " is beside the space", 1,
                    Math.abs(space[0] - tile[0]) + Math.abs(space[1] - tile[1]));
            board[space[0]][space[1]] = moves[slide];
            board[tile[0]][tile[1]] = 0;
        }
        assertArrayEquals(HeadlessGame.solvedBoard(), board);
    }

    @Test
    public void theSolvedBoardGivesNoSlides() {
        // This shows the result is a fixed array of 100 entries, padded with zeros after the last
        // slide.
        assertArrayEquals(new int[100], Solver.Solve(HeadlessGame.solvedBoard()));
    }

    /**
     * Returns {row, col} of the tile, where 0 stands for the space, and fails the test if the tile
     * is not on the board.
     */
    private static int[] find(int[][] board, int tile) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (board[row][col] == tile) return new int[]{row, col};
            }
        }
        throw new AssertionError("no tile " + tile);
    }
}
