/*
 * A fixed 4x4 board whose solved layout runs 0 to 15 in row order, blank first; scrambling writes
 * 1 to 15 with the blank last.
 */
package unnamed;

/**
 * 单元名称	FifteenBoard
 * 功能描述	15拼图组
 */
public final class FifteenBoard extends Board {
	/**
	 * 构造函数
	 */
	public FifteenBoard(int width, int height) {
		// Always 4 by 4; only the pixel size varies.
		super(4, 4, width, height);
	}
	
	/**
	 * 建立已完成状态的排列
	 * @return 排列数组
	 */
	public final int[][] buildSolution() {
		final int[][] grid = new int[cols][rows];
		
		int number = 0;
		for (int y=0;y<rows;y++) {
			for (int x=0;x<cols;x++) {
				grid[x][y] = number++;
			}
		}
		
		grid[0][0] = 0;
		
		return grid;
	}
	
	/**
	 * 开始混乱拼图
	 */
	public final void onScramble() {
		int number = 1;
		for (int y=0;y<rows;y++) {
			for (int x=0;x<cols;x++) {
				grid[x][y] = number++;
			}
		}
		
		grid[cols-1][rows-1] = 0;
		
	}
}
