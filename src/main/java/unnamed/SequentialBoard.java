package unnamed;

/**
 * 单元名称	SequentialBoard
 * 功能描述	拼图块次序排列
 */
public final class SequentialBoard extends Board {
	/**
	 * 构造函数
	 * @param numCols 横向块数量
	 * @param numRows 纵向块数量
	 * @param width 宽度
	 * @param height 高度
	 */
	public SequentialBoard(int numCols, int numRows, int width, int height) {
		super(numCols, numRows, width, height);
	}
	
	/**
	 * 建立已完成状态的排列
	 * @return 排列数组
	 */
	public final int[][] buildSolution() {
		// Numbers run row by row from the top left, e.g. 3x3 gives 1 2 3 / 4 5 6 / 7 8 0.
		final int[][] grid = new int[cols][rows];
		
		int number = 1;
		for (int y=0;y<rows;y++) {
			for (int x=0;x<cols;x++) {
				grid[x][y] = number++;
			}
		}
		
		grid[cols-1][rows-1] = 0;
		
		return grid;
	}
}
