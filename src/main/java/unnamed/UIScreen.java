/*
 * A game canvas that paints a backdrop and a list of top-level Components, and keeps repainting
 * while it is shown. After each paint it queues itself with Display.callSerially, and run asks for
 * the next repaint and then sleeps 100 ms; hideNotify breaks this chain and showNotify restarts
 * it. When the platform does not double-buffer, frames are drawn into an off-screen image first.
 * Key presses go to the root component's keyListener, while pointer presses go to the
 * pointerListener of the top-most visible component under the point.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class UIScreen extends GameCanvas implements Runnable
{
  //----------------------------------------------------------------------------
  private Vector children;
  public Component root;
  public Drawable backdrop;

  //----------------------------------------------------------------------------

  //----------------------------------------------------------------------------
  //## private:
  private Display display;
  private Image buffer;
  private boolean animating;
  private String title;

  //----------------------------------------------------------------------------

  //============================================================================
  public UIScreen(Display display,String title)
  {
    // Passing false keeps key events delivered to keyPressed.
    super(false);
    this.display=display;
    children=new Vector();
    root=null;
    // The off-screen image exists only when the platform does not double-buffer; the rest of the
    // class tests buffer for null to choose the path.
    buffer=isDoubleBuffered()?null:Image.createImage(getWidth(),getHeight());
    animating=true;
    backdrop=null;
    this.title=title;
  }

  //============================================================================
  public void run()
  {
    // Called through callSerially at the end of paint, so repaint, paint and run repeat as a loop
    // with a 100 ms pause, for as long as animating stays true.
    repaint();
    try
    {
      Thread.sleep(100);
    }
    catch (InterruptedException ex)
    {
      ex.printStackTrace();
    }
  }
  
  //============================================================================
  public void paint(Graphics g)
  {
    Graphics b=(buffer==null?g:buffer.getGraphics());

    b.setColor(0,0,0);
    // Only the current clip area is cleared to black before the layers are drawn.
    b.fillRect(b.getClipX(),b.getClipY(),b.getClipWidth(),b.getClipHeight());

    if (backdrop!=null)
    {
      backdrop.paintContent(b);
    }
    
    // Drawn in insertion order, so later components cover earlier ones.
    for (int i=0;i<children.size();i++)
    {
      ((Component)children.elementAt(i)).paint(b);
    }

    if (buffer!=null)
    {
      g.drawImage(buffer,0,0,Graphics.TOP|Graphics.LEFT);
    }

    if (animating)
    {
      display.callSerially(this);
    }
  }
  
  //----------------------------------------------------------------------------
  public void hideNotify()
  {
    System.out.println("UIScreen("+title+").hideNotify");
    animating=false;
  }

  //----------------------------------------------------------------------------
  public void showNotify()
  {
    System.out.println("UIScreen("+title+").showNotify");
    animating=true;
    repaint();
  }

  //----------------------------------------------------------------------------
  public void sizeChanged(int w,int h)
  {
    System.out.println("UIScreen("+title+").sizeChanged("+w+","+h+")");
    if (buffer!=null)
    {
      // The buffer is remade at the new size only when buffering is already in use.
      buffer=Image.createImage(w,h);
    }
  }
  
  //============================================================================
  public void keyPressed(int keyCode)
  {
    // Keys never go to the component under the pointer, only to root, and root is never set in
    // this class.
    if (root!=null)
    {
      PuzzleController listener=root.keyListener;
      if (listener!=null)
      {
        listener.handleKey(keyCode);
      }
    }
  }

  //----------------------------------------------------------------------------
  public void keyRepeated(int keyCode)
  {
  }

  //----------------------------------------------------------------------------
  public void keyReleased(int keyCode)
  {
  }
  
  //============================================================================
  public void pointerPressed(int x,int y)
  {
    System.out.println("pointerPressed ("+x+","+y+")");
    Component c=getComponentAt(x,y);
    if (c!=null)
    {
      Piece listener=c.pointerListener;
      if (listener!=null)
      {
        // The listener receives coordinates relative to the matched component's x and y.
        listener.pointerPressed(x-c.x,y-c.y);
      }
    }
  }

  //----------------------------------------------------------------------------
  public void pointerReleased(int x,int y)
  {
    System.out.println("pointerReleased ("+x+","+y+")");
    getComponentAt(x,y);
  }

  //----------------------------------------------------------------------------
  public void pointerDragged(int x,int y)
  {
    getComponentAt(x,y);
  }

  //============================================================================
  //## private:
  private synchronized Component getComponentAt(int x,int y)
  {
    // Uses the same reverse-order search as Component.getChildAt, so the component painted last is
    // matched first.
    for (int i=children.size()-1;i>=0;i--)
    {
      Component c=((Component)children.elementAt(i));
      if (c.visible)
      {
        if (c.contains(x,y))
        {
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
  public final synchronized void addComponent(Component c)
  {
    children.addElement(c);
  }

  //----------------------------------------------------------------------------
  public final synchronized void removeComponent(Component c)
  {
    children.removeElement(c);
  }

  //----------------------------------------------------------------------------

  //============================================================================
}
