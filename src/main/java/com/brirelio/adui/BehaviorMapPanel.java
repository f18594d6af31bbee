/*
 * Builds a behavior-map editor panel: a state tree and a transition list with new/edit/delete
 * buttons, a palette of figure-creation tools, and a scrolled drawing view taken from a
 * BMDrawerApplication window. Each map's drawing is kept in a static Hashtable keyed by map name.
 * The drawings are loaded from the application extension's XML in setDrawStore, or rebuilt from
 * the behavior-map model by createDrawing, and are written back by updateBehaviorMap. The tree,
 * transition list, window, store, application and several flags are static, so the static helpers
 * and popup menus only work after a constructor has run with a non-null Application. Buttons, F3
 * to F9 keys, tab changes and popup actions all act on the drawing the window's view currently
 * shows.
 */
package com.brirelio.adui;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.standard.ConnectionTool;
import CH.ifa.draw.standard.CreationTool;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;
import CH.ifa.draw.util.StorageFormat;
import CH.ifa.draw.util.UndoManager;
import CH.ifa.draw.util.Undoable;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.AppExtension;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adc.map.ActionStatementManager;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.map.ConcurrentSubmap;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.SimpleState;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**************
 *
 *
 * This class builds the top level containment for the Behavior maps.
 * This consists of many sub components that are held within the panel.
 * It is divided into 3 different seconds, the left panel, the center
 * panel and the right panel.
 *
 * The left panel consists of two subcomponents, the BehaviorMapTree
 * and the TransitionList.
 *
 * The right panel that displays the drawer is actually a call to the
 * BMDrawerApplication which displays a pane which the drawings are
 * in.
 *
 * The center panel is the pallete that holds all the different draw
 * tools.
 *
 **************/
public class BehaviorMapPanel extends JPanel implements ActionListener,KeyListener,ItemListener,ChangeListener,MouseListener,FocusListener,Runnable {

	JPanel leftPanel;
	JPanel topLeftPanel;
	JPanel bottomLeftPanel;
	JPanel buttonPanel1;
	JPanel buttonPanel2;
	/**
	 * Static, so getNewName and setApplication can reach it; each construction with a non-null
	 * application replaces it.
	 */
	static BehaviorMapTree tree;
	JButton newButton1;
	JButton editButton1;
	JButton deleteButton1;
	JLabel transitionLabel;
	/**
	 * Static so the transition popup built by createPopupMenu can push edits into the model
	 * through it.
	 */
	static TransitionList transitionList;
	JButton newButton2;
	JButton editButton2;
	JButton deleteButton2;
	JPanel centerPanel;
	JLabel mapLabel1;
	JButton entryStateButton;
	BMToolButton simpleStateButton;
	BMToolButton conSubmapButton;
	BMToolButton submapButton;
	BMToolButton transitionButton;
	JPanel rightPanel;
	DNDListener dnd;
	JCheckBox autoRoutingCheckBox;

	/**
	 * Read by static methods such as checkName; it stays null when the constructor gets a null
	 * application, and validateApp and stateChanged then do nothing.
	 */
	static Application application;

	/**
	 * Shared by every type passed to getNewName and only incremented, so suffixes keep rising
	 * across calls and types.
	 */
	static int count = 1;		//used to add New States
	/**
	 * Cleared while drawings are built by code (constructor start, constructMapsUsingBMADC) and
	 * set again once that is done.
	 */
	static boolean add = false;		//used to add figures to the draw area
	static boolean addToADC = true;		//used to add states to ADC
	static BMDrawerApplication window;
	/**
	 * Map name to Drawing; names are the only key, so two maps with the same name share one entry
	 * and the later put wins.
	 */
	static Hashtable drawStore;
	/**
	 * F7 writes each stored drawing here as <application>_<map>.draw, e.g. tmpdir/App_Main.draw
	 * for application "App" and map "Main".
	 */
	final String drawingFolder = System.getProperty("java.io.tmpdir") + java.io.File.separator;
	final String drawingExtension = ".draw";
	static boolean sizeChange = true;		//used to initially set popUpMenu
	static Cursor simpleStateCursor;
	static Cursor submapCursor;
	static Cursor conSubmapCursor;
	static Cursor transitionCursor;
	static Image simpleStateImage;
	static Image submapImage;
	static Image conSubmapImage;
	static Image transitionImage;
	/**
	 * Mirrors the auto-routing check box and the "Routing" property; itemStateChanged keeps the
	 * three in step.
	 */
	static boolean routing;
	/**
	 * Built from the "bcolor" property and replaced by F4 or the main popup's background action,
	 * both of which write the property back.
	 */
	static Color background;
	/**
	 * Bold 11-point Helvetica.
	 */
	static Font defaultFont = new Font("Helvetica", Font.BOLD, 11);

	/**
	 * The run loop keeps going only while this field holds its own thread; F8 replaces it and F9
	 * clears it. Being volatile, the change is seen by the looping thread.
	 */
	volatile Thread animator = null;
	boolean first = true;
	/**
	 * Set when the extension XML holds no stored maps or the user discards stored drawings; the
	 * constructor then rebuilds the map from the model.
	 */
	boolean noAppExtension = false;
	Tool simpleTool;
	Tool conSubmapTool;
	Tool submapTool;
	Tool transitionTool;
	/**
	 * Messages collected when setDrawStore fails; a non-empty vector makes the constructor ask
	 * whether to keep or discard the stored drawings.
	 */
	static Vector mismatches;
	boolean move = false;		//indicates a move is in progress. Used so when focus returned from editing a state
								//the window can be repainted.

    public static final String TARGET_NAMESPACE_PREFIX = "vbd";
    public static final String XSI_NAMESPACE_PREFIX = "xsi";
    public static final String XMLNS_NAMESPACE_PREFIX = "xmlns";
	public static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

	public static final String TARGET_NAMESPACE = "http://www.brirelio.com/2001/LifeTime";
	public static final String XML_SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
	public static final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Index of the last tab that passed validation; -1 until the first success, and while it is -1
     * a failed validation cannot move the selection back.
     */
    static int lastTabPosition = -1;

    public static final String DIAGRAM_IMAGES = "/com/brirelio/adui/Images/";

