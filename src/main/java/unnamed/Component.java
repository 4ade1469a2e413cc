/*
 * A tree of rectangular on-screen elements, each with a parent that is either a UIScreen or
 * another Component. setParent keeps both ends of the link in step, so a component appears only in
 * its current parent's list. Painting moves the origin to the component's position, clips to its
 * size, then draws the skin, the backdrop and the children in the order they were added. Hit
 * testing walks the children in reverse, so the child painted last is found first, and it descends
 * into nested children with coordinates made relative to each match. Every public method is
 * synchronized on the component.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Component
{
  //----------------------------------------------------------------------------
  public int x,y;
  public int width,height;
  public boolean visible;
  public Drawable backdrop;
  public PuzzleController keyListener;
  public Piece pointerListener;
  /**
   * Changed only through a child's setParent call; element order is both paint order and,
   * reversed, hit-test priority.
   */
  private Vector children;
  public Layer skin;
  public Object parent;

  //----------------------------------------------------------------------------

  //============================================================================
  public Component()
  {
    this(1,1);
  }

  //----------------------------------------------------------------------------
  public Component(int width,int height)
  {
    this.visible=true;
    x=0;
    y=0;
    this.width=width;
    this.height=height;
    this.backdrop=null;
    this.keyListener=null;
    this.pointerListener=null;
    children=new Vector();
    skin=null;
    parent=null;
  }

  //============================================================================
  public final synchronized void paint(Graphics g)
  {
    if (!visible)
    {
      return;
    }

    // Graphics.translate adds to the current offset, so subtracting the existing offset first puts
    // the origin at exactly (x,y) whatever earlier components left behind; the clip then replaces
    // any previous clip rather than intersecting it.
    g.translate(x-g.getTranslateX(),y-g.getTranslateY());
    g.setClip(0,0,width,height);

    paintLayers(g);
  }

  //----------------------------------------------------------------------------
  private void paintLayers(Graphics g)
  {
    if (skin!=null)
    {      
      skin.paint(g);
    }

    if (backdrop!=null)
    {
      backdrop.paintContent(g);
    }

    for (int i=0;i<children.size();i++)
    {
      ((Component)children.elementAt(i)).paint(g);
    }

  }

  //============================================================================
  public final synchronized void setSize(int width,int height)
  {
    this.width=width;
    this.height=height;
  }

  //----------------------------------------------------------------------------
  public final synchronized UIScreen getCanvas()
  {
    // Climbs the parent chain until a UIScreen is met; the result is null when the chain ends at a
    // null parent first.
    Object o=parent;
    while (o!=null)
    {
      if (o instanceof UIScreen)
      {
        break;
      }
      else if (o instanceof Component)
      {
        o=((Component)o).parent;
      }
    }
    return (UIScreen)o;
  }

  //----------------------------------------------------------------------------
  public final synchronized void setParent(Object newParent)
  {
    // The old parent drops this component before the new one adds it, and the field is written
    // last so the removal branch still sees the old parent.
    if (parent instanceof UIScreen)
    {
      ((UIScreen)parent).removeComponent(this);
    }
    else if (parent instanceof Component)
    {
      ((Component)parent).removeChild(this);
    }
    
    if (newParent instanceof UIScreen)
    {
      ((UIScreen)newParent).addComponent(this);
    }
    else if (newParent instanceof Component)
    {
      ((Component)newParent).addChild(this);
    }

    parent=newParent;
  }

  //============================================================================
  public final synchronized Component getChildAt(int x,int y)
  {
    // Searching from the last-added child matches the child that was painted on top.
    for (int i=children.size()-1;i>=0;i--)
    {
      Component c=((Component)children.elementAt(i));

      if (c.visible)
      {
        if (c.contains(x,y))
        {
          // The point is shifted into c's coordinates: with c at (20,10), the point (25,15) is
          // tested as (5,5) among c's children, and c itself is returned when none of them
          // contains it.
          Component d=c.getChildAt(x-c.x,y-c.y);
          if (d==null)
          {
            return c;
          }
          else
          {
            return d;
          }
        }
      }
    }

    return null;
  }

  //============================================================================
  public final synchronized boolean contains(int x,int y)
  {
    // Both edges are inclusive, so a component at x=0 with width 10 accepts x values 0 through 10.
    if ((this.x<=x)&&(this.y<=y)&&(x<=this.x+this.width)&&(y<=this.y+this.height))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  //----------------------------------------------------------------------------
  //## private:
  private synchronized void addChild(Component c)
  {
    children.addElement(c);
  }

  //----------------------------------------------------------------------------
  private synchronized void removeChild(Component c)
  {
    children.removeElement(c);
  }

  //----------------------------------------------------------------------------

  //============================================================================

}
