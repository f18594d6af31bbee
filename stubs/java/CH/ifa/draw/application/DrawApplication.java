// Stand-in for JHotDraw 5.3's CH.ifa.draw.application.DrawApplication, written from the designer's callers.
package CH.ifa.draw.application;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.standard.DeleteCommand;
import CH.ifa.draw.standard.SelectionTool;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.CommandMenu;
import CH.ifa.draw.util.PaletteListener;
import CH.ifa.draw.util.StorageFormatManager;
import CH.ifa.draw.util.UndoManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A frame holding a drawing view, a palette of tool buttons and menus. It is
 * the editor of its views: it keeps the current tool and goes back to the
 * selection tool when a tool is done.
 */
public class DrawApplication extends JFrame implements DrawingEditor, PaletteListener {

    private static final String IMAGES = "/CH/ifa/draw/images/";

    private DrawingView fView;
    private Tool fTool;
    private Tool fDefaultTool;
    private UndoManager fUndoManager = new UndoManager();
    private StorageFormatManager fStorageFormatManager = new StorageFormatManager();

    public DrawApplication(String title) {
        super(title);
    }

    /**
     * Builds and shows the frame: a first view, the menus, the palette.
     */
    public void open() {
        open(createDrawingView());
        JMenuBar mb = new JMenuBar();
        createMenus(mb);
        setJMenuBar(mb);
        JToolBar palette = new JToolBar();
        createTools(palette);
        getContentPane().add(palette, BorderLayout.NORTH);
        toolDone();
        pack();
        setVisible(true);
    }

    /**
     * Shows the view and makes it the current one.
     */
    protected void open(DrawingView newDrawingView) {
        fView = newDrawingView;
        getContentPane().add(createContents(newDrawingView), BorderLayout.CENTER);
        validate();
    }

    /**
     * Returns the component that shows a view in the frame.
     */
    protected JComponent createContents(DrawingView view) {
        return new JScrollPane((Component)view);
    }

    /**
     * Adds only a File and an Edit menu, while JHotDraw's DrawApplication also adds further menus,
     * such as alignment and attribute menus.
     */
    protected void createMenus(JMenuBar mb) {
        mb.add(createFileMenu());
        mb.add(createEditMenu());
    }

    protected JMenu createFileMenu() {
        JMenu menu = new JMenu("File");
        // The File menu holds only Print here, while JHotDraw's also has items such as New, Open,
        // Save As and Exit.
        JMenuItem item = new JMenuItem("Print...");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });
        menu.add(item);
        return menu;
    }

    protected JMenu createEditMenu() {
        CommandMenu menu = new CommandMenu("Edit");
        // Delete is the only Edit command here; JHotDraw's Edit menu also has cut, copy, paste,
        // grouping and undo commands.
        menu.add(new DeleteCommand("Delete", this));
        return menu;
    }

    protected JMenu createLookAndFeelMenu() {
        JMenu menu = new JMenu("Look'n'Feel");
        UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < lafs.length; i++) {
            final String className = lafs[i].getClassName();
            JMenuItem item = new JMenuItem(lafs[i].getName());
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        UIManager.setLookAndFeel(className);
                        SwingUtilities.updateComponentTreeUI(DrawApplication.this);
                    }
                    catch (Exception ex) {
                        JOptionPane.showMessageDialog(DrawApplication.this, ex.toString());
                    }
                }
            });
            menu.add(item);
        }
        return menu;
    }

    /**
     * Returns a menu of colours that sets the attribute on the selected figures.
     */
    protected JMenu createColorMenu(String title, final String attribute) {
        JMenu menu = new JMenu(title);
        // Offers five colours and sets the attribute on each selected figure directly, with no
        // undoable command, unlike JHotDraw, which builds the items as attribute-changing commands
        // over its colour map.
        String[] names = {"Black", "White", "Red", "Green", "Blue"};
        final Color[] colors = {Color.black, Color.white, Color.red, Color.green, Color.blue};
        for (int i = 0; i < names.length; i++) {
            final Color color = colors[i];
            JMenuItem item = new JMenuItem(names[i]);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    FigureEnumeration k = view().selectionElements();
                    while (k.hasMoreElements()) {
                        Figure figure = k.nextFigure();
                        figure.setAttribute(attribute, color);
                        figure.changed();
                    }
                    view().checkDamage();
                }
            });
            menu.add(item);
        }
        return menu;
    }

    /**
     * Fills the palette; here with the selection tool, the default tool.
     */
    protected void createTools(JToolBar palette) {
        fDefaultTool = createSelectionTool();
        palette.add(createToolButton(IMAGES + "SEL", "Selection Tool", fDefaultTool));
    }

    protected Tool createSelectionTool() {
        return new SelectionTool(this);
    }

    protected ToolButton createToolButton(String iconName, String toolName, Tool tool) {
        return new ToolButton(this, iconName, toolName, tool);
    }

    protected Drawing createDrawing() {
        return new StandardDrawing();
    }

    protected DrawingView createDrawingView() {
        return createDrawingView(createDrawing());
    }

    protected DrawingView createDrawingView(Drawing newDrawing) {
        Dimension d = getDrawingViewSize();
        DrawingView view = new StandardDrawingView(this, d.width, d.height);
        view.setDrawing(newDrawing);
        fireViewCreatedEvent(view);
        return view;
    }

    protected Dimension getDrawingViewSize() {
        return new Dimension(800, 600);
    }

    /**
     * Tells that a view was created; nothing listens for it in this application.
     */
    protected void fireViewCreatedEvent(DrawingView view) {
    }

    protected String getDefaultDrawingTitle() {
        return "untitled";
    }

    public DrawingView view() {
        return fView;
    }

    public Tool tool() {
        return fTool;
    }

    public void toolDone() {
        // Only swaps the tool, while JHotDraw's toolDone also marks the default tool's button as
        // selected in the palette.
        setTool(fDefaultTool);
    }

    private void setTool(Tool tool) {
        if (fTool != null)
            fTool.deactivate();
        fTool = tool;
        if (fTool != null)
            fTool.activate();
    }

    public void paletteUserSelected(ToolButton button) {
        setTool(button.tool());
    }

    public UndoManager getUndoManager() {
        return fUndoManager;
    }

    public StorageFormatManager getStorageFormatManager() {
        return fStorageFormatManager;
    }

    /**
     * Prints the current view's drawing on one page.
     */
    public void print() {
        final Component view = (Component)view();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                if (page > 0)
                    return NO_SUCH_PAGE;
                g.translate((int)pf.getImageableX(), (int)pf.getImageableY());
                view.printAll(g);
                return PAGE_EXISTS;
            }
        });
        if (job.printDialog()) {
            try {
                job.print();
            }
            catch (PrinterException e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }
}