    /**
     * With a null application only the background, mismatches and add are set, and every component
     * field stays null. Otherwise the whole panel is built, the drawings are loaded, and the first
     * drawing is chosen.
     */
    public BehaviorMapPanel(Application app) {

		// Color(int) reads the value as packed RGB and drops the alpha byte. F4 stores getRGB(),
		// so white is saved as "-1" and parsed back to white. A missing or non-numeric property
		// makes parseInt throw here.
		background = new Color(Integer.parseInt(ADUI.getProperty("bcolor")));

		// Static, so each construction starts with an empty list before setDrawStore may add to
		// it.
		mismatches = new Vector();
		add = false;
		if (app != null) {
			try {
		       // Images are resolved next to this class on the classpath; the four cursors all use
		       // the hotspot (5,5).
		       simpleStateImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("Images/state.jpg"));
		       conSubmapImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("Images/altmap.jpg"));
		       submapImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("Images/submap.jpg"));
		       transitionImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("Images/transition1.jpg"));
		       Point tempPoint = new Point(5,5);
			   simpleStateCursor = Toolkit.getDefaultToolkit().createCustomCursor(simpleStateImage, tempPoint, "SimpleState");
			   submapCursor = Toolkit.getDefaultToolkit().createCustomCursor(submapImage, tempPoint, "NonConcurrentSubmap");
			   conSubmapCursor = Toolkit.getDefaultToolkit().createCustomCursor(conSubmapImage, tempPoint, "ConcurrentSubmap");
			   transitionCursor = Toolkit.getDefaultToolkit().createCustomCursor(transitionImage, tempPoint, "Transition");

			} catch (Exception e) {
				// Any failure loading the images or cursors ends the JVM with status 0 after the
				// dialog.
				ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("LOAD_IMAGE_CURSOR_IMAGE_ERROR"),ADUI.getResourceBundle().getString("LOAD_IMAGE_CURSOR_IMAGE_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

    		   // The application is stored before the tree and the transition list are made, since
    		   // later calls on them and the static helpers read this field.
    		   application = app;

    		   setPreferredSize(new Dimension(1000,700));
			   leftPanel = new JPanel();
			   leftPanel.setLayout(new BorderLayout());

			   topLeftPanel = new JPanel();
			   topLeftPanel.setLayout(new BorderLayout());
			   topLeftPanel.setPreferredSize(new Dimension(250,300));
			   topLeftPanel.setBorder(BorderFactory.createTitledBorder(""));


			   JLabel mapLabel = new JLabel(ADUI.getResourceBundle().getString("BM_MAP_TREE"));
			   mapLabel.setFont(new Font("Dialog", Font.BOLD, 18));

			   topLeftPanel.add(mapLabel,"North");
			   // The tree gets this panel so it can call back, for example through buttonEnabled.
			   tree = new BehaviorMapTree(application, this);

			   topLeftPanel.add(new JScrollPane(tree),"Center");

			   buttonPanel1 = new JPanel();
			   newButton1 = new JButton(ADUI.getResourceBundle().getString("BM_NEW"));
			   editButton1 = new JButton(ADUI.getResourceBundle().getString("BM_EDIT"));
			   deleteButton1 = new JButton(ADUI.getResourceBundle().getString("BM_DELETE"));

			   buttonPanel1.add(newButton1);
			   buttonPanel1.add(editButton1);
			   buttonPanel1.add(deleteButton1);

			   topLeftPanel.add(buttonPanel1,"South");

			   bottomLeftPanel = new JPanel();
			   bottomLeftPanel.setLayout(new BorderLayout());
			   bottomLeftPanel.setPreferredSize(new Dimension(250,300));
			   bottomLeftPanel.setBorder(BorderFactory.createTitledBorder(""));

			   transitionLabel = new JLabel(ADUI.getResourceBundle().getString("BM_TRANSITION_LIST"));
			   transitionLabel.setFont(new Font("Dialog", Font.BOLD, 14));
			   bottomLeftPanel.add(transitionLabel,"North");

			   // The list works over the application's behavior map and reports back to this
			   // panel.
			   transitionList = new TransitionList(application.getBehaviorMap(), this);
			   bottomLeftPanel.add(new JScrollPane(transitionList),"Center");


			   buttonPanel2 = new JPanel();
			   newButton2 = new JButton(ADUI.getResourceBundle().getString("BM_NEW"));
			   editButton2 = new JButton(ADUI.getResourceBundle().getString("BM_EDIT"));
			   deleteButton2 = new JButton(ADUI.getResourceBundle().getString("BM_DELETE"));

			   buttonPanel2.add(newButton2);
			   buttonPanel2.add(editButton2);
			   buttonPanel2.add(deleteButton2);

			   bottomLeftPanel.add(buttonPanel2,"South");

			   leftPanel.add(topLeftPanel,"North");
			   leftPanel.add(bottomLeftPanel,"Center");
			   // This panel keeps JPanel's default FlowLayout, so the constraint strings are
			   // ignored and the left, center and right parts appear in the order they are added.
			   add(leftPanel, "West");


		       centerPanel = new JPanel();

		       centerPanel.setBorder(BorderFactory.createTitledBorder(""));
		       centerPanel.setPreferredSize(new Dimension(90,550));


		       // The store must exist before setDrawStore fills it and before anything calls
		       // getDrawing.
		       drawStore = new Hashtable();
		       //This function parses the xml for the drawings and creates drawings
		       setDrawStore();

		       //create main drawing here
			   window = new BMDrawerApplication(this);
			   // The drawer window is created only after the stored drawings are loaded.
			   window.open();


		       BoxLayout layout = new BoxLayout(centerPanel,BoxLayout.Y_AXIS);

			   JLabel centerLabel = new JLabel("Palette:");
			   centerLabel.setFont(new Font("Dialog", Font.BOLD, 14));
			   centerPanel.add(centerLabel);


			   // The entry-state button is disabled yet keeps its normal icon as the disabled
			   // icon, so it appears as a palette marker that cannot be clicked.
			   entryStateButton = new JButton(new ImageIcon(getClass().getResource("Images/entry_state.gif")));
			   entryStateButton.setEnabled(false);
			   entryStateButton.setDisabledIcon(entryStateButton.getIcon());
			   entryStateButton.setPreferredSize(new Dimension(82,82));
			   centerPanel.add(entryStateButton);

			   // Clicking places a figure through the base mouseDown. When the new figure's remove
			   // field is false it is taken out of the drawing again. toolDone then drops back to
			   // the default tool, so one click gives at most one figure. The empty mouseDrag
			   // stops the base tool from resizing the figure while dragging.
			   simpleTool = new CreationTool(window.view().editor(),new SimpleStateFigure()){
			   		public void mouseDown(MouseEvent e, int x, int y) {
			   			super.mouseDown(e,x,y);
			   			SimpleStateFigure temp = (SimpleStateFigure)getCreatedFigure();
			   			if (temp.remove == false) {
			   				BehaviorMapPanel.getWindow().view().drawing().remove(temp);
			   			}
			   			BehaviorMapPanel.getWindow().toolDone();
			   		}
			   		public void mouseDrag(MouseEvent e, int x, int y) {
			   		}

			   };
			   // The image path is a prefix; BMToolButton adds its own suffixes.
			   simpleStateButton = new BMToolButton(window, "/com/brirelio/adui/Images/simple_state", ADUI.getResourceBundle().getString("BM_SIMPLE_STATE"), simpleTool);
			   // One listener is the drag source for all four palette buttons; its drop target,
			   // the drawing view, is set further down.
			   dnd = new DNDListener();
			   dnd.setSource(simpleStateButton);
			   centerPanel.add(simpleStateButton);

			   // Same create, check remove, toolDone pattern as the simple-state tool, for
			   // concurrent submaps.
			   conSubmapTool = new CreationTool(window.view().editor(),new  ConcurrentSubmapFigure()){
			   		public void mouseDown(MouseEvent e, int x, int y) {
			   			super.mouseDown(e,x,y);
			   			ConcurrentSubmapFigure temp = (ConcurrentSubmapFigure)getCreatedFigure();
						   			if (temp.remove == false) {
			   				BehaviorMapPanel.getWindow().view().drawing().remove(temp);
			   			}
			   			BehaviorMapPanel.getWindow().toolDone();
			   		}
			   		public void mouseDrag(MouseEvent e, int x, int y) {
			   		}

			   };

			   conSubmapButton = new BMToolButton(window, "/com/brirelio/adui/Images/alternative_map", ADUI.getResourceBundle().getString("BM_CON_SUBMAP"), conSubmapTool);
			   dnd.setSource(conSubmapButton);
			   centerPanel.add(conSubmapButton);

			   // Same pattern again, for non-concurrent submaps.
			   submapTool = new CreationTool(window.view().editor(),new NonConcurrentSubmapFigure()){
			   		public void mouseDown(MouseEvent e, int x, int y) {
			   			super.mouseDown(e,x,y);
			   			NonConcurrentSubmapFigure temp = (NonConcurrentSubmapFigure)getCreatedFigure();
						if (temp.remove == false) {
							BehaviorMapPanel.getWindow().view().drawing().remove(temp);
						}
			   			BehaviorMapPanel.getWindow().toolDone();
			   		}
			   		public void mouseDrag(MouseEvent e, int x, int y) {
			   		}
			   };
			   submapButton = new BMToolButton(window, "/com/brirelio/adui/Images/sub_map", ADUI.getResourceBundle().getString("BM_NON_CON_SUBMAP"), submapTool);
			   dnd.setSource(submapButton);
			   centerPanel.add(submapButton);


			   // The figure under the release point is looked up before the base class handles the
			   // release, so the connection's remove flag already reflects whether it ended on a
			   // map figure.
			   transitionTool = new ConnectionTool(window.view().editor(),new TransitionConnection()) {
			   		//clears the remove flag of a transition that is not dropped on a map figure
			   		public void mouseUp(MouseEvent e, int x, int y) {
			   			Figure mapFigure = getWindow().view().drawing().findFigure(x, y);

			   			// The cast has no effect here; it is only a null test on the connection
			   			// being drawn.
			   			if ((mapFigure == null || !(mapFigure instanceof MapFigure)) && (TransitionConnection)getConnection() != null) {
			   				((TransitionConnection)getConnection()).remove = false;
			   			}

			   			super.mouseUp(e, x, y);
			   		}
			   };
			   transitionButton = new BMToolButton(window, "/com/brirelio/adui/Images/transition", ADUI.getResourceBundle().getString("BM_TRANSITION"), transitionTool);
			   dnd.setSource(transitionButton);
			   centerPanel.add(transitionButton);


			   add(centerPanel, "Center");


			   rightPanel = new JPanel(new BorderLayout());
			   rightPanel.setPreferredSize(new Dimension(600,570));


			   // Starts with the application's name; setMapTitle changes it later.
			   mapLabel1 = new JLabel(app.getName());
			   mapLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
			   rightPanel.add(mapLabel1,"North");

		       // The window gets its first drawing and is laid out, then hidden. Only its view is
		       // shown, embedded in this panel's scroll pane below.
		       window.promptNew();
			   ((StandardDrawingView) window.view()).setBackground(Color.white);

			   window.validate();
			   window.hide();

			   // From here on, figures are treated as user additions rather than part of the
			   // initial build.
			   add = true;

       			//Add the drawer draw application to a scrollBar, this is done so that
       			//the user can scroll around multiple drawers if the contents is too large
       			//for one screen.
		       JScrollPane scroll = new JScrollPane((Component)window.view());
		       scroll.setPreferredSize(new Dimension(590,550));
		       // Both scroll bars always show, so the view can be scrolled when a map is larger
		       // than the pane.
		       scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		       scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		       rightPanel.add(scroll,"Center");

		       autoRoutingCheckBox = new JCheckBox(ADUI.getResourceBundle().getString("BM_AUTOROUTING"));
		       // Boolean(String) is true only for "true", ignoring case. A missing or other value
		       // turns routing off.
		       routing = (boolean)(new Boolean(ADUI.getProperty("Routing")).booleanValue());
		       autoRoutingCheckBox.setSelected(routing);
		       rightPanel.add(autoRoutingCheckBox,"South");


		       add(rightPanel,"East");

			   newButton1.addActionListener(this);
			   editButton1.addActionListener(this);
			   deleteButton1.addActionListener(this);

			   newButton2.addActionListener(this);
			   editButton2.addActionListener(this);
			   deleteButton2.addActionListener(this);

			   autoRoutingCheckBox.addItemListener(this);

			   // The edit and delete buttons start disabled; the tree and list turn them on
			   // through buttonEnabled when something is selected.
			   editButton1.setEnabled(false);
			   deleteButton1.setEnabled(false);
			   editButton2.setEnabled(false);
			   deleteButton2.setEnabled(false);

			   // The panel listens to itself: mousePressed requests focus so that the function
			   // keys reach keyPressed.
			   this.addMouseListener(this);
			   this.addKeyListener(this);
			   this.addFocusListener(this);
			   dnd.setTarget((StandardDrawingView)window.view());

	       	   // Only the NO answer keeps the stored drawings and files each message with the
	       	   // conflict handler. YES, and also closing the dialog (CLOSED_OPTION), discards
	       	   // every stored drawing and forces a rebuild from the model.
	       	   if (mismatches.size() > 0) {
	       	   		int n = JOptionPane.showConfirmDialog(ADUI.ADUIFrame,ADUI.getResourceBundle().getString("BM_MISMATCH_WARNING"),ADUI.getResourceBundle().getString("BM_MISMATCH_WARNING_TITLE"),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
	       	   		if (n ==JOptionPane.NO_OPTION) {
	       	   			for(int i=0;i<mismatches.size();i++) {
	       	   				((ADUIConflictHandler)(ApplicationBuilder.getConflictHandler())).addException(new ADUIException(ADUI.getResourceBundle().getString("BMADC_STATE_CONFLICT_ERROR")+(String)mismatches.elementAt(i)));
	       	   			}
	       	   		} else {
	       	   				drawStore = new Hashtable();
	       	   				noAppExtension = true;
	       	   		}
	       	   }

       			// Three cases. If a drawing is stored under the top map's name, it is shown and
       			// the tree and list are filled from it. If the store was dropped or missing and
       			// the model has more than two state names, the whole map is rebuilt. Otherwise the
       			// tree starts with only the entry state; for example, with exactly two state names
       			// the last branch is taken.
       			StandardDrawing drawing = (StandardDrawing)getDrawing(application.getBehaviorMap().getMap().getName());
       			if (drawing != null) {
       				((StandardDrawingView)(getWindow().view())).setDrawing(drawing);
       				// The tree's add flag is restored before the list is filled, while the list's
       				// flag stays false until populateList returns.
       				tree.add = false;
			   			transitionList.add = false;
			   			tree.initialTreeNodes(drawing,tree.current);
			   			tree.add = true;
			   			transitionList.populateList(drawing);
			   			transitionList.add = true;
       			}else if (noAppExtension && (!(application.getBehaviorMap().getStateNames().length<=2))) {
			   			add = false;
			   			constructMapsUsingBMADC();
			   			add = true;
       			} else {
       				tree.initialEntryState();
       			}

				// Row 0, the root, is selected so the tree starts on the top map.
				tree.setSelectionRow(0);
				((StandardDrawingView)getWindow().view()).addFocusListener(this);

				// These delays, 1000 ms before the first tooltip and 500 ms to reshow, apply to
				// the shared ToolTipManager, so every tooltip in the application uses them.
				ToolTipManager.sharedInstance().setInitialDelay(1000);
				ToolTipManager.sharedInstance().setReshowDelay(500);
				((StandardDrawingView) window.view()).setBackground(background);
			}
	}

	/**
	 * createDrawing also stores every nested submap's drawing, so after this call the store holds
	 * one drawing per map. Only the top one is stored here and shown.
	 */
	public void constructMapsUsingBMADC() {
		tree.add = false;
		transitionList.add = false;

		BehaviorMap bMap = application.getBehaviorMap();
		NonConcurrentSubmap map = bMap.getMap();
		Drawing drawing = createDrawing(map);
		this.putDrawing(map.getName(), drawing);
		((StandardDrawingView)(getWindow().view())).setDrawing(drawing);
		((StandardDrawingView)(getWindow().view())).repaint();
		tree.initialTreeNodes(drawing,tree.current);

		tree.add = true;
		transitionList.populateList(drawing);
		transitionList.add = true;
		// Opens the third visible row of the tree.
		tree.expandRow(2);
	}

	/**
	 * Builds one drawing for a map from the model and recurses into submaps, storing each child
	 * drawing under its state name. Figures are placed on a grid that starts at (100,100): y steps
	 * by 200 and resets to 100 on reaching 500 while x grows by 200. That gives (100,100),
	 * (100,300), (300,100), (300,300) and so on. Any throwable is rethrown unchanged through
	 * sneakyThrow.
	 */
	public Drawing createDrawing(State map) {
		try {
			StandardDrawing drawing = new StandardDrawing();
			// Paired with the changed() call at the end, so the whole build counts as one change
			// to the drawing.
			drawing.willChange();

			//set MapFigures
			if (map instanceof NonConcurrentSubmap) {
				State[] states = ((NonConcurrentSubmap)map).getStates();
				MapFigure figure;
				Point displayBox;
				int x = 100;
				int y = 100;
				for(int i = 0; i < states.length; i++) {
					if (states[i] instanceof SimpleState) {
						if (states[i] == ((NonConcurrentSubmap)map).getEntryState()) {
							// The entry state is found by identity with the map's entry state, not
							// by name; every other simple state gets a plain simple-state figure.
							figure = (MapFigure)(new EntryStateFigure()).clone();
						} else {
							figure = (MapFigure)(new SimpleStateFigure()).clone();
						}
					} else if (states[i] instanceof NonConcurrentSubmap) {
						figure = (MapFigure)(new NonConcurrentSubmapFigure()).clone();
						// A child submap's drawing is built and stored before its parent's drawing
						// is returned.
						Drawing temp = createDrawing(states[i]);
						putDrawing(states[i].getName(), temp);
					} else {
						// Any state that is neither simple nor non-concurrent is drawn as a
						// concurrent submap.
						figure = (MapFigure)(new ConcurrentSubmapFigure()).clone();
						Drawing temp = createDrawing(states[i]);
						putDrawing(((State)states[i]).getName(), temp);
					}

					figure.getClassNameFigure().setText(states[i].getName());
					figure.setDescription(states[i].getDescription());

					// The figure is added first and only then placed.
					drawing.add(figure);
					((BasicMapFigure)((GraphicalCompositeFigure)figure).getPresentationFigure()).setNewFlag(false);

					//set default location
					displayBox = new Point(x, y);
					// Start and end are the same point, giving an empty box at the grid position;
					// the final pass below calls layout on it.
					figure.displayBox(displayBox, displayBox);

					y += 200;
					// Only two rows per column: after y=100 and y=300 the next step reaches 500,
					// so the next figure starts a new column.
					if (y == 500) {
						y = 100;
						x += 200;
					}
				}

				//set transitions
				Transition[] trans = ((NonConcurrentSubmap)map).getTransitions();

				// Transitions with no states go in a row at y=500, below the two grid rows. Each
				// is 40 px long, and successive ones are 100 px apart.
				x = 100;
				y = 500;
				TransitionConnection connector;

				for(int i = 0; i < trans.length; i++) {
					String name = trans[i].getName();
					String description = trans[i].getDescription();
					String rule = trans[i].getTransitionRule().getText();
					Connector startConnector;
					Connector endConnector;
					State fromState = trans[i].getFromState();
					State toState = trans[i].getToState();

					// A fresh connection is cloned from a prototype and given the model's name,
					// description and rule. readIn is set true.
					connector = (TransitionConnection)(new TransitionConnection()).clone();
					connector.setDescription(description);
					connector.setExpression(rule);
					connector.setADCName(name);
					connector.readIn = true;

					// Both ends missing: a free segment at the current slot, after which the slot
					// moves right. One end missing: the connection is attached to that state's
					// figure and its free end lies 40 px left (no source) or right (no target). If
					// a named state has no figure in this drawing, findFigure returns null and the
					// next call throws, which the outer catch rethrows.
					if (fromState == null && toState == null) {
						connector.startPoint(x, y);
						connector.endPoint(x + 40, y);

						x += 100;
					} else if (fromState == null) {
						Figure temp = findFigure(drawing, toState.getName());
						endConnector = temp.connectorAt(temp.center().x, temp.center().y);
						connector.connectEnd(endConnector);
						connector.startPoint((endConnector.displayBox().x)-40, endConnector.displayBox().y);
						connector.endPoint(endConnector.displayBox().x, endConnector.displayBox().y);
					} else if (toState == null) {
						Figure temp = findFigure(drawing, fromState.getName());
						startConnector = temp.connectorAt(temp.center().x, temp.center().y);
						connector.connectStart(startConnector);
						connector.startPoint(startConnector.displayBox().x, startConnector.displayBox().y);
						connector.endPoint(startConnector.displayBox().x + 40, startConnector.displayBox().y);
					} else {
						// A self-loop is reported to the conflict handler, or in a dialog if the
						// handler throws. In both cases the connection is still built.
						if (fromState == toState) {
							String adcName = fromState.getName() + "-->" + toState.getName();
							try {
								((ADUIConflictHandler)(ApplicationBuilder.getConflictHandler())).handleConflict(new ADUIException(ADUI.getResourceBundle().getString("TRANSITION_LOOP_ERROR") + adcName));
							} catch (ADCException ae) {
								com.brirelio.adui.ADUI.showMessageDialog(ADUI.ADUIFrame,ADUI.getResourceBundle().getString("TRANSITION_LOOP_ERROR") + adcName,ADUI.getResourceBundle().getString("TRANSITION_LOOP_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
							}
						}
						Figure temp = findFigure(drawing, fromState.getName());
						startConnector = temp.connectorAt(temp.center().x, temp.center().y);
						connector.connectStart(startConnector);

						temp = findFigure(drawing, toState.getName());
						endConnector = temp.connectorAt(temp.center().x, temp.center().y);
						connector.connectEnd(endConnector);

						connector.startPoint(startConnector.displayBox().x, startConnector.displayBox().y);
						connector.endPoint(endConnector.displayBox().x, endConnector.displayBox().y);
					}

					// Each action statement's text is split on '='. "x=5" gives the row ["x","5"],
					// and "a=b=c" keeps only "a" and "b". Text with no '=', or with an empty side
					// such as "=5", has too few tokens, and the second nextToken throws.
					ActionStatementManager asMgr = trans[i].getTransitionActionManager();

					if (asMgr.size() == 0) {
						// An empty table with two columns when the transition has no actions.
						connector.setActionStatements(new ActionTableModel(0,2));

					} else {
						String[][] values = new String[asMgr.size()][2];
						StringTokenizer st;
						for(int iCount = 0; iCount < asMgr.size(); iCount++) {
							st = new StringTokenizer(asMgr.findActionStatementByPosition(iCount).getText(), "=");
							values[iCount][0] = st.nextToken();
							values[iCount][1] = st.nextToken();
						}
						String[] column={"",""};
						connector.setActionStatements(new ActionTableModel(values, column));
					}
					drawing.add(connector);
					// add is cleared after the connection is in the drawing, so it is marked as
					// read in rather than newly drawn.
					connector.add = false;

				}

			} else if (map instanceof ConcurrentSubmap) {
				// Each child of a concurrent submap is drawn as a non-concurrent submap figure,
				// whatever its type, on the same grid, and gets its own stored drawing.
				State[] maps = (State[])((ConcurrentSubmap)map).getStates();
				int x = 100, y = 100;
				for(int i = 0; i < maps.length; i++) {
					NonConcurrentSubmapFigure figure = (NonConcurrentSubmapFigure)(new NonConcurrentSubmapFigure()).clone();
					figure.getClassNameFigure().setText(maps[i].getName());
					figure.setDescription(maps[i].getDescription());
					drawing.add(figure);
					((BasicMapFigure)((GraphicalCompositeFigure)figure).getPresentationFigure()).setNewFlag(false);

					//set default location
					Point displayBox = new Point(x, y);
					figure.displayBox(displayBox, displayBox);

					y += 200;
					if (y == 500) {
						y = 100;
						x += 200;
					}

					Drawing temp = createDrawing(maps[i]);
					putDrawing(maps[i].getName(), temp);
				}
			}

			// Every map figure except concurrent submaps is marked changed and laid out, which
			// sizes the zero-size boxes placed above.
			FigureEnumeration iter;
			iter = drawing.figures();
			while(iter.hasMoreElements()) {
				Figure temp = (Figure)iter.nextFigure();
				if (temp instanceof MapFigure && !(temp instanceof ConcurrentSubmapFigure)) {
					temp.changed();
					((GraphicalCompositeFigure)temp).layout();
				}
			}


			drawing.changed();
			return drawing;
		} catch (Throwable thrown) {
			// The returned value is never used; sneakyThrow always throws, and the throw keyword
			// only satisfies the compiler.
			throw BehaviorMapPanel.<RuntimeException>sneakyThrow(thrown);
		}
	}

	/**
	 * Linear scan of the drawing: the first map figure whose modeller class name matches exactly,
	 * case included. Connections are skipped, and null is returned when none matches.
	 */
	private Figure findFigure(Drawing drawing, String name) {
		Figure temp;
		FigureEnumeration iter;
		iter = drawing.figures();
		while(iter.hasMoreElements()) {
			temp = (Figure)iter.nextFigure();
			if (temp instanceof MapFigure) {
				if (((MapFigure)temp).getModellerClass().getName().equals(name)) {
					return temp;
				}
			}
		}

		return null;
	}

	public void setMapTitle(String name) {
		mapLabel1.setText(name);
	}

	/**
	 * Focus events are received but ignored.
	 */
	public void focusGained(FocusEvent fe) {

	}
	public void focusLost(FocusEvent fe) {

	}


	/**
	 * The AppExtension writes its XML into a fresh document, and the Map elements are read back
	 * from it. Each Map's "value" attribute holds a serialized drawing, which is read with
	 * StorableInput and stored under its "name" attribute. A missing appExtension or no Map
	 * elements set noAppExtension and return without loading.
	 */
	public void setDrawStore() {

        try{

            Document xmldoc = createXMLDocumentForAppExtension();
            Element MainElement = xmldoc.getDocumentElement();

            AppExtension ap = application.getAppExtension();
			ap.toXML(xmldoc,MainElement);

			Element BMElement;
			Element APElement;
			Element MapElement;
            /** 1. Get the appExtension Node */
            NodeList nList = MainElement.getElementsByTagNameNS(
                            TARGET_NAMESPACE, "appExtension");
  			if (nList.getLength() == 0) {
  				noAppExtension = true;
  				return;
  			}
  			// Only the first appExtension element is used.
  			APElement = (Element)nList.item(0);
  			nList = APElement.getElementsByTagNameNS(TARGET_NAMESPACE, "BehaviorMaps");
  			if (nList == null) {
  				noAppExtension = true;
  				return;
  			}

  			BMElement = (Element)nList.item(0);

  			/** 2. Get the Map element */
    		nList = APElement.getElementsByTagNameNS(TARGET_NAMESPACE,"Map");
    		if (nList == null) {
    			noAppExtension = true;
    			return;
    		}
    		if (nList.getLength() == 0) {
    			noAppExtension = true;
    			return;
    		}


     		/** loop thur all the Map elements */
      		for (int i = 0; i<nList.getLength(); i++) {
				//get the element
      			MapElement = (Element)nList.item(i);
      			String key = MapElement.getAttribute("name");
        		String rxMap = MapElement.getAttribute("value");

				// getBytes uses the platform default charset, the same one
				// ByteArrayOutputStream.toString uses when updateBehaviorMap writes the value.
				ByteArrayInputStream baosRxMap = new ByteArrayInputStream(rxMap.getBytes());
				StorableInput storableRxMap = new StorableInput(baosRxMap);
				StandardDrawing drawer = new StandardDrawing();
				drawer.read(storableRxMap);
				baosRxMap.close();
				// A later Map with the same name replaces an earlier one.
				putDrawing(key,drawer);

            }
        }catch(Exception ex){
            // A failure is printed and recorded as a mismatch, so the user is asked how to go on.
            // Drawings already loaded before it stay in drawStore.
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            mismatches.addElement(String.valueOf(ex.getMessage()));
        }


	}

	//Hashtable is used as drawingName:Drawing is mapName:myDrawing
	static public Drawing getDrawing(String name) {
		// Returns null when no drawing has that name; the store exists only after a constructor
		// ran with a non-null application.
		return (Drawing)(drawStore.get(name));
	}

	static public void putDrawing(String name, Drawing drawing) {
		// Hashtable rejects a null name or drawing with a NullPointerException.
		drawStore.put(name, drawing);
	}

	static public void removeDrawing(String name) {
		drawStore.remove(name);
	}

	/**
	 * Remove then put: if oldName had no drawing, temp is null and the put throws after the old
	 * entry is already gone.
	 */
	static public void renameDrawing(String oldName, String newName) {
		Drawing temp = getDrawing(oldName);
		removeDrawing(oldName);
		putDrawing(newName, temp);
	}


	static public BMDrawerApplication getWindow() {
		return window;
	}

	/**
	 * Tries type+count, advancing count after each try, until the tree lacks the name, and returns
	 * the last name tried. Example: count 1, "State1" taken, "State2" free. The loop tries 1
	 * (count becomes 2), then tries 2 (count becomes 3), and returns "State2".
	 */
	static String getNewName(String type) {

		while(tree.nameExist(type + (count++)));
		return type + (count - 1);

	}

	/**
	 * Returns true with no application. Otherwise the conflict list is cleared and the application
	 * validated; any conflicts are shown, the list is cleared again, and false is returned. A
	 * thrown exception is shown in a dialog: a RuntimeException then ends the JVM, while a checked
	 * one returns false.
	 */
	public boolean validateApp() {

		boolean result = true;

        try{
			if (application == null) {
				return result;
			}

			ApplicationBuilder.getConflictHandler().resetList();
			application.validate();

			if (ApplicationBuilder.getConflictHandler().getList().size() > 0 ) {
	   			ADUI.showConflictList();
	   			ApplicationBuilder.getConflictHandler().resetList();
				result = false;
			} else {
				result = true;
			}
		} catch(Exception ee) {
			ADUI.showMessageDialog(ADUI.ADUIFrame, ee.getMessage(), ADUI.getResourceBundle().getString("BM_VALIDATION_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			if (ee instanceof RuntimeException) {
				System.exit(0);
			}
			result = false;
		}

		return result;
	}

	/**
	 * Keeps the stored "Routing" property and the static flag equal to the check box.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if (autoRoutingCheckBox.isSelected()) {
			ADUI.setProperty("Routing","true");
			routing = true;
		} else {
			ADUI.setProperty("Routing","false");
			routing = false;
		}

	}

	/**
	 * When the event comes from a tab pane, validation runs only on a real change of tab. Success
	 * records the new index. Failure selects the last good tab again, which fires this method once
	 * more; that nested call sees the last good index and returns at once. Events from other
	 * sources validate without touching lastTabPosition.
	 */
	public void stateChanged(ChangeEvent ce) {

		JTabbedPane tabPaneChg = null;
		boolean result = true;

		if (application==null) {
			return;
		}

		if (ce.getSource() instanceof JTabbedPane) {
			tabPaneChg = (JTabbedPane) ce.getSource();
		}

		if (tabPaneChg != null &&
                    tabPaneChg.getSelectedIndex() == lastTabPosition) {
// The focus is just leaving this tabPane.  No validation needed.
			return;
		}

		result = validateApp();

		if (tabPaneChg != null) {
		   if (result) {
                       lastTabPosition = tabPaneChg.getSelectedIndex();
                   } else {
                       if (lastTabPosition != -1) {
                          tabPaneChg.setSelectedIndex(lastTabPosition);
                       }
                   }
                }
	}

	/**
	 * Clicking the panel gives it focus so that it receives the function keys.
	 */
	public void mousePressed(MouseEvent me) {
		((JPanel)me.getSource()).requestFocus();
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	/**
	 * F5 repaints the view, and F3 lays out the map figures again. F4 picks a background colour,
	 * and F6 prints. F7 stores every drawing to files, F8 starts the random-move thread, and F9
	 * stops it.
	 */
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_F5) {
			((StandardDrawingView)window.view()).repaint();
		} else if (ke.getKeyCode() == KeyEvent.VK_F3) {
			Drawing d = window.view().drawing();
			FigureEnumeration fe = d.figures();
			Rectangle r;
			while(fe.hasMoreElements()) {
				Figure temp = fe.nextFigure();
				if (temp instanceof MapFigure && !(temp instanceof ConcurrentSubmapFigure)) {
					// Each map figure's display box is set back to its own bounds so its layout is
					// redone. Concurrent submaps are left out, as in createDrawing: their hexagon
					// grows each time its box is set again.
					temp.willChange();
					// Each figure's own bounds become its new box, from top-left (x,y) to
					// bottom-right (x+width, y+height).
					r = temp.displayBox();
					Point startPoint = new Point(r.x, r.y);
					Point endPoint = new Point(r.x+r.width, r.y+r.height);
					((GraphicalCompositeFigure)temp).displayBox(startPoint, endPoint);
					temp.changed();
				}
			}
			((StandardDrawingView)window.view()).repaint();

		} else if (ke.getKeyCode() == KeyEvent.VK_F4) {
	       		Color chosen = JColorChooser.showDialog(ADUI.ADUIFrame,ADUI.getResourceBundle().getString("SELECT_BACKGROUND_COLOR"),((StandardDrawingView) window.view()).getBackground());
	       		if (chosen != null) {
	       		   background = chosen;
			   ((StandardDrawingView) window.view()).setBackground(background);


			   // Stored as the RGB int in text, the form the constructor parses.
			   ADUI.setProperty("bcolor", String.valueOf(background.getRGB()));
	       		}
		} else if (ke.getKeyCode() == KeyEvent.VK_F6) {
			window.print();
		} else if(ke.getKeyCode() == KeyEvent.VK_F7) {
			try {
			// Each drawing is stored with the window's default format. A failed file gets its own
			// dialog and the loop moves on to the next drawing.
			StorageFormat sf = window.getStorageFormatManager().getDefaultStorageFormat();

			Drawing ds;
			Enumeration en = drawStore.keys();

			while(en.hasMoreElements()) {
				String name = (String)en.nextElement();
				ds = getDrawing(name);
				String fileName = drawingFolder+application.getName()+"_"+name+drawingExtension;
				try {
					sf.store(fileName,  ds);
				} catch (Exception se) {
					ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("WRITING_DRAWING_ERROR")+fileName+"):"+se.getMessage(),ADUI.getResourceBundle().getString("WRITING_DRAWING_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
				}
			}
			} catch (Exception ee) {
				System.out.println(ee.getMessage());
			}
		} else if (ke.getKeyCode() == KeyEvent.VK_F8) {
			// Each press starts a new thread and takes over the field. An older thread finishes
			// its pass over the figures and then leaves its loop.
			animator = new Thread(BehaviorMapPanel.this);
			animator.start();
		} else if (ke.getKeyCode() == KeyEvent.VK_F9) {
			if (animator != null) {
				// The run loop ends after its current pass over the figures.
				animator = null;
			}
		}
	}

	/**
	 * The inverse of setDrawStore: every stored drawing is serialized with StorableOutput into the
	 * "value" of a Map element named by its key. These go under BehaviorMaps, appExtension and a
	 * fresh main element, which is handed to the extension. If any step throws, the error is
	 * printed and setXML is not reached.
	 */
	public void updateBehaviorMap() {
  		try {
  			AppExtension ap = application.getAppExtension();
			Document xmldoc = null;
			Element APElement, BMElement;
        	Enumeration en;
       		Drawing temp;
       		Element MapElement;

  			xmldoc = createXMLDocumentForAppExtension();
			Element MainElement = xmldoc.getDocumentElement();
            APElement = xmldoc.createElementNS(TARGET_NAMESPACE,TARGET_NAMESPACE_PREFIX + ":appExtension");
            BMElement = xmldoc.createElementNS(TARGET_NAMESPACE,TARGET_NAMESPACE_PREFIX + ":BehaviorMaps");

            en = drawStore.keys();
            String key;
			while(en.hasMoreElements()) {
				//get the element
				key = (String)en.nextElement();
				temp = getDrawing(key);
                MapElement = xmldoc.createElementNS(TARGET_NAMESPACE,TARGET_NAMESPACE_PREFIX+":Map");
           	 	MapElement.setAttribute("name", key);

				ByteArrayOutputStream baosmap = new ByteArrayOutputStream();
				StorableOutput so = new StorableOutput(baosmap);

            	temp.write(so);
            	so.close();
            	// toString uses the platform default charset, matching the getBytes call in
            	// setDrawStore.
            	MapElement.setAttribute("value", baosmap.toString());

            	baosmap.close();
            	baosmap = null;
             	BMElement.appendChild(MapElement);
			}

            APElement.appendChild(BMElement);
			MainElement.appendChild(APElement);
			ap.setXML(MainElement);

   		}catch (Exception exp){
   			System.out.println(exp.getMessage());
   			exp.printStackTrace();
   		}
	}

	/**
	 * Moves every map figure of the drawing shown at start by a random step, one figure every 500
	 * ms, until the animator field no longer holds this thread. The view and drawing are captured
	 * once, so a later switch of drawing does not redirect the thread.
	 */
	public void run() {

		final StandardDrawingView view = (StandardDrawingView) window.view();
        final StandardDrawing drawing = (StandardDrawing) view.drawing();

		while (animator == Thread.currentThread()) {
			 FigureEnumeration fe = drawing.figures();
	  	  while (fe.hasMoreElements()) {
	    		final Figure figure = fe.nextFigure();
	    		if (figure instanceof MapFigure) {
	      		// Each move is done on the event thread.
	      		try {
	      		// invokeAndWait runs each move on the event thread and blocks this thread until it
	      		// is done; the sleep below stays off the event thread.
	      		SwingUtilities.invokeAndWait(new Runnable() {
	      		public void run() {
	      		drawing.willChange();

	      		// Math.random()*40 lies in [0,40) and rounds to 0..40, so each delta is -20..20;
	      		// for example 0.9 gives 36 and a delta of -16.
	      		int deltax = 20 - Math.round( (float)Math.random() * 40 );
	      		int deltay = 20 - Math.round( (float)Math.random() * 40 );
	 			figure.moveBy(deltax, deltay);

	 			figure.invalidate();
	      		drawing.changed();

			      view.checkDamage();
	      		}
	      		});
	      		} catch (Exception ex) {
	      			ex.printStackTrace();
	      		}

		          try {
			          Thread.sleep(500);
			      } catch (InterruptedException ex) {}
	    		}
	  	  }
		}

	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {

	}

	/**
	 * The panel must be focusable so that its key listener gets the function keys.
	 */
	public boolean isFocusable() {
		return true;
	}

	public void actionPerformed(ActionEvent ae) {

		// Buttons act only when ADUI reports tag 1 and its panel flag is set; otherwise the event
		// is dropped.
		if (ADUI.getTag() != 1 || !ADUI.getPanel()) {
			return;
		}

		Object object = ae.getSource();

		if (object == newButton1) {
			// The selected node's type decides which child types may be added. A simple state
			// takes none, and a concurrent submap takes only non-concurrent submaps. The root and
			// non-concurrent submaps take any of the three.
			TreePath treepath = tree.getLeadSelectionPath();

			if (treepath == null) {
			   ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("NO_STATE_SELECTION_ERROR"),ADUI.getResourceBundle().getString("NO_STATE_SELECTION_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
			} else {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)(treepath.getLastPathComponent());

				BehaviorMapTreeNode map = (BehaviorMapTreeNode)node.getUserObject();
				String type = map.getType();
				String name = "New State";

				if (type.equals("SimpleState")) {
					ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("ADD_STATE_TO_SIMPLE_ERROR"),ADUI.getResourceBundle().getString("ADD_STATE_TO_SIMPLE_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);

				} else if (type.equals("ConcurrentSubmap")) {
					String[] s = {"NonConcurrentSubmap"};
					String unxName = (String)showTypeDialog(s);

					// A cancelled type dialog returns null, and the handler returns before the
					// final toolDone.
					if (unxName == null) {
						return;
					}

					name = addFigure(unxName, node);

				} else if (type.equals("NonConcurrentSubmap")) {
					String[] s = new String[3];
					s[0] = "SimpleState";
					s[1] = "ConcurrentSubmap";
					s[2] = "NonConcurrentSubmap";

					String unxName = (String)showTypeDialog(s);

					if (unxName == null) {
						return;
					}

					name = addFigure(unxName, node);

				} else if (type.equals("Root")) {
					String[] s = new String[3];
					s[0] = "SimpleState";
					s[1] = "ConcurrentSubmap";
					s[2] = "NonConcurrentSubmap";
					String unxName = (String)showTypeDialog(s);

					if (unxName == null) {
						return;
					}

					name = addFigure(unxName, node);
				}

				// The tree is detached from its own selection events while the path is selected
				// again, so restoring the selection does not run the tree's handling.
				tree.removeTreeSelectionListener(tree);
				tree.setSelectionPath(treepath);
     			tree.addTreeSelectionListener(tree);
			}

		} else if (object == editButton1) {

			editState();

		} else if (object == deleteButton1) {

			// options[1], "No", is the default button.
			Object[] options = {ADUI.getResourceBundle().getString("YES_BUTTON"), ADUI.getResourceBundle().getString("NO_BUTTON")};
			int n = JOptionPane.showOptionDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("DELETE_STATE_WARNING"),  ADUI.getResourceBundle().getString("DELETE_STATE_WARNING_TITLE"),JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

			// showOptionDialog returns the index of the chosen option. options[0] is "Yes", at
			// index 0, which equals YES_OPTION. Anything else, including closing, cancels.
			if (n != JOptionPane.YES_OPTION) {
				return;
			}

			TreePath treepath = tree.getLeadSelectionPath();

			if (treepath == null) {
			   ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("NO_STATE_SELECTION_ERROR"),ADUI.getResourceBundle().getString("NO_STATE_SELECTION_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
			} else {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)(treepath.getLastPathComponent());
				BehaviorMapTreeNode map = (BehaviorMapTreeNode)node.getUserObject();

				// A state still referenced cannot be deleted. The message lists each transition as
				// from-->to(n), with "Null" for a missing end and n taken from
				// findTransitionNumber, and other named objects by name, e.g. "A-->Null(3),
				// Rule1".
				if (application.getBehaviorMap().findStateByName(map.getName()).isReferenced(true)) {
						ADCObject[] references = application.getBehaviorMap().findStateByName(map.getName()).getReferences(true);
						String references_string = "";
						for(int iCount = 0; iCount < references.length; iCount++) {
							if (references[iCount] instanceof Transition) {
								State toState = ((Transition)references[iCount]).getToState();
								State fromState = ((Transition)references[iCount]).getFromState();
								String toString = "Null";
								String fromString = "Null";
								if (toState != null) {
									toString = toState.getName();
								}
								if (fromState != null) {
									fromString = fromState.getName();
								}
								int pos = findTransitionNumber(((ADCNamedObject)references[iCount]).getName());
								references_string += fromString + "-->" + toString+"("+pos+")";
								if(iCount < references.length - 1)
									references_string += ", ";
							} else if (references[iCount] instanceof ADCNamedObject) {
								references_string += ((ADCNamedObject)references[iCount]).getName();
								if(iCount < references.length - 1)
									references_string += ", ";
							}
						}
						ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR")+references_string,ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
					    return;
				}


				// The three state types are deleted the same way; the root is refused.
				String type = map.getType();

				if (type.equals("SimpleState")) {
					deleteFigure(node);
				} else if (type.equals("ConcurrentSubmap")) {
					deleteFigure(node);
				} else if (type.equals("NonConcurrentSubmap")) {
				  	deleteFigure(node);
				} else if (type.equals("Root")) {
					ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("DELETE_ROOT_ERROR"),ADUI.getResourceBundle().getString("DELETE_ROOT_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
				}
			}

		} else if (object == newButton2) {

			addTransition();

		} else if (object == editButton2) {

			editTransition();

		} else if (object == deleteButton2) {

			// The transition is removed only after YES; NO or closing keeps it.
			int n = JOptionPane.showConfirmDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("DELETE_TRANSITION_WARNING"), ADUI.getResourceBundle().getString("DELETE_TRANSITION_WARNING_TITLE"),  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (n == JOptionPane.YES_OPTION) {
				deleteTransition();
			}
		}

		// Returns the drawer to its default tool after any button that did not return early.
		window.view().editor().toolDone();


	}

	public void addTransition() {
		// The new unconnected transition is drawn at (100,100).
		TransitionList.addDanglingTransitionToDraw(100, 100);
	}

	/**
	 * Finds the connection in the shown drawing whose "name(number)" equals the selected list
	 * entry and edits it. When the edit is accepted, the model is updated with the same string as
	 * both old and new name. Only the first match is edited.
	 */
	public void editTransition() {

		if (!(transitionList.isSelectionEmpty())) {

			String transitionName = (String)transitionList.getSelectedValue();

			StandardDrawingView view = (StandardDrawingView) window.view();
        	StandardDrawing drawing = (StandardDrawing) view.drawing();
    		Figure figure;
			FigureEnumeration iter = drawing.figures();
			String temp;


			//find the selected transition
			while(iter.hasMoreElements()) {
				figure = (Figure)iter.nextFigure();
				if (figure instanceof TransitionConnection) {
					temp = ((TransitionConnection)figure).getName() + "(" + ((TransitionConnection)figure).getNumber() + ")";

					if (transitionName.equals(temp)) {

						if (((TransitionConnection)figure).edit()) {
							int i = ((TransitionConnection)figure).getNumber();
							String newTransitionName = ((TransitionConnection)figure).getName() + "(" + i + ")";
							transitionList.updateTransitionInBMADC(newTransitionName, newTransitionName, i, ((TransitionConnection)figure).getADCName(), ((TransitionConnection)figure).getDescription(), ((TransitionConnection)figure).getExpression(), ((TransitionConnection)figure).getActionStatements().getDataVector());
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes the first connection in the shown drawing whose "name(number)" matches the selected
	 * entry. It is taken out of the selection first, and the removal is wrapped in willChange and
	 * changed.
	 */
	public void deleteTransition() {

		if (!transitionList.isSelectionEmpty()) {

			String transitionName = (String)transitionList.getSelectedValue();

			StandardDrawingView view = (StandardDrawingView) window.view();
   			StandardDrawing drawing = (StandardDrawing) view.drawing();
       		Figure figure;
			FigureEnumeration iter = drawing.figures();
			String temp;

			while(iter.hasMoreElements()) {
				figure = (Figure)iter.nextFigure();
				if (figure instanceof TransitionConnection) {
					temp = ((TransitionConnection)figure).getName() + "(" + ((TransitionConnection)figure).getNumber() + ")";

					if (transitionName.equals(temp)) {
						drawing.willChange();
						view.removeFromSelection(figure);
						drawing.remove(figure);
						drawing.changed();
						view.checkDamage();
				  		break;
					}
				}
			}
		}
	}

	/**
	 * Editing works only for a node whose parent is tree.current, that is, a state in the map
	 * being shown. The figure is found by modeller class name, and the selection is restored
	 * without firing the tree's listener.
	 */
	public void editState() {
		if (!(tree.isSelectionEmpty())) {
			TreePath treepath = tree.getLeadSelectionPath();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)(treepath.getLastPathComponent());
			DefaultMutableTreeNode previous = (DefaultMutableTreeNode)node.getParent();
			if (tree.current == previous) {
				BehaviorMapTreeNode map = (BehaviorMapTreeNode)node.getUserObject();
				String name = map.getName();

				StandardDrawingView view = (StandardDrawingView) window.view();
        		StandardDrawing drawing = (StandardDrawing) view.drawing();
        		Figure figure;
				FigureEnumeration iter = drawing.figures();

				while(iter.hasMoreElements()) {
					figure = (Figure)iter.nextFigure();
					if (figure instanceof MapFigure) {
						if (name.equals((((MapFigure)figure).getModellerClass().getName()))) {
							((MapFigure)figure).edit(name);
							break;
						}
					}
			    }

		  		tree.removeTreeSelectionListener(tree);
		  		tree.setSelectionPath(treepath);
     			tree.addTreeSelectionListener(tree);

			} else {
				ADUI.showMessageDialog(null,ADUI.getResourceBundle().getString("EDIT_STATE_ERROR"),ADUI.getResourceBundle().getString("EDIT_STATE_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
			}//end if
		}//end if
	}


	/**
	 * Chooses the palette tool for the type and feeds it a synthetic press at (100,100). 500 is
	 * MouseEvent.MOUSE_CLICKED, with one click and no modifiers. Nothing is placed for an unknown
	 * type or when the node is not the map being shown. The returned name is always "NewState".
	 */
	public String addFigure(String type, DefaultMutableTreeNode current) {

		StandardDrawingView view = (StandardDrawingView) window.view();
    	StandardDrawing drawing = (StandardDrawing) view.drawing();
    	drawing.willChange();
		GraphicalCompositeFigure figure = null;
		String name = "NewState";

		Tool selectedTool = null;

		if (type.equals("SimpleState")) {
			selectedTool = simpleTool;
		}  else if (type.equals("NonConcurrentSubmap")) {
			selectedTool = submapTool;
		} else if (type.equals("ConcurrentSubmap")) {
			selectedTool = conSubmapTool;
		}

		if (selectedTool != null && tree.current == current) {

			MouseEvent me = new MouseEvent(view, 500, 0, 0, 100, 100, 1, false);
			selectedTool.mouseDown(me,100,100);
		}

		drawing.changed();
		view.checkDamage();
		return name;
	}

	/**
	 * If the node is a direct child of the shown map, its figure is removed from the shown
	 * drawing. Deleting the shown map itself first moves the selection to its parent path. Then
	 * the first figure with that name is removed from every stored drawing, and finally the tree
	 * node is detached and the tree refreshed.
	 */
	public void deleteFigure(DefaultMutableTreeNode current) {

		BehaviorMapTreeNode map = (BehaviorMapTreeNode)current.getUserObject();
		String name = map.getName();

		if (current.getParent() == tree.current) {

			StandardDrawingView view = (StandardDrawingView) window.view();
        	StandardDrawing drawing = (StandardDrawing) view.drawing();
        	Figure figure;
			FigureEnumeration iter = drawing.figures();
			String temp;

			while(iter.hasMoreElements()) {

				figure = (Figure)iter.nextFigure();
				if (figure instanceof MapFigure) {
					temp = ((MapFigure)figure).getModellerClass().getName();
					if (temp.equals(name)) {
						drawing.willChange();
						view.removeFromSelection(figure);
						drawing.remove(figure);
						drawing.changed();
						view.checkDamage();
				  	  	break;
					}
				}
			}
		}

		if (current == tree.current) {
  		   	tree.setSelectionPath(tree.getSelectionPath().getParentPath());
   		}

    	Enumeration en = drawStore.keys();

		while(en.hasMoreElements()) {
			String key = (String)en.nextElement();
			StandardDrawing drawer = (StandardDrawing)getDrawing(key);
			if (drawer == null) {
				continue;
			}

			Figure figure2;
			FigureEnumeration iter = drawer.figures();
			String temp2;

			while(iter.hasMoreElements()) {
				figure2 = iter.nextFigure();
				if (figure2 instanceof TransitionConnection) {
					continue;
				}

				// Every figure that is not a connection is cast to MapFigure, so stored drawings
				// are expected to hold only these two kinds.
				temp2 = ((MapFigure)figure2).getModellerClass().getName();
				if (name.equals(temp2)) {
					drawer.willChange();
					drawer.remove(figure2);
					drawer.changed();
			  		break;
				}
		    }
		}

		current.removeFromParent();
		tree.updateUI();
 	}


 	public Object showTypeDialog(String[] s) {
   		// Returns the chosen type string, or null when the dialog is cancelled; s[0] is
   		// preselected, so s must not be empty.
   		return JOptionPane.showInputDialog(this, ADUI.getResourceBundle().getString("SELECT_STATE_TYPE"), ADUI.getResourceBundle().getString("STATE_TYPE"), JOptionPane.PLAIN_MESSAGE, null, s, s[0]);

 	}

	/**
	 * type1 picks the group ("tree", "list" or "draw") and type2 the button. Strings not matched
	 * change nothing.
	 */
	public void buttonEnabled(String type1, String type2, boolean type) {
		if (type1.equals("tree")) {
			if (type2.equals("new")) {
				newButton1.setEnabled(type);
			} else if (type2.equals("edit")) {
			   editButton1.setEnabled(type);
			} else if (type2.equals("delete")) {
			   deleteButton1.setEnabled(type);
			}
		} else if (type1.equals("list")) {
			if (type2.equals("new")) {
				newButton2.setEnabled(type);
			} else if (type2.equals("edit")) {
			   editButton2.setEnabled(type);
			} else if (type2.equals("delete")) {
			   deleteButton2.setEnabled(type);
			}
		} else if (type1.equals("draw")) {
			if (type2.equals("simple")) {
			   simpleStateButton.setEnabled(type);
			} else if (type2.equals("submap")) {
			  	submapButton.setEnabled(type);
			} else if (type2.equals("concurrent")) {
			   conSubmapButton.setEnabled(type);
			} else if (type2.equals("transition")) {
			   transitionButton.setEnabled(type);
			}
		}
	}

	//Undoes the most recent activity of the drawer's undo manager, if it can be undone
	public boolean undo() {

		 // popUndo takes the activity off the stack before it is checked, so one that is not
		 // undoable is dropped and false is returned.
		 UndoManager undoManager = window.getUndoManager();
		 Undoable undoActivity;

		 if (undoManager.getUndoSize() > 0) {
		 	undoActivity = (Undoable)undoManager.popUndo();
			if (undoActivity.isUndoable()) {
				return undoActivity.undo();
			} else {
				return false;
			}
		 } else {
		 	return false;
		 }
	}

	public static boolean checkReference(State s, boolean flag) throws ADCException {
		ADCObject[] referenceObstacleArray;
		// A null state counts as free of references.
		if (s == null) {
			return true;
		}

		referenceObstacleArray = s.getReferences(true);
		// With references, flag chooses between throwing an ADUIException and returning false.
		if (referenceObstacleArray != null && referenceObstacleArray.length > 0){
			if (flag) {
				throw new ADUIException(ADUI.getResourceBundle().getString("STATE_RENAME_REFERENCED_ERROR"));
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * The syntax test runs first and may throw. With no state to compare, the name is accepted. A
	 * name that differs from the current one other than in case gets the validator's add-name
	 * result. A case-only rename, such as "Idle" to "IDLE", is instead checked directly against
	 * states other than this one, transitions and variables, and any clash throws.
	 */
	public static boolean checkName(String name, State compareState) throws ADCException {

		//test syntactic correctness of state name
		application.getADCValidator().getADCMapValidator().testStateName(name);
	    State fState;
	    Transition fTrans;
	    VariableDefinition v;

		if (compareState != null) {
			if (!compareState.getName().equalsIgnoreCase(name)) {
				return application.getADCValidator().getADCMapValidator().testAddStateName(name);
			}

			fState = ADUI.app.getBehaviorMap().findStateByName(name);
			if (fState != null) {
				if (fState != compareState) {
					throw new ADUIException(name + " " + ADUI.getResourceBundle().getString("BM_DUPLICATE_NAME_ERROR"));
				}
			}

			fTrans = ADUI.app.getBehaviorMap().findTransitionByName(name);

			if (fTrans != null) {
				throw new ADUIException(name + " " + ADUI.getResourceBundle().getString("BM_DUPLICATE_NAME_ERROR"));
			}

			v = ADUI.app.getDataModel().findVariableByName(name);
			if (v != null) {
				throw new ADUIException(name + " " + ADUI.getResourceBundle().getString("BM_DUPLICATE_NAME_ERROR"));
			}
		}

		return true;
	}


	/**
	 * Edit runs the connection's editor and, when accepted, pushes its values into the model as
	 * editTransition does. Delete asks first, then has the figure's listener remove it, inside
	 * willChange and changed.
	 */
	public static JPopupMenu createPopupMenu(final TransitionConnection connection) {
   		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.add(new AbstractAction(ADUI.getResourceBundle().getString("BM_EDIT")) {
			public void actionPerformed(ActionEvent e) {
				if (connection.edit()) {
					int i = connection.getNumber();
					String newTransitionName = connection.getName() + "(" + i + ")";
					transitionList.updateTransitionInBMADC(newTransitionName, newTransitionName, i, connection.getADCName(), connection.getDescription(), connection.getExpression(), connection.getActionStatements().getDataVector());
				}
			}
        });

        popupMenu.add( new AbstractAction(ADUI.getResourceBundle().getString("BM_DELETE")) {
			public void actionPerformed(ActionEvent e) {
				int i = JOptionPane.showConfirmDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("DELETE_TRANSITION_WARNING"), ADUI.getResourceBundle().getString("DELETE_TRANSITION_WARNING_TITLE"),  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (i == JOptionPane.YES_OPTION) {
					((StandardDrawing) window.view().drawing()).willChange();
      				window.view().removeFromSelection(connection);
      				connection.listener().figureRequestRemove(new FigureChangeEvent(connection, connection.displayBox()));
					((StandardDrawing) window.view().drawing()).changed();
					window.view().checkDamage();
				} else {
					return;
				}
            }
        });
		popupMenu.setLightWeightPopupEnabled(true);
        return(popupMenu);
    }

    /**
     * Background updates both the static colour and the "bcolor" property. Refresh repaints the
     * window, and Print prints it.
     */
    public static JPopupMenu createMainPopupMenu() {
   		JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(new AbstractAction(ADUI.getResourceBundle().getString("BM_BACKGROUND")) {
			public void actionPerformed(ActionEvent e) {
				Color ccbcolor = JColorChooser.showDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("SELECT_BACKGROUND_COLOR"), ((StandardDrawingView) window.view()).getBackground());

				if (ccbcolor == null) {
					return;
				}
				background = ccbcolor;
				((StandardDrawingView) window.view()).setBackground(background);
				ADUI.setProperty("bcolor", String.valueOf(background.getRGB()));
            }
        });

        popupMenu.add( new AbstractAction(ADUI.getResourceBundle().getString("BM_REFRESH")) {
			public void actionPerformed(ActionEvent e) {
				window.repaint();
            }
        });

        popupMenu.add( new AbstractAction(ADUI.getResourceBundle().getString("BM_PRINT")) {
			public void actionPerformed(ActionEvent e) {
				window.print();
            }
        });


		popupMenu.setLightWeightPopupEnabled(true);
        return(popupMenu);
    }


	/**
	 * The tree must already exist, so this can run only after a constructor built the panel.
	 */
	public static void setApplication(Application app) {
		application = app;
		tree.setApplication(application);
	}


	public void setMove(boolean moveInProgress) {
		move = moveInProgress;
	}

	public boolean getMove() {
		return move;
	}

	/**
	 * Number of the first connection in the shown drawing whose ADC name equals name, or 0 when
	 * none matches.
	 */
	public int findTransitionNumber(String name) {

		StandardDrawingView view = (StandardDrawingView) window.view();
       	StandardDrawing drawing = (StandardDrawing) view.drawing();
       	FigureEnumeration iter = drawing.figures();
		Figure figure;

		while(iter.hasMoreElements()) {
			figure = iter.nextFigure();
			if (figure instanceof TransitionConnection) {
				if (((TransitionConnection)figure).getADCName().equals(name)) {
					return ((TransitionConnection)figure).getNumber();
				}
			}
		}

		return 0;
	}


    /**
     * A fresh DOM whose root is vbd:main in the target namespace. The root declares the vbd and
     * xsi prefixes.
     */
    private Document createXMLDocumentForAppExtension() throws javax.xml.parsers.ParserConfigurationException{

		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document xmldoc = builder.newDocument();
		Element MainElement = xmldoc.createElementNS(TARGET_NAMESPACE, TARGET_NAMESPACE_PREFIX + ":main");
		xmldoc.appendChild(MainElement);
		MainElement.setAttributeNS(XMLNS_NAMESPACE, XMLNS_NAMESPACE_PREFIX + ":" + TARGET_NAMESPACE_PREFIX, TARGET_NAMESPACE);
		MainElement.setAttributeNS(XMLNS_NAMESPACE, XMLNS_NAMESPACE_PREFIX + ":" + XSI_NAMESPACE_PREFIX, SCHEMA_INSTANCE_NAMESPACE);

		return xmldoc;
	}

	//rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so any throwable, checked or not, leaves as is without
		// being wrapped.
		throw (T) thrown;
	}

}
