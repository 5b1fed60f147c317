package uk.belbetec.slidepuzzlefree;

import java.util.Arrays;

public class Solver {

	private static final int FOUND = -1;

	/**
	 * Copies the 4x4 board row by row into 16 cells and finds a shortest solution by iterative
	 * deepening A* on the Manhattan distance. Returns a 100-slot array holding the numbers of the
	 * tiles to slide into the space, one slide per slot, in order, with 0 after the last; no board
	 * needs more than 80 slides. The board must be one that can be solved.
	 */
	public static int[] Solve(int[][] problem) {
		// Get the problem board into an array
		System.out.println("Problem sent = "+Arrays.deepToString(problem));
		
		int q = 0;
		int[] array = new int[16];
		
		for (int i = 0; i < 4; i++) {
			for (int j = 0 ; j < 4; j ++) {
				array[q] = problem[i][j];
				q++;
			}
		}
		
		int[] movesList = new int[100];
		
		int space = 0;
		for (int i = 0; i < 16; i++) {
			if (array[i] == 0) {
				space = i;
			}
		}
		
		// Each pass searches deeper, up to the smallest total that passed the last bound.
		int bound = distance(array);
		while (bound != FOUND) {
			bound = search(array, space, -1, 0, bound, movesList);
		}
		
		return movesList;
	}
	
	/**
	 * Depth-first search from the board in cells, cut off where the slides made plus the distance
	 * left pass the bound. Returns FOUND once the board is solved, with the slides in movesList,
	 * else the smallest total that passed the bound.
	 */
	private static int search(int[] cells, int space, int lastSpace, int depth, int bound, int[] movesList) {
		int distance = distance(cells);
		if (distance == 0) {
			return FOUND;
		}
		if (depth + distance > bound) {
			return depth + distance;
		}
		
		int next = Integer.MAX_VALUE;
		for (int tile : new int[] {space - 4, space + 4, space - 1, space + 1}) {
			// Only a tile in the row or column of the space slides, and the last slide is not
			// undone.
			if (tile < 0 || tile > 15 || tile == lastSpace || (tile / 4 != space / 4 && tile % 4 != space % 4)) {
				continue;
			}
			movesList[depth] = cells[tile];
			cells[space] = cells[tile];
			cells[tile] = 0;
			int result = search(cells, tile, space, depth + 1, bound, movesList);
			cells[tile] = cells[space];
			cells[space] = 0;
			if (result == FOUND) {
				return FOUND;
			}
			next = Math.min(next, result);
		}
		return next;
	}
	
	/**
	 * The sum of each tile's row and column distance from its solved cell.
	 */
	private static int distance(int[] cells) {
		int distance = 0;
		for (int i = 0; i < 16; i++) {
			if (cells[i] != 0) {
				int goal = cells[i] - 1;
				distance += Math.abs(i / 4 - goal / 4) + Math.abs(i % 4 - goal % 4);
			}
		}
		return distance;
	}
}
