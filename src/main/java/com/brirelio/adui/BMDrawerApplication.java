package com.brirelio.adui;

import CH.ifa.draw.contrib.MDI_DrawApplication;
import CH.ifa.draw.figures.ConnectedTextTool;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.util.Iconkit;

import java.awt.Dimension;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Draw application used to create state transition diagrams
 */
public class BMDrawerApplication extends MDI_DrawApplication {

  private Drawing fDrawing;
  /**
   * Currently active tool.
   */
  private Tool fTool;

  /**
   * @see CH.ifa.draw.application.DrawApplication
   */
  private Iconkit fIconkit;

  /**
   * The status line which is currently at the bottom of the window.
   */
  private JTextField fStatusLine;

  /**
   * The currently active tool button.
   */
  private BMToolButton fSelectedToolButton;
  /**
   * Panel handed to each MapSelectionTool; it stays null when the no-argument constructor is used.
   */
  private JPanel BMPanel;

  public static final String DIAGRAM_IMAGES =
      "/com/brirelio/adui/Images/";

    /**
     * Creates the application with its default title.
     */
    public BMDrawerApplication() {
        super("BehaviorMapDrawer - LifeTime Behavior Map Drawing Application");
    }

    public BMDrawerApplication (JPanel tabbedPane) {
        super("BehaviorMapDrawer - LifeTime Behavior Map Drawing Application");
        BMPanel = tabbedPane;
    }

      /**
       * Adds a zoom-in tool to the standard palette.
       */
      protected void createTools(JToolBar palette) {
        // The standard tools come first; the extra button is appended after them.
        super.createTools(palette);

        // The tool behind this button creates connected text figures.
        Tool tool = new ConnectedTextTool(view().editor(), new TextFigure());

        // Icon names are resolved under DIAGRAM_IMAGES, e.g. "/com/brirelio/adui/Images/ZoomIn".
        palette.add(createToolButton(DIAGRAM_IMAGES + "ZoomIn", "Zoom In Tool", tool));
      }

          /**
         * Creates the map selection tool.
         */
        protected Tool createSelectionTool() {
                // Replaces the default selection tool and passes on the panel given at
                // construction.
                return new MapSelectionTool(view(), BMPanel);
        }

      /**
       * Builds the menu bar.
       *
      * @see CH.ifa.draw.application.DrawApplication
       */
      protected void createMenus(JMenuBar mb) {
        // Menus appear on the bar in the order they are added here.
        mb.add(createFileMenu());
        mb.add(createEditMenu());
        mb.add(createAlignmentMenu());
        mb.add(createAttributesMenu());
        mb.add(createLookAndFeelMenu());
      }

      /**
       * Replacement for Attributes menu in DrawApplication.
       */
      protected JMenu createAttributesMenu() {
        javax.swing.JMenu menu = new JMenu("Attributes");
        menu.add(createColorMenu("Fill Color", "FillColor"));
        menu.add(createColorMenu("Pen Color", "FrameColor"));
        // Built but disabled, so the color entries are visible but cannot be used.
        menu.setEnabled(false);
        return menu;
      }

      /**
       * Replacement for Alignment Menu in DrawApplication.
       */
      protected JMenu createAlignmentMenu() {
        CH.ifa.draw.util.CommandMenu menu = new CH.ifa.draw.util.CommandMenu("Align");

        // Snapping uses a grid of 4 by 4 pixels.
        menu.add(new CH.ifa.draw.standard.ToggleGridCommand("Toggle Snap to Grid",
        view().editor(), new java.awt.Point(4, 4)));

        menu.setEnabled(false);
        return menu;
      }

      /**
      * @see CH.ifa.draw.application.DrawApplication
       */
      protected DrawingView createDrawingView() {
        // The new view's drawing gets the default title and the behavior map background color.
        DrawingView createdDrawingView = createDrawingView(createDrawing());
        createdDrawingView.drawing().setTitle(getDefaultDrawingTitle());
        createdDrawingView.setBackground(BehaviorMapPanel.background);

        return(createdDrawingView);
      }

      /**
       * Creates a map drawing view of the configured size for the drawing.
       */
      protected DrawingView createDrawingView(Drawing newDrawing) {
        Dimension d = getDrawingViewSize();
         // Every view gets the fixed size from getDrawingViewSize, 900 by 700.
         DrawingView newDrawingView =
           new StandardMapDrawingView(this, d.width, d.height);

        newDrawingView.setDrawing(newDrawing);
        // Listeners are notified only after the drawing is attached, so they see a complete view.
        fireViewCreatedEvent(newDrawingView);
        return newDrawingView;
      }

      /**
       * Creates a new drawing.
       */
      protected Drawing createDrawing() {
        Drawing newDrawing;
        newDrawing = super.createDrawing();
        return newDrawing;
      }

        /**
         * Size of the drawing views.
         */
        protected Dimension getDrawingViewSize() {
                return new Dimension(900,700);
        }

      /**
       * Gets the status line field.
       *
       * @return the status text field.
       */
      public JTextField getStatus() {
          return fStatusLine;
      }

      /**
       * Opens the view and sets the frame state.
       * @param newDrawingView the view which should be opened
       */
      protected void open(DrawingView newDrawingView) {
        super.open(newDrawingView);
        setState(ICONIFIED);
      }
}
