package uk.belbetec.slidepuzzlefree;

import java.util.Arrays;

public class Solver {

	/**
	 * Copies the 4x4 board row by row into 16 cells. It currently returns a 100-slot array holding
	 * 1 to 10 followed by zeros.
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
		
		for (int i = 0 ; i < 10 ; i++) {
			movesList[i] = i+1;
		}
		
		return movesList;
	}
}
