// Stand-in for JHotDraw 5.3's CH.ifa.draw.standard.StandardDrawingView, written from the designer's callers.
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.util.Command;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Paints a drawing and the handles of its selected figures, and hands mouse
 * and key input to the editor's current tool. It listens to its drawing and
 * repaints invalidated areas at once, or, while frozen, at unfreezeView.
 */
public class StandardDrawingView extends JPanel implements DrawingView, MouseListener, MouseMotionListener, KeyListener {

    private DrawingEditor fEditor;
    private Drawing fDrawing;
    private Vector fSelection = new Vector();
    private Rectangle fDamage;
    private boolean fFrozen;
    private Point fGrid;

    public StandardDrawingView(DrawingEditor editor, int width, int height) {
        fEditor = editor;
        setPreferredSize(new Dimension(width, height));
        setLayout(null);
        setOpaque(true);
        setFocusable(true);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    public DrawingEditor editor() {
        return fEditor;
    }

    protected Tool tool() {
        return fEditor.tool();
    }

    public Drawing drawing() {
        return fDrawing;
    }

    public void setDrawing(Drawing d) {
        if (fDrawing != null)
            fDrawing.removeFigureChangeListener(this);
        fSelection.removeAllElements();
        fDrawing = d;
        if (fDrawing != null)
            fDrawing.addFigureChangeListener(this);
        repaint();
    }

    public Vector selection() {
        return (Vector)fSelection.clone();
    }

    public FigureEnumeration selectionElements() {
        return new FigureEnumerator(fSelection);
    }

    public void addToSelection(Figure figure) {
        if (!fSelection.contains(figure)) {
            fSelection.addElement(figure);
            repaint();
        }
    }

    public void removeFromSelection(Figure figure) {
        if (fSelection.removeElement(figure))
            repaint();
    }

    public void toggleSelection(Figure figure) {
        if (fSelection.contains(figure))
            removeFromSelection(figure);
        else
            addToSelection(figure);
    }

    public void clearSelection() {
        fSelection.removeAllElements();
        repaint();
    }

    public Handle findHandle(int x, int y) {
        for (int i = fSelection.size() - 1; i >= 0; i--) {
            Vector handles = ((Figure)fSelection.elementAt(i)).handles();
            for (int j = 0; j < handles.size(); j++) {
                Handle handle = (Handle)handles.elementAt(j);
                if (handle.containsPoint(x, y))
                    return handle;
            }
        }
        return null;
    }

    /**
     * Sets the grid mouse positions snap to; null turns snapping off.
     */
    public void setGrid(Point grid) {
        fGrid = grid;
    }

    public void checkDamage() {
        if (!fFrozen && fDamage != null) {
            repaint(fDamage);
            fDamage = null;
        }
    }

    public void freezeView() {
        fFrozen = true;
    }

    public void unfreezeView() {
        fFrozen = false;
        checkDamage();
    }

    public void figureInvalidated(FigureChangeEvent e) {
        Rectangle r = e.getInvalidatedRectangle();
        if (fDamage == null)
            fDamage = new Rectangle(r);
        else
            fDamage.add(r);
        // Each invalidation is repainted here at once unless the view is frozen, whereas
        // JHotDraw's view only collects the damaged area and repaints it when checkDamage runs
        // after an input event.
        checkDamage();
    }

    public void figureChanged(FigureChangeEvent e) {
    }

    public void figureRemoved(FigureChangeEvent e) {
    }

    public void figureRequestRemove(FigureChangeEvent e) {
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (fDrawing == null)
            return;
        fDrawing.draw(g);
        for (int i = 0; i < fSelection.size(); i++) {
            Vector handles = ((Figure)fSelection.elementAt(i)).handles();
            for (int j = 0; j < handles.size(); j++)
                ((Handle)handles.elementAt(j)).draw(g);
        }
    }

    /**
     * Moves the selection one pixel in the direction of an arrow key.
     */
    protected void handleCursorKey(int key) {
        int dx = 0;
        int dy = 0;
        switch (key) {
            case KeyEvent.VK_DOWN: dy = 1; break;
            case KeyEvent.VK_UP: dy = -1; break;
            case KeyEvent.VK_RIGHT: dx = 1; break;
            case KeyEvent.VK_LEFT: dx = -1; break;
        }
        FigureEnumeration k = selectionElements();
        while (k.hasMoreElements())
            k.nextFigure().moveBy(dx, dy);
    }

    private int snap(int v, int step) {
        return step <= 1 ? v : Math.round((float)v / step) * step;
    }

    public void mousePressed(MouseEvent e) {
        requestFocus();
        if (fGrid == null)
            tool().mouseDown(e, e.getX(), e.getY());
        else
            tool().mouseDown(e, snap(e.getX(), fGrid.x), snap(e.getY(), fGrid.y));
        checkDamage();
    }

    public void mouseDragged(MouseEvent e) {
        if (fGrid == null)
            tool().mouseDrag(e, e.getX(), e.getY());
        else
            tool().mouseDrag(e, snap(e.getX(), fGrid.x), snap(e.getY(), fGrid.y));
        checkDamage();
    }

    public void mouseReleased(MouseEvent e) {
        if (fGrid == null)
            tool().mouseUp(e, e.getX(), e.getY());
        else
            tool().mouseUp(e, snap(e.getX(), fGrid.x), snap(e.getY(), fGrid.y));
        checkDamage();
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Mouse moves reach no tool in this stub, unlike JHotDraw's view, which passes them on to the
     * tool's mouseMove.
     */
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Delete and Backspace delete the selection, arrow keys move it, other keys go to the tool.
     */
    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_DELETE || key == KeyEvent.VK_BACK_SPACE) {
            Command cmd = new DeleteCommand("Delete", editor());
            if (cmd.isExecutable())
                cmd.execute();
        }
        else if (key == KeyEvent.VK_DOWN || key == KeyEvent.VK_UP || key == KeyEvent.VK_RIGHT || key == KeyEvent.VK_LEFT)
            handleCursorKey(key);
        else
            tool().keyDown(e, key);
        checkDamage();
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
