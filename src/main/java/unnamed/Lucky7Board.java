/*
 * A 3x3 sliding puzzle whose moves follow a fixed adjacency table instead of plain grid
 * neighbours. Each row of neighbors gives a cell's X,Y and then the X,Y of each cell it connects
 * to; (1,1) has no row, and (1,0) and (1,2) connect across it. The solved layout is startBoard.
 * isAdjacent, shuffleStep and neighbours all find the row whose first pair matches a cell and read
 * the pairs after it, working with the Board methods findEmpty, getValue, valueAt, setValueAt,
 * randomInt and the lastMoved field.
 */
package unnamed;

public final class Lucky7Board extends Board
{
  //============================================================================
  public static final int[][] startBoard=
  {
    {1,2,3},
    {0,-1,4},
    {7,6,5}
  };

  //----------------------------------------------------------------------------
  public static final int[][] neighbors=
  {
    //X,Y of the cell, then X,Y of each neighbour
    {0,0,  1,0,  0,1}, //0
    {0,1,  0,0,  0,2}, //1
    {0,2,  0,1,  1,2}, //2
    {1,0,  0,0,  1,2,  2,0}, //3
    {1,2,  0,2,  1,0,  2,2}, //4
    {2,0,  1,0,  2,1}, //5
    {2,1,  2,0,  2,2}, //6
    {2,2,  1,2,  2,1},  //7
  };

  //============================================================================
  public Lucky7Board(int width,int height)
  {
    super(3,3,width,height);
  }

  //----------------------------------------------------------------------------
  public final int[][] buildSolution()
  {
    return startBoard;
  }

  //----------------------------------------------------------------------------
  public final boolean isAdjacent(Point a,Point b)
  {
    // Finds b's row and reports whether a is listed in it; a point without a row, such as (1,1),
    // is never adjacent to anything.
    for (int i=0;i<neighbors.length;i++)
    {
      if ((b.x==neighbors[i][0])&&(b.y==neighbors[i][1]))
      {
        for (int j=2;j<neighbors[i].length;j+=2)
        {
          if ((a.x==neighbors[i][j])&&(a.y==neighbors[i][j+1]))
          {
            return true;
          }
        }

        return false;
      }
    }

    return false;
  }

  //----------------------------------------------------------------------------

  //============================================================================
  public final void shuffleStep()
  {
    // Four slots, while no row in the table lists more than three neighbours.
    Point[] choose=new Point[4];
    Point at=findEmpty();
    int size=0;

    for (int i=0;i<neighbors.length;i++)
    {
      if ((at.x==neighbors[i][0])&&(at.y==neighbors[i][1]))
      {
        for (int j=2;j<neighbors[i].length;j+=2)
        {
          // Neighbours holding lastMoved are not candidates for the move.
          if (getValue(neighbors[i][j],neighbors[i][j+1])!=lastMoved)
          {
            choose[size++]=new Point(neighbors[i][j],neighbors[i][j+1]);
          }
        }
        break;
      }
    }

    // One candidate is picked at random from the size collected ones.
    int c=randomInt(size);
    // The order matters: the picked value is copied into the empty cell and recorded as lastMoved
    // before its old cell is zeroed to become the new empty cell, so the next step will not pick
    // it straight back.
    setValueAt(at,valueAt(choose[c]));
    lastMoved=valueAt(at);
    setValueAt(choose[c],0);
  }

  //----------------------------------------------------------------------------
  public final Point[] neighbours()
  {
    Point at=findEmpty();
    int size=0;
    Point[] found=new Point[4];
    for (int i=0;i<neighbors.length;i++)
    {
      if ((at.x==neighbors[i][0])&&(at.y==neighbors[i][1]))
      {
        for (int j=2;j<neighbors[i].length;j+=2)
        {
          Point p=new Point(neighbors[i][j],neighbors[i][j+1]);
          found[size++]=p;
        }
        break;
      }
    }

    // Slots by direction from the empty cell: 0 smaller x, 1 smaller y, 2 larger x, 3 larger y.
    // With the empty cell at (1,0), neighbour (0,0) fills slot 0, (2,0) fills slot 2, (1,2) fills
    // slot 3 although it is two rows away, and slot 1 stays null.
    Point[] byDirection=new Point[4];
    for (int i=0;i<size;i++)
    {
      Point f=found[i];

      // Each slot is tested only while still null, so the first neighbour matching a direction
      // keeps it.
      if (byDirection[0]==null)
      {
        byDirection[0]=((at.x>f.x)&&(at.y==f.y))?f:null;
      }
      if (byDirection[1]==null)
      {
        byDirection[1]=((at.y>f.y)&&(at.x==f.x))?f:null;
      }
      if (byDirection[2]==null)
      {
        byDirection[2]=((at.x<f.x)&&(at.y==f.y))?f:null;
      }
      if (byDirection[3]==null)
      {
        byDirection[3]=((at.y<f.y)&&(at.x==f.x))?f:null;
      }

    }
    return byDirection;
  }

  //----------------------------------------------------------------------------
}
