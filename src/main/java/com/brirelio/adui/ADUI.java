/*
 * Runs the editor's main window and holds the one open application model in static state that
 * other classes reach through static methods. The constructor reads the property file, builds the
 * frame, menus and toolbar, lets the user pick or reopen a file, and then opens it; meanwhile a
 * second thread running run() shows a splash window in each of two loading phases until
 * finishLoading turns true. openApplication builds the model through ApplicationBuilder and
 * rebuilds the data, behavior map, event and run panels inside a tab pane and a two-card panel,
 * while closeApplication swaps in empty panels. Saving first pushes panel edits into the model and
 * validates it; problems gathered by the builder's conflict handler are shown by showConflictList
 * and then cleared. The resource bundle and property table must be loaded, and the menus, toolbar,
 * tab pane and card panel built, before openApplication runs.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.Statement;
import com.brirelio.adc.Version;
import com.brirelio.adc.datamodel.InvalidLoadStatementException;
import com.brirelio.adc.map.ActionStatementManager;
import com.brirelio.adc.map.InvalidActionStatementException;
import com.brirelio.adc.map.InvalidTransitionException;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;
import com.brirelio.adc.runutils.PropertyIO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Runnable only so that run() can watch the splash window from a background thread; every other
 * member runs on the caller's thread, and most widgets are static so that static helpers such as
 * setMenuEnabled and setToolEnabled can reach them.
 */
public class ADUI implements Runnable {
    // Build the Root Panel GUI
    protected static JFrame ADUIFrame;
    protected JRootPane RootPanel;
    protected JPanel glassPanel;
    protected JLayeredPane LayeredPanel;
    protected JPanel contentPane3;
    protected JToolBar toolBar;
    protected JPanel MainPanel;
    /**
     * Holds the data, map and event panels as tabs 0, 1 and 2, in that order; getTag reports which
     * tab is selected.
     */
    protected static JTabbedPane MainTabbedPanel;
    protected JPanel CardPanel;
    /**
     * Switches CardPanel between the "Edit" card (the tab pane) and the "Run" card (RunPanel).
     */
    protected static CardLayout cards;
    /**
     * These four panels are replaced by new objects on every open and close, so any reference to
     * an old panel goes stale after either call.
     */
    protected static RunModePanel RunPanel;
    protected static DataModelPanel DataPanel;
    protected static BehaviorMapPanel MapPanel;
    protected static SegmentEventTriggersPanel EventPanel;
    protected JLabel TitleLabel;
    protected static JButton NewButton;
    protected static JButton OpenButton;
    protected static JButton SaveButton;
    protected JSeparator JSeparator1;
    protected static JButton CutButton;
    protected static JButton CopyButton;
    protected static JButton PasteButton;
    protected JSeparator JSeparator2;
    protected static JButton RedoButton;
    protected static JButton UndoButton;
    protected JSeparator JSeparator3;
    protected static JButton HelpButton;
    protected JSeparator JSeparator4;
    protected static JButton EditButton;
    protected static JButton RunButton;
    protected JMenuBar menuBar;
    protected static JMenu FielMenu;
    protected static JMenu EditMenu;
    protected static JMenu ViewMenu;
    protected static JMenu HelpMenu;
    protected static JMenuItem NewMenuItem;
    protected static JMenuItem OpenMenuItem;
    protected static JMenuItem CloseMenuItem;
    protected static JSeparator JSeparator5;
    protected static JMenuItem SaveMenuItem;
    protected static JMenuItem SaveAsMenuItem;
    protected JSeparator JSeparator11;
    protected static JMenuItem PropertyMenuItem;
    protected JSeparator JSeparator6;
    protected static JMenuItem ExitMenuItem;
    protected static JMenuItem CutMenuItem;
    protected static JMenuItem CopyMenuItem;
    protected static JMenuItem PasteMenuItem;
    protected JSeparator JSeparator7;
    protected static JMenuItem UndoMenuItem;
    protected static JMenuItem RedoMenuItem;
    protected static JMenuItem ContentsMenuItem;
    protected JSeparator JSeparator9;
    protected static JMenuItem AboutMenuItem;
    protected static JMenu EditApplicationMenu;
    protected static JMenuItem RunMenuItem;
    protected JSeparator JSeparator10;
    protected static JMenuItem DataMenuItem;
    protected static JMenuItem MapMenuItem;
    protected static JMenuItem EventMenuItem;
    protected static JCheckBoxMenuItem ToolbarMenuItem;
    protected ADUIToolbarListener tListener;
    protected ADUIMenubarListener mListener;
    protected MediaTracker tracker;
    protected Image startupImage;
    protected Thread loadThread;
    /**
     * Written by the constructor and polled by the splash thread in run(); volatile makes the
     * write visible to that thread.
     */
    protected volatile boolean finishLoading;
    protected String fileName;
    protected String applicationName;
    protected HelpSet hs = null;
    protected static HelpBroker hb = null;
    protected URL hsURL;
    /**
     * Null when no application is open, after a failed load, and after closeApplication.
     */
    protected static Application app;
    /**
     * Target of a plain Save; null after the user declines to reopen the previous file.
     */
    static File file;
    /**
     * XML snapshot of the model as last loaded or saved; checkChange compares the current model
     * with it to decide whether to prompt.
     */
    static String backupAppString = "";
    protected static ResourceBundle res; // resource bundle
    /**
     * Filled from propertyFile by loadADUIProperties and written back by saveProperty; getProperty
     * returns null for any key that is absent.
     */
    private static Hashtable property = new Hashtable();
    private String comments;

    /**
     * True when the model did not come from an existing, non-empty file, so a save must first ask
     * for a file name.
     */
    public static boolean newFile = false;
    /**
     * Silences the load error dialogs in openApplication; openApplication clears it at the end, so
     * only the first load after a cancelled startup is silent.
     */
    private boolean startupCancel = false;

    /**
     * Relative path used unless the constructor gets a non-null argument from main.
     */
    protected static String propertyFile = "cfg/ade.properties";
    /**
     * Read again from the "EVS.On" property on every open and passed to each ApplicationBuilder
     * call.
     */
    static boolean EVSOn;
    static TabChangeListener tabChangeListener;
    private static SwitchModeListener modeListener;
    
    
    /**
     * Reset to true by openApplication and closeApplication and returned by getPanel.
     */
    static boolean editMode = true; 
      
    /** Constructor */
    public ADUI(String prop) {
	
	// A null argument keeps the default property file path.
	if (prop != null)
	    propertyFile = prop;

	// Loaded first because every dialog, label and menu text below is looked up in this bundle.
	res = ResourceBundle.getBundle("com/brirelio/adui/ADUIResource");

	// Check the screen resolution
	Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	// Only a warning: below 1024 x 768 the editor still starts after the dialog is closed.
	if (screenDim.width < 1024 || screenDim.height < 768) {
	    JOptionPane.showMessageDialog(
		null,
		res.getString("SCREEN_SIZE_WARNING_MESSAGE")
		    + screenDim.width
		    + " x "
		    + screenDim.height
		    + ".",
		res.getString("SCREEN_SIZE_WARNING_MESSAGE_TITLE"),
		JOptionPane.WARNING_MESSAGE);
	}

	// Must run before any getProperty call below; ADUIFrame is still null here, so a failure
	// dialog has no owner frame.
	loadADUIProperties();

	ADUIFrame = new JFrame();

	// First splash phase: run() waits on this tracker for the logo, then shows it until
	// finishLoading becomes true after the frame is visible.
	tracker = new MediaTracker(ADUIFrame);
	try {
	    startupImage =
		new ImageIcon(getClass().getResource("Images/logo.jpg"))
		    .getImage();
	} catch (Exception e) {
	    JOptionPane.showMessageDialog(
		ADUIFrame,
		res.getString("LOAD_IMAGE_EXCEPTION_MESSAGE") + " logo.jpg",
		res.getString("LOAD_IMAGE_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	    // A missing logo ends the program, since getResource returns null and building the icon
	    // fails.
	    System.exit(0);
	}
	tracker.addImage(startupImage, 0);
	// run() reads the tracker and startupImage fields, so both must be set before the thread
	// starts.
	loadThread = new Thread(this);
	finishLoading = false;
	loadThread.start();
	TitleLabel = new JLabel();

	// Set the Frame Icon
	try {
	    ADUIFrame.setIconImage(
		new ImageIcon(getClass().getResource("Images/lifetime.gif"))
		    .getImage());
	} catch (Exception e) {
	    JOptionPane.showMessageDialog(
		ADUIFrame,
		res.getString("LOAD_IMAGE_EXCEPTION_MESSAGE") + " lifetime.gif",
		res.getString("LOAD_IMAGE_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	}
	RootPanel = ADUIFrame.getRootPane();

	initialADUIHelp();

	configMenubar();
	configToolbar();

	RootPanel.setJMenuBar(menuBar);
	ADUIFrame.setJMenuBar(menuBar);
		
	// set ADUIFrame's size
	try {
	    // A missing key makes parseInt(null) throw, as does any non-numeric value, and both fall
	    // back to 974 x 738.
	    ADUIFrame.setSize(
		new Dimension(
		    Integer.parseInt(getProperty("window.width")),
		    Integer.parseInt(getProperty("window.height"))));
	} catch (Exception e) {
	    ADUIFrame.setSize(new Dimension(974, 738));
	}
	// Fixed size, so the centering below stays valid.
	ADUIFrame.setResizable(false);

	Rectangle winDim = ADUIFrame.getBounds();

	// Centers the frame: for a 1280 x 1024 screen and a 974 x 738 window the location is
	// ((1280-974)/2, (1024-738)/2) = (153, 143).
	ADUIFrame.setLocation(
	    (screenDim.width - winDim.width) / 2,
	    (screenDim.height - winDim.height) / 2);
	ADUIFrame.show();

	// Ends the first splash phase; run() sees the flag within about 100 ms and disposes the
	// window.
	finishLoading = true;

	// Either show the startup dialog or offer to reopen the previous
	// application file
	if (getProperty("startupdialog.show").compareToIgnoreCase("True") == 0) {
	    StartupDialog startupDialog =
		new StartupDialog(ADUIFrame);
	    startupDialog.pack();
	    startupDialog.setLocationRelativeTo(ADUIFrame);
	    startupDialog.setVisible(true);

	    fileName = startupDialog.getFileName();
	    file = startupDialog.getFile();
	    newFile = startupDialog.isNew();
	    // Only a new application takes its name from the dialog; an existing file supplies its own
	    // name in openApplication.
	    if (newFile)
		applicationName = startupDialog.getApplicationName();
	    startupCancel = startupDialog.isCancel();
	    startupDialog.dispose();
	} else {
	    // Yes reopens "default.application", falling back to the startup dialog when that file no
	    // longer exists; No leaves file null and sets startupCancel.
	    int option =
		JOptionPane.showConfirmDialog(
		    ADUIFrame,
		    getResourceBundle().getString(
			"LOAD_PREVIOUS_APPLICATION")
			+ getProperty("default.application")
			+ "?",
		    getResourceBundle().getString(
			"LOAD_PREVIOUS_APPLICATION_TITLE"),
		    JOptionPane.YES_NO_OPTION,
		    JOptionPane.PLAIN_MESSAGE);

	    if (option == JOptionPane.YES_OPTION) {
		file = new File(getProperty("default.application"));

		if (file.exists()) {
		    fileName = file.getName();
		    newFile = false;
		} else {
		    showMessageDialog(
			ADUIFrame,
			res.getString(
			    "LOAD_PREVIOUS_APPLICATION_EXCEPTION_MESSAGE")
			    + getProperty("default.application"),
			res.getString(
			    "LOAD_PREVIOUS_APPLICATION_EXCEPTION_MESSAGE_TITLE"),
			JOptionPane.ERROR_MESSAGE);

		    StartupDialog startupDialog =
			new StartupDialog(ADUIFrame);
		    startupDialog.pack();
		    startupDialog.setLocationRelativeTo(ADUIFrame);
		    startupDialog.setVisible(true);

		    fileName = startupDialog.getFileName();
		    file = startupDialog.getFile();
		    newFile = startupDialog.isNew();
		    if (newFile)
			applicationName = startupDialog.getApplicationName();
		    startupCancel = startupDialog.isCancel();
		    startupDialog.dispose();
		}
	    } else {
		// With file null, openApplication throws inside its try block, and because startupCancel
		// is set it shows no error and leaves an empty editor.
		file = null;
		startupCancel = true;
	    }
	}

	// Second splash phase with a new tracker and image, covering the load of the application
	// below.
	tracker = new MediaTracker(ADUIFrame);
	try {
	    startupImage =
		new ImageIcon(getClass().getResource("Images/ani_logo.gif"))
		    .getImage();
	} catch (Exception e) {
	    showMessageDialog(
		ADUIFrame,
		res.getString("LOAD_IMAGE_EXCEPTION_MESSAGE") + " ani_logo.fig",
		res.getString("LOAD_IMAGE_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	}
	tracker.addImage(startupImage, 0);
	// A new thread is needed because the first one has finished; it rereads the tracker and
	// startupImage fields that were just replaced.
	loadThread = new Thread(this);
	finishLoading = false;
	ADUIFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	loadThread.start();

	// The tab pane, card panel and layout must exist before openApplication, which fills them.
	MainTabbedPanel = new JTabbedPane();
	CardPanel = new JPanel();
	cards = new CardLayout();
	CardPanel.setLayout(cards);

	// Installed before the first load so that openApplication and the save paths can read and
	// reset its list.
	ApplicationBuilder.setConflictHandler(new ADUIConflictHandler());
	openApplication(file);
	setupInternationality();

	glassPanel = (JPanel) RootPanel.getGlassPane();
	LayeredPanel = RootPanel.getLayeredPane();
	contentPane3 = (JPanel) RootPanel.getContentPane();
	MainPanel = new JPanel();

	// "fcolor" is a hexadecimal RGB value and "bcolor" the decimal Color.getRGB() int that
	// BehaviorMapPanel reads and writes back; both must be present. For example, fcolor "CCCCCC"
	// and bcolor "-3355444" both give 204,204,204.
	ADUIFrame.setForeground(
	    new java.awt.Color(
		Integer.parseInt(getProperty("fcolor"), 16)));
	// Uses the one-argument Color constructor, which ignores the alpha bits, so a getRGB value
	// such as -3355444 gives 204,204,204.
	ADUIFrame.setBackground(
	    new java.awt.Color(
		Integer.parseInt(getProperty("bcolor"))));

	// Closing the window does nothing by itself; the ExitListener added below handles the close
	// request.
	ADUIFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	contentPane3.setLayout(new BorderLayout());
	MainPanel.setLayout(new BorderLayout());
	MainPanel.setForeground(java.awt.Color.lightGray);

	// applicationName is null when the load failed or was cancelled, so the title then shows no
	// name.
	if (applicationName == null)
	    TitleLabel.setText(res.getString("EDIT_TITLE"));
	else
	    TitleLabel.setText(
		res.getString("EDIT_TITLE") + applicationName);
	TitleLabel.setForeground(java.awt.Color.black);
	TitleLabel.setBackground(java.awt.Color.lightGray);
	// Font style 1 is bold.
	TitleLabel.setFont(new java.awt.Font("Dialog", 1, 18));

	CardPanel.add("Edit", MainTabbedPanel);
	// setPanel replaces the label text set just above with the card name plus the part title.
	setPanel("Edit");
	String panelConstraint = (String) java.awt.BorderLayout.CENTER;
	MainPanel.add(CardPanel, panelConstraint, -1);
	panelConstraint = (String) java.awt.BorderLayout.NORTH;
	MainPanel.add(TitleLabel, panelConstraint, -1);
	String rootConstraint = (String) java.awt.BorderLayout.NORTH;
	// Toolbar goes north of the content pane and the title label plus cards go in the center, so
	// hiding the toolbar does not move the cards.
	contentPane3.add(toolBar, rootConstraint, -1);
	rootConstraint = (String) java.awt.BorderLayout.CENTER;
	contentPane3.add(MainPanel, rootConstraint, -1);
	ADUIFrame.addWindowListener(new ExitListener(this));

	// Ends the second splash phase and restores the normal cursor.
	finishLoading = true;
	ADUIFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	// Runs after openApplication so the help ids attach to the panels that are now showing.
	associateHelp();

	ADUIFrame.validate();
    }
    /** Walks the container tree, descending into every non-text container. */

    private void addFocusToText(Container c) {
	Component[] compArray = c.getComponents();
	for (int i = 0; i < (int) c.getComponentCount(); i++) {
	    // Text components are not entered, so nothing nested inside a JTextComponent is visited.
	    if (!(compArray[i] instanceof JTextComponent)) {
		if (compArray[i] instanceof Container) {
		    // Call method recursively
		    addFocusToText((Container) compArray[i]);
		}
	    }
	}
    }
 
    private void loadADUIProperties() {
	// Cleared on every load; nothing shown here reads it.
	comments = "";

	try {
	    File pFile = new File(propertyFile);
	    // Fills the shared static table, so getProperty works only after this succeeds.
	    PropertyIO reader = new PropertyIO(pFile);
	    reader.read(property);
	}
	// Property file can't be read -- give up
	catch (Exception e) {
	    showMessageDialog(
		ADUIFrame,
		res.getString("LOAD_PROPERTY_EXCEPTION_MESSAGE")
		    + propertyFile
		    + "):"
		    + e.getMessage(),
		res.getString("LOAD_PROPERTY_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	    // The program stops, because much of the startup code below calls methods on property
	    // values and would fail without them.
	    System.exit(0);
	}
    }
    /** Set a Property */
    public static void setProperty(String n, String v) {
	// Hashtable rejects a null key or value with a NullPointerException.
	property.put(n, v);
    }
    /** Get a Property */
    public static String getProperty(Object o) {
	// Returns null for an absent key, and callers that call a method on the result, such as
	// compareToIgnoreCase, then throw.
	return (String) property.get(o);
    }

    public void configToolbar() {
	toolBar = new javax.swing.JToolBar();
	// Static fields assigned through this; a second ADUI instance would replace the buttons that
	// setToolEnabled acts on.
	this.NewButton = new javax.swing.JButton();
	// Icon-only buttons are 20 x 20, while Edit and Run are 84 wide to fit their text.
	this.NewButton.setPreferredSize(new Dimension(20, 20));
	this.OpenButton = new javax.swing.JButton();
	this.OpenButton.setPreferredSize(new Dimension(20, 20));
	this.SaveButton = new javax.swing.JButton();
	this.SaveButton.setPreferredSize(new Dimension(20, 20));
	this.JSeparator1 = new javax.swing.JSeparator();
	this.CutButton = new javax.swing.JButton();
	this.CutButton.setPreferredSize(new Dimension(20, 20));
	this.CopyButton = new javax.swing.JButton();
	this.CopyButton.setPreferredSize(new Dimension(20, 20));
	this.PasteButton = new javax.swing.JButton();
	this.PasteButton.setPreferredSize(new Dimension(20, 20));
	this.JSeparator2 = new javax.swing.JSeparator();
	this.RedoButton = new javax.swing.JButton();
	this.RedoButton.setPreferredSize(new Dimension(20, 20));
	this.UndoButton = new javax.swing.JButton();
	this.UndoButton.setPreferredSize(new Dimension(20, 20));
	this.JSeparator3 = new javax.swing.JSeparator();
	this.HelpButton = new javax.swing.JButton();
	this.HelpButton.setPreferredSize(new Dimension(20, 20));
	this.JSeparator4 = new javax.swing.JSeparator();
	this.EditButton = new javax.swing.JButton();
	this.EditButton.setPreferredSize(new Dimension(84, 20));
	this.RunButton = new javax.swing.JButton();
	this.RunButton.setPreferredSize(new Dimension(84, 20));

	FlowLayout flowLayout = new FlowLayout();
	flowLayout.setHgap(1);
	// Alignment 0 is FlowLayout.LEFT, so the buttons pack from the left with a 1-pixel gap.
	flowLayout.setAlignment(0);
	toolBar.setLayout(flowLayout);
	toolBar.setForeground(new java.awt.Color(204, 204, 204));

	// A missing icon makes the ImageIcon constructor fail on a null URL, and the program then
	// exits.
	try {
	    NewButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/new16.gif")));
	    NewButton.setText("");
	    NewButton.setToolTipText(res.getString("NEW_BUTTON_TIPS"));
	    NewButton.setForeground(java.awt.Color.lightGray);

	    OpenButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/open16.gif")));
	    OpenButton.setText("");
	    OpenButton.setToolTipText(res.getString("OPEN_BUTTON_TIPS"));
	    OpenButton.setForeground(java.awt.Color.lightGray);

	    SaveButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/save16.gif")));
	    SaveButton.setText("");
	    SaveButton.setToolTipText(res.getString("SAVE_BUTTON_TIPS"));

	    // A vertical separator gives a thin upright divider between button groups.
	    JSeparator1.setOrientation(JSeparator.VERTICAL);
	    JSeparator1.setPreferredSize(new Dimension(5, 0));
	    JSeparator1.setSize(new Dimension(5, 2));

	    CutButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/cut16.gif")));
	    CutButton.setText("");
	    CutButton.setToolTipText(res.getString("CUT_BUTTON_TIPS"));
	    // Clicking cut, copy or paste does not request focus, so the component that had focus
	    // keeps it while the command runs.
	    CutButton.setRequestFocusEnabled(false);

	    CopyButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/copy16.gif")));
	    CopyButton.setText("");
	    CopyButton.setToolTipText(res.getString("COPY_BUTTON_TIPS"));
	    CopyButton.setRequestFocusEnabled(false);

	    PasteButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/paste16.gif")));
	    PasteButton.setText("");
	    PasteButton.setToolTipText(res.getString("PASTE_BUTTON_TIPS"));
	    PasteButton.setRequestFocusEnabled(false);

	    JSeparator2.setOrientation(JSeparator.VERTICAL);
	    JSeparator2.setPreferredSize(new Dimension(5, 0));

	    RedoButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/redo16.gif")));
	    RedoButton.setText("");
	    RedoButton.setToolTipText(res.getString("REDO_BUTTON_TIPS"));

	    UndoButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/undo16.gif")));
	    UndoButton.setText("");
	    UndoButton.setToolTipText(res.getString("UNDO_BUTTON_TIPS"));

	    JSeparator3.setOrientation(JSeparator.VERTICAL);
	    JSeparator3.setPreferredSize(new Dimension(5, 0));

	    HelpButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/help16.gif")));
	    HelpButton.setText("");
	    HelpButton.setToolTipText(res.getString("HELP_BUTTON_TIPS"));

	    JSeparator4.setOrientation(JSeparator.VERTICAL);
	    JSeparator4.setPreferredSize(new Dimension(5, 0));

	    EditButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/edit16.gif")));
	    EditButton.setText(res.getString("EDIT_BUTTON"));
	    EditButton.setToolTipText(res.getString("EDIT_BUTTON_TIPS"));
	    EditButton.setFont(new java.awt.Font("Dialog", 1, 12));

	    RunButton.setIcon(
		new javax.swing.ImageIcon(
		    getClass().getResource("Images/run16.gif")));
	    RunButton.setText(res.getString("RUN_BUTTON"));
	    RunButton.setToolTipText(res.getString("RUN_BUTTON_TIPS"));
	    RunButton.setFont(new java.awt.Font("Dialog", 1, 12));
	} catch (Exception e) {
	    showMessageDialog(
		ADUIFrame,
		res.getString("LOAD_IMAGE_FOR TOOLBAR_EXCEPTION_MESSAGE"),
		res.getString("LOAD_IMAGE_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	}
	// The order of these adds is the left-to-right order on the toolbar.
	toolBar.add(NewButton, null, -1);
	toolBar.add(OpenButton, null, -1);
	toolBar.add(SaveButton, null, -1);
	toolBar.add(JSeparator1, null, -1);
	toolBar.add(CutButton, null, -1);
	toolBar.add(CopyButton, null, -1);
	toolBar.add(PasteButton, null, -1);
	toolBar.add(JSeparator3, null, -1);
	toolBar.add(HelpButton, null, -1);
	toolBar.add(JSeparator4, null, -1);
	toolBar.add(EditButton, null, -1);
	toolBar.add(RunButton, null, -1);

	// One listener serves every button and tells them apart itself, so a new button needs only an
	// addActionListener call here.
	tListener = new ADUIToolbarListener(this);

	NewButton.addActionListener(tListener);
	OpenButton.addActionListener(tListener);
	SaveButton.addActionListener(tListener);
	CutButton.addActionListener(tListener);
	CopyButton.addActionListener(tListener);
	PasteButton.addActionListener(tListener);
	RedoButton.addActionListener(tListener);
	UndoButton.addActionListener(tListener);
	HelpButton.addActionListener(tListener);
	EditButton.addActionListener(tListener);
	RunButton.addActionListener(tListener);
    }
    public void configMenubar() {
	// All items are static so setMenuEnabled can enable or disable them from anywhere.
	menuBar = new javax.swing.JMenuBar();
	FielMenu = new javax.swing.JMenu();
	NewMenuItem = new javax.swing.JMenuItem();
	OpenMenuItem = new javax.swing.JMenuItem();
	CloseMenuItem = new javax.swing.JMenuItem();
	JSeparator5 = new javax.swing.JSeparator();
	SaveMenuItem = new javax.swing.JMenuItem();
	SaveAsMenuItem = new javax.swing.JMenuItem();
	JSeparator11 = new javax.swing.JSeparator();
	PropertyMenuItem = new javax.swing.JMenuItem();
	JSeparator6 = new javax.swing.JSeparator();
	ExitMenuItem = new javax.swing.JMenuItem();
	EditMenu = new javax.swing.JMenu();
	CutMenuItem = new javax.swing.JMenuItem();
	CopyMenuItem = new javax.swing.JMenuItem();
	PasteMenuItem = new javax.swing.JMenuItem();
	JSeparator7 = new javax.swing.JSeparator();
	UndoMenuItem = new javax.swing.JMenuItem();
	RedoMenuItem = new javax.swing.JMenuItem();
	ViewMenu = new javax.swing.JMenu();
	EditApplicationMenu = new javax.swing.JMenu();
	DataMenuItem = new javax.swing.JMenuItem();
	MapMenuItem = new javax.swing.JMenuItem();
	EventMenuItem = new javax.swing.JMenuItem();
	RunMenuItem = new javax.swing.JMenuItem();
	JSeparator10 = new javax.swing.JSeparator();
	ToolbarMenuItem = new javax.swing.JCheckBoxMenuItem();
	HelpMenu = new javax.swing.JMenu();
	ContentsMenuItem = new javax.swing.JMenuItem();
	JSeparator9 = new javax.swing.JSeparator();
	AboutMenuItem = new javax.swing.JMenuItem();

	FielMenu.setText(res.getString("FILE_MENU"));
	FielMenu.setMnemonic('F');
	// Ctrl+N; the third argument false binds the key press rather than its release.
	NewMenuItem.setAccelerator(
	    javax.swing.KeyStroke.getKeyStroke('N', java.awt.Event.CTRL_MASK, false));
	NewMenuItem.setText(res.getString("NEW_MENUITEM"));
	NewMenuItem.setMnemonic('N');
	NewMenuItem.setSize(new java.awt.Dimension(105, 21));
	OpenMenuItem.setText(res.getString("OPEN_MENUITEM"));
	OpenMenuItem.setMnemonic('O');
	OpenMenuItem.setSize(new java.awt.Dimension(105, 21));
	CloseMenuItem.setText(res.getString("CLOSE_MENUITEM"));
	CloseMenuItem.setMnemonic('C');
	CloseMenuItem.setSize(new java.awt.Dimension(105, 21));
	JSeparator5.setSize(new java.awt.Dimension(40, 2));
	SaveMenuItem.setText(res.getString("SAVE_MENUITEM"));
	SaveMenuItem.setMnemonic('S');
	SaveMenuItem.setSize(new java.awt.Dimension(105, 21));
	SaveAsMenuItem.setText(res.getString("SAVEAS_MENUITEM"));
	SaveAsMenuItem.setMnemonic('A');
	SaveAsMenuItem.setSize(new java.awt.Dimension(105, 21));
	JSeparator11.setSize(new java.awt.Dimension(40, 2));
	PropertyMenuItem.setText(res.getString("PROPERTY_MENUITEM"));
	PropertyMenuItem.setMnemonic('P');
	PropertyMenuItem.setSize(new java.awt.Dimension(105, 21));
	JSeparator6.setSize(new java.awt.Dimension(40, 2));
	ExitMenuItem.setText(res.getString("EXIT_MENUITEM"));
	ExitMenuItem.setMnemonic('X');
	ExitMenuItem.setSize(new java.awt.Dimension(105, 21));
	FielMenu.add(NewMenuItem);
	FielMenu.add(OpenMenuItem);
	FielMenu.add(CloseMenuItem);
	FielMenu.add(JSeparator5);
	FielMenu.add(SaveMenuItem);
	FielMenu.add(SaveAsMenuItem);
	FielMenu.add(JSeparator11);
	FielMenu.add(PropertyMenuItem);
	FielMenu.add(JSeparator6);
	FielMenu.add(ExitMenuItem);
	EditMenu.setText(res.getString("EDIT_MENU"));
	EditMenu.setMnemonic('E');

	CutMenuItem.setAccelerator(
	    javax.swing.KeyStroke.getKeyStroke('X', java.awt.Event.CTRL_MASK, false));
	CutMenuItem.setText(res.getString("CUT_MENUITEM"));
	CutMenuItem.setMnemonic('T');
	CutMenuItem.setSize(new java.awt.Dimension(105, 21));
	CutMenuItem.setRequestFocusEnabled(false);
	CopyMenuItem.setAccelerator(
	    javax.swing.KeyStroke.getKeyStroke('C', java.awt.Event.CTRL_MASK, false));
	CopyMenuItem.setText(res.getString("COPY_MENUITEM"));
	CopyMenuItem.setMnemonic('C');
	CopyMenuItem.setSize(new java.awt.Dimension(105, 21));
	CopyMenuItem.setRequestFocusEnabled(false);
	PasteMenuItem.setAccelerator(
	    javax.swing.KeyStroke.getKeyStroke('V', java.awt.Event.CTRL_MASK, false));
	PasteMenuItem.setText(res.getString("PASTE_MENUITEM"));
	PasteMenuItem.setMnemonic('P');
	PasteMenuItem.setSize(new java.awt.Dimension(111, 21));
	PasteMenuItem.setRequestFocusEnabled(false);
	JSeparator7.setSize(new java.awt.Dimension(40, 2));
	UndoMenuItem.setAccelerator(
	    javax.swing.KeyStroke.getKeyStroke(
		'Z',
		java.awt.Event.CTRL_MASK,
		false));
	UndoMenuItem.setText(res.getString("UNDO_MENUITEM"));
	UndoMenuItem.setMnemonic('U');
	UndoMenuItem.setSize(new java.awt.Dimension(111, 21));
	RedoMenuItem.setAccelerator(
	    javax.swing.KeyStroke.getKeyStroke(
		'Y',
		java.awt.Event.CTRL_MASK,
		false));
	RedoMenuItem.setText(res.getString("REDO_MENUITEM"));
	RedoMenuItem.setMnemonic('R');
	RedoMenuItem.setSize(new java.awt.Dimension(111, 21));

	EditMenu.add(CutMenuItem);
	EditMenu.add(CopyMenuItem);
	EditMenu.add(PasteMenuItem);

	ViewMenu.setText(res.getString("VIEW_MENU"));
	ViewMenu.setMnemonic('V');
	EditApplicationMenu.setText(res.getString("EDIT_LIFETIME_MENUITEM"));
	EditApplicationMenu.setMnemonic('E');
	// The submenu opens 1000 ms after the pointer rests on it.
	EditApplicationMenu.setDelay(1000);
	EditApplicationMenu.setSize(new java.awt.Dimension(79, 21));
	DataMenuItem.setText(res.getString("DATA_MODEL_MENUITEM"));
	DataMenuItem.setMnemonic('D');
	DataMenuItem.setSize(new java.awt.Dimension(111, 21));
	MapMenuItem.setText(res.getString("BEHAVIOR_MAPS_MENUITEM"));
	MapMenuItem.setMnemonic('B');
	MapMenuItem.setSize(new java.awt.Dimension(111, 21));
	EventMenuItem.setText(res.getString("EVENT_TRIGGERS_MENUITEM"));
	EventMenuItem.setMnemonic('E');
	EventMenuItem.setSize(new java.awt.Dimension(111, 21));
	EditApplicationMenu.add(DataMenuItem);
	EditApplicationMenu.add(MapMenuItem);
	EditApplicationMenu.add(EventMenuItem);
	RunMenuItem.setText(res.getString("RUN_LIFETIME_MENUITEM"));
	RunMenuItem.setMnemonic('R');
	RunMenuItem.setSize(new java.awt.Dimension(111, 21));
	JSeparator10.setSize(new java.awt.Dimension(40, 2));
	// Starts ticked because the toolbar is visible at startup.
	ToolbarMenuItem.setState(true);
	ToolbarMenuItem.setText(res.getString("TOOLBAR_MENUITEM"));
	ToolbarMenuItem.setMnemonic('T');
	ToolbarMenuItem.setSize(new java.awt.Dimension(163, 21));
	ViewMenu.add(EditApplicationMenu);
	ViewMenu.add(RunMenuItem);
	ViewMenu.add(JSeparator10);
	ViewMenu.add(ToolbarMenuItem);

	HelpMenu.setText(res.getString("HELP_MENU"));
	HelpMenu.setMnemonic('H');
	ContentsMenuItem.setText(res.getString("CONTENTS_MENUITEM"));
	ContentsMenuItem.setMnemonic('C');
	ContentsMenuItem.setSize(new java.awt.Dimension(111, 21));
	JSeparator9.setSize(new java.awt.Dimension(40, 2));
	AboutMenuItem.setText(res.getString("ABOUT_MENUITEM"));
	AboutMenuItem.setMnemonic('A');
	AboutMenuItem.setSize(new java.awt.Dimension(111, 21));
	HelpMenu.add(ContentsMenuItem);
	HelpMenu.add(JSeparator9);
	HelpMenu.add(AboutMenuItem);
	menuBar.add(FielMenu);
	menuBar.add(EditMenu);
	menuBar.add(ViewMenu);
	menuBar.add(HelpMenu);
	

	// One listener serves every menu item, as with the toolbar.
	mListener = new ADUIMenubarListener(this);

	NewMenuItem.addActionListener(mListener);
	OpenMenuItem.addActionListener(mListener);
	CloseMenuItem.addActionListener(mListener);
	SaveMenuItem.addActionListener(mListener);
	SaveAsMenuItem.addActionListener(mListener);
	PropertyMenuItem.addActionListener(mListener);
	ExitMenuItem.addActionListener(mListener);
	CutMenuItem.addActionListener(mListener);
	CopyMenuItem.addActionListener(mListener);
	PasteMenuItem.addActionListener(mListener);
	RedoMenuItem.addActionListener(mListener);
	UndoMenuItem.addActionListener(mListener);
	DataMenuItem.addActionListener(mListener);
	MapMenuItem.addActionListener(mListener);
	EventMenuItem.addActionListener(mListener);
	RunMenuItem.addActionListener(mListener);
	ToolbarMenuItem.addActionListener(mListener);
	ContentsMenuItem.addActionListener(mListener);
	AboutMenuItem.addActionListener(mListener);
    }
    public void run() {
	try {
	    // Blocks until the current startup image has loaded; an interruption only ends the wait
	    // early.
	    tracker.waitForID(0);
	} catch (InterruptedException ie) {
	}
	// Built only after the image has loaded, so the window is shown with the complete image.
	StartupWindow startupWindow =
	    new StartupWindow(ADUIFrame, startupImage);
	// Polls every 100 ms until the constructor sets finishLoading; the same method serves both
	// splash phases.
	while (!finishLoading) {
	    try {
		Thread.sleep(100);
	    } catch (Exception e) {
	    }
	}
	startupWindow.dispose();
    }
    /**
     * set the panel card layout to panel "s"
     * also set the top-most label to reflect the panel's name
     * 
     *@param s
     *            name of the card panel to show
     */
    public void setPanel(String s) {
	// The application name is added only when both a model and a name exist; for example, card
	// "Edit" and name "Plan" give "Edit" + part title + "Plan".
	if (app != null && applicationName != null)
	    TitleLabel.setText(
		s
		    + " "
		    + res.getString("PART_TITLE")
		    + " "
		    + applicationName);
	else
	    TitleLabel.setText(s + " " + res.getString("PART_TITLE"));
	// s should be "Edit" or "Run", the two card names; CardLayout.show does nothing for an unknown
	// name.
	cards.show(CardPanel, s);
    }
    /**
     * tell whether the editor is in edit mode.
     *
     *@return true in edit mode.
     */

    public static boolean getPanel() {
	// Reports the mode flag, not a panel: true while editing.
	return editMode;
    }
    /**
     * get the current selected tab's order.
     *
     *@return return current selected tab's order.
     */
  
    public static int getTag() {
	// Index 0 is the data panel, 1 the map panel and 2 the event panel; JTabbedPane returns -1
	// when nothing is selected.
	return MainTabbedPanel.getSelectedIndex();
    }

    public static void setMenuEnabled(String name, boolean enabled) {
	// "all" covers every item except the property item and the toolbar check item; an unknown name
	// changes nothing, and a null name throws.
	if (name.equals("all")) {
	    NewMenuItem.setEnabled(enabled);
	    OpenMenuItem.setEnabled(enabled);
	    CloseMenuItem.setEnabled(enabled);
	    SaveMenuItem.setEnabled(enabled);
	    SaveAsMenuItem.setEnabled(enabled);
	    ExitMenuItem.setEnabled(enabled);
	    CutMenuItem.setEnabled(enabled);
	    CopyMenuItem.setEnabled(enabled);
	    PasteMenuItem.setEnabled(enabled);
	    RedoMenuItem.setEnabled(enabled);
	    UndoMenuItem.setEnabled(enabled);
	    DataMenuItem.setEnabled(enabled);
	    MapMenuItem.setEnabled(enabled);
	    EventMenuItem.setEnabled(enabled);
	    RunMenuItem.setEnabled(enabled);
	    ContentsMenuItem.setEnabled(enabled);
	    AboutMenuItem.setEnabled(enabled);
	} else if (name.equals("new"))
	    NewMenuItem.setEnabled(enabled);
	else if (name.equals("open"))
	    OpenMenuItem.setEnabled(enabled);
	else if (name.equals("close"))
	    CloseMenuItem.setEnabled(enabled);
	else if (name.equals("save"))
	    SaveMenuItem.setEnabled(enabled);
	else if (name.equals("saveAs"))
	    SaveAsMenuItem.setEnabled(enabled);
	else if (name.equals("exit"))
	    ExitMenuItem.setEnabled(enabled);
	else if (name.equals("cut"))
	    CutMenuItem.setEnabled(enabled);
	else if (name.equals("copy"))
	    CopyMenuItem.setEnabled(enabled);
	else if (name.equals("paste"))
	    PasteMenuItem.setEnabled(enabled);
	else if (name.equals("redo"))
	    RedoMenuItem.setEnabled(enabled);
	else if (name.equals("undo"))
	    UndoMenuItem.setEnabled(enabled);
	else if (name.equals("data"))
	    DataMenuItem.setEnabled(enabled);
	else if (name.equals("map"))
	    MapMenuItem.setEnabled(enabled);
	else if (name.equals("event"))
	    EventMenuItem.setEnabled(enabled);
	else if (name.equals("run"))
	    RunMenuItem.setEnabled(enabled);
	else if (name.equals("contents"))
	    ContentsMenuItem.setEnabled(enabled);
	else if (name.equals("about"))
	    AboutMenuItem.setEnabled(enabled);
    }
    public static void setToolEnabled(String name, boolean enabled) {
	// "all" covers all eleven buttons; the keys here match setMenuEnabled except that "help" and
	// "edit" exist only here and "close", "saveAs", "exit", "data", "map", "event", "contents" and
	// "about" only there.
	if (name.equals("all")) {
	    NewButton.setEnabled(enabled);
	    OpenButton.setEnabled(enabled);
	    SaveButton.setEnabled(enabled);
	    CutButton.setEnabled(enabled);
	    CopyButton.setEnabled(enabled);
	    PasteButton.setEnabled(enabled);
	    RedoButton.setEnabled(enabled);
	    UndoButton.setEnabled(enabled);
	    HelpButton.setEnabled(enabled);
	    EditButton.setEnabled(enabled);
	    RunButton.setEnabled(enabled);
	} else if (name.equals("new"))
	    NewButton.setEnabled(enabled);
	else if (name.equals("open"))
	    OpenButton.setEnabled(enabled);
	else if (name.equals("save"))
	    SaveButton.setEnabled(enabled);
	else if (name.equals("cut"))
	    CutButton.setEnabled(enabled);
	else if (name.equals("copy"))
	    CopyButton.setEnabled(enabled);
	else if (name.equals("paste"))
	    PasteButton.setEnabled(enabled);
	else if (name.equals("redo"))
	    RedoButton.setEnabled(enabled);
	else if (name.equals("undo"))
	    UndoButton.setEnabled(enabled);
	else if (name.equals("help"))
	    HelpButton.setEnabled(enabled);
	else if (name.equals("edit"))
	    EditButton.setEnabled(enabled);
	else if (name.equals("run"))
	    RunButton.setEnabled(enabled);
    }
    public void setupInternationality() {
    }
    /**
     * Loads the help set and enables the help key on the root pane.
     */
    public void initialADUIHelp() {
	try {
	    ClassLoader cl = this.getClass().getClassLoader();
	    // The help set named by the "help.file" property is looked up through this class's loader.
	    hsURL = HelpSet.findHelpSet(cl, getProperty("help.file"));
	    hs = new HelpSet(null, hsURL);
	    hb = hs.createHelpBroker();

	} catch (Exception er) {
	    showMessageDialog(
		ADUIFrame,
		res.getString("LOAD_HELP_EXCEPTION_MESSAGE")
		    + getProperty("help.file")
		    + "\n:"
		    + er,
		res.getString("LOAD_HELP_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	    // Help failures end the program, because displayHelpTopic and the help key both rely on
	    // hb.
	    System.exit(0);
	}
	// JavaHelp binds the help key on the root pane, so pressing it anywhere in the frame opens the
	// root topic unless a component carries its own id.
	hb.enableHelpKey(RootPanel, res.getString("ROOT_TOPIC"), null);
    }
    
		
	public void associateHelp(){
		// Must run again after every open and close, because those calls create new panel objects
		// that carry no help id.
		CSH.setHelpIDString(DataPanel,res.getString("DATA_MODEL_TOPIC"));
		CSH.setHelpIDString(MapPanel,res.getString("BEHAVIOR_MAP_TOPIC"));
		CSH.setHelpIDString(EventPanel,res.getString("EVENT_TRIGGER_TOPIC"));
	}		
	
    
    
    /**
     * Shows the given help topic.
     */
    public static void displayHelpTopic(String topic) {
	try {
	    // hb is set only by initialADUIHelp; an id missing from the help map makes setCurrentID
	    // throw, which ends in the error dialog.
	    hb.setCurrentID(topic);
	    hb.setDisplayed(true);
	} catch (Exception er) {
	    showMessageDialog(
		null,
		res.getString("DISPLAY_HELP_EXCEPTION_MESSAGE")
		    + topic
		    + "): "
		    + er,
		res.getString("DISPLAY_HELP_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	}
    }

    public static void displayHelpTopic(String topic, Window window) {
	try {
	    hb.setCurrentID(topic);
	    ((DefaultHelpBroker) hb).setActivationWindow((Window) window);
	    hb.setDisplayed(true);
	} catch (Exception er) {
	    showMessageDialog(
		null,
		res.getString("DISPLAY_HELP_EXCEPTION_MESSAGE")
		    + topic
		    + "): "
		    + er,
		res.getString("DISPLAY_HELP_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     *@return the resource bundle
     */
    public static ResourceBundle getResourceBundle() {
	return res;
    }
    /**
     * Checks whether the application was changed and offers to save it.
     * 
     *@return false if there is no application, saving hit conflicts or failed, or the
     *        user cancelled; true otherwise.
     */

    public boolean checkChange() {
	// With no model open there is nothing to save, and the caller gets false.
	if (app == null)
	    return false;
	// Counts as unchanged only when the XML matches the snapshot and the map panel reports no
	// move; then no prompt appears.
	if (app.toXML().equals(backupAppString)
	    && (MapPanel == null || !MapPanel.getMove()))
	    return true;
	else {
	    int returnVal =
		JOptionPane.showConfirmDialog(
		    null,
		    res.getString("SAVE_APP_MESSAGE"),
		    res.getString("SAVE_APP_MESSAGE_TITLE"),
		    JOptionPane.YES_NO_CANCEL_OPTION,
		    JOptionPane.QUESTION_MESSAGE);
	    // Yes runs the same steps as saveApplication: push edits, validate, reject on conflicts,
	    // pick a file if new, then write.
	    if (returnVal == JOptionPane.YES_OPTION) {
		try {
		    // Panel edits are pushed into the model first so that validate and the XML see them.
		    EventPanel.updateTrigger();
		    MapPanel.updateBehaviorMap();
		    // Cleared first so the size check below counts only conflicts from this validate call.
		    ApplicationBuilder
			.getConflictHandler()
			.resetList();
		    app.validate();
		    if (ApplicationBuilder
			.getConflictHandler()
			.getList()
			.size()
			> 0) {
			// Conflicts are shown and cleared, and false tells the caller not to go on.
			showConflictList();
			ApplicationBuilder
			    .getConflictHandler()
			    .resetList();
			return false;
		    }
		    String appString = app.toXMLTextFormat();
		    if (newFile) {
			JFileChooser chooser =
			    new JFileChooser(
				new File(
				    getProperty("default.folder")));
			chooser.setFileFilter(
			    new LifeTimeFilter(true));
			chooser.setFileView(
			    new LifeTimeFileView());
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setApproveButtonText("Save");
			returnVal =
			    chooser.showSaveDialog(ADUIFrame);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
			    file = chooser.getSelectedFile();
			    // When Utils.getExtension returns null, ".xml" is appended, so "plan" becomes
			    // "plan.xml".
			    if (Utils.getExtension(file) == null) {
				file =
				    new File(
					file.getPath() + ".xml");
			    }
			} else
			    return false;
		    }
		    // For an existing file this writes to the file it was opened from, without a
		    // confirmation prompt.
		    FileWriter out = new FileWriter(file);
		    try {
			out.write(appString, 0, appString.length());
		    } finally {
			// Closed in finally so a failed write still releases the file.
			out.close();
		    }
		} catch (Exception e) {
		    // Any failure, including a conflict-free validate that throws, is reported and returns
		    // false.
		    showMessageDialog(
			null,
			getResourceBundle().getString(
			    "CANT_SAVE_FILE_MESSAGE")
			    + file.getPath(),
			getResourceBundle().getString(
			    "CANT_SAVE_FILE_MESSAGE_TITLE"),
			JOptionPane.ERROR_MESSAGE);
		    return false;
		}
		// Returns true after Yes only when writing succeeded. A failure is reported in a
		// dialog and returns false.
		return true;
	    } else if (returnVal == JOptionPane.NO_OPTION)
		return true;
	    else
		return false;
	}
    }

    public void saveProperty() {
	// A folder inside the temporary directory (compared in upper case) is not remembered as the
	// default location. For example, "/tmp" or "C:\Users\x\AppData\Local\Temp" is skipped.
	if (file != null
	    && file.exists()
	    && file
		.getParent()
		.toUpperCase()
		.indexOf(new File(System.getProperty("java.io.tmpdir")).getPath().toUpperCase())
		== -1) {
	    setProperty("default.application", file.getPath());
	    setProperty("default.folder", file.getParent());
	} // store data source order
	// Stores the run panel's data source table as one comma-joined string of two fields per row:
	// rows ("A","x") and ("B", empty) give "A,x,B,", so an empty second column leaves an empty
	// field.
	if (RunPanel.getDSTable() != null) {
	    javax.swing.table.DefaultTableModel tableModel =
		RunPanel.getDSTable();
	    int counts = tableModel.getRowCount();
	    String dsOrder = "";
	    for (int i = 0; i < counts; i++) {
		dsOrder +=
		    ((String) tableModel.getValueAt(i, 0)).trim() + ",";
		// The comma after the second field is left off only for the last row, so fields and commas
		// stay aligned.
		if (tableModel.getValueAt(i, 1) != null) {
		    dsOrder +=
			((String) tableModel.getValueAt(i, 1)).trim()
			    + (i < counts - 1 ? "," : "");
		} else
		    dsOrder += (i < counts - 1 ? "," : "");
	    }
	    setProperty("DataSourceOrder", dsOrder);
	}
	try {
	    File pFile = new File(propertyFile);

	    // File.canWrite is also false when the file does not exist, so a missing property file is
	    // reported as read-only and nothing is written.
	    if (!pFile.canWrite()) {
		showMessageDialog(
		    ADUIFrame,
		    res.getString("SAVE_PROPERTY_EXCEPTION_MESSAGE")
			+ propertyFile
			+ "): "
			+ "Read Only",
		    res.getString("SAVE_PROPERTY_EXCEPTION_MESSAGE_TITLE"),
		    JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    PropertyIO writer = new PropertyIO(pFile);
	    // Written only after default.application, default.folder and DataSourceOrder have been
	    // updated in the table above.
	    writer.write(property);
	} catch (Exception e) {
	    showMessageDialog(
		ADUIFrame,
		res.getString("SAVE_PROPERTY_EXCEPTION_MESSAGE")
		    + propertyFile
		    + "):"
		    + e.getMessage(),
		res.getString("SAVE_PROPERTY_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	}
    }
    /**
     * saveApplication method save application various panel information(data,
     * map and event then save those to XML file)
     *
     */
    public void saveApplication(File savedFile) {
	// A null savedFile means Save (to the current or a newly chosen file); a non-null one means
	// Save As to that file.
	try {
	    EventPanel.updateTrigger();
	    MapPanel.updateBehaviorMap();
	    // As in checkChange, the list is cleared so only this validation's conflicts block the
	    // save.
	    ApplicationBuilder.getConflictHandler().resetList();
	    app.validate();
	    if (ApplicationBuilder
		.getConflictHandler()
		.getList()
		.size()
		> 0) {
		showConflictList();
		ApplicationBuilder
		    .getConflictHandler()
		    .resetList();
		return;
	    }
	    // Serialized before any file dialog, so the text written is the model as it stood after
	    // validation.
	    String appString = app.toXMLTextFormat();
	    FileWriter out = null;
	    if (savedFile == null) {
		// Only a never-saved model asks for a file; otherwise Save overwrites the current file
		// without asking.
		if (newFile) {
		    JFileChooser chooser =
			new JFileChooser(
			    new File(
				getProperty("default.folder")));
		    chooser.setFileFilter(new LifeTimeFilter(true));
		    chooser.setFileView(new LifeTimeFileView());
		    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		    chooser.setApproveButtonText("Save");
		    int returnVal =
			chooser.showSaveDialog(ADUIFrame);
		    if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = chooser.getSelectedFile();
			if (Utils.getExtension(file) == null) {
			    file = new File(file.getPath() + ".xml");
			}
			if (file.exists()) {
			    int option =
				JOptionPane.showConfirmDialog(
				    ADUIFrame,
				    res.getString("OVERWRITE_MESSAGE")
					+ file.getName(),
				    res.getString(
					"OVERWRITE_MESSAGE_TITLE"),
				    JOptionPane.YES_NO_OPTION,
				    JOptionPane.WARNING_MESSAGE);
			    // Declining the overwrite returns without writing and leaves newFile true, so the
			    // next Save asks again.
			    if (option != JOptionPane.YES_OPTION)
				return;
			}
			newFile = false;
		    } else
			return;
		}
		// Creating the FileWriter already truncates the target, so this comes after every prompt.
		out = new FileWriter(file);
		// The chosen folder becomes the default unless its path contains the temporary directory.
		if (file
		    .getParent()
		    .toUpperCase()
		    .indexOf(new File(System.getProperty("java.io.tmpdir")).getPath().toUpperCase())
		    == -1)
		    setProperty(
			"default.folder",
			file.getParent());
	    } else {
		// Save As also appends ".xml" when Utils.getExtension returns null, and the overwrite
		// check then runs on the extended name.
		if (Utils.getExtension(savedFile) == null) {
		    savedFile =
			new File(savedFile.getPath() + ".xml");
		}
		if (savedFile.exists()) {
		    int option =
			JOptionPane.showConfirmDialog(
			    ADUIFrame,
			    res.getString("OVERWRITE_MESSAGE")
				+ savedFile.getName(),
			    res.getString("OVERWRITE_MESSAGE_TITLE"),
			    JOptionPane.YES_NO_OPTION,
			    JOptionPane.WARNING_MESSAGE);
		    if (option != JOptionPane.YES_OPTION)
			return;
		}
		out = new FileWriter(savedFile);
		if (savedFile
		    .getParent()
		    .toUpperCase()
		    .indexOf(new File(System.getProperty("java.io.tmpdir")).getPath().toUpperCase())
		    == -1)
		    setProperty(
			"default.folder",
			savedFile.getParent());
		// From here on, plain Save writes to the file chosen by Save As.
		newFile = false;
		file = savedFile;
	    }
	    try {
		out.write(appString, 0, appString.length());
		// The snapshot is updated only after the write succeeds, so checkChange stays quiet until
		// the next edit.
		backupAppString = appString;
	    } finally {
		out.close();
	    }
	    // Clears the map panel's move flag, the second half of the change test in checkChange.
	    MapPanel.setMove(false);
	} catch (Exception e) {
	    // Any failure, including a failed write, is reported with the path of the file field and
	    // leaves the snapshot unchanged.
	    showMessageDialog(
		ADUIFrame,
		res.getString("CANT_SAVE_FILE_MESSAGE")
		    + file.getPath()
		    + ": "
		    + e.getMessage(),
		res.getString("CANT_SAVE_FILE_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	}
    }
    /**
     * Clean sub-panel work by open file and read information from file.
     * And load those to Data, Map, Event and Run sub-panel.
     *
     *@return doesn't have error, return true
     */
    public boolean openApplication(File openFile) {
	boolean noError = true;

	// Wait cursor for the whole load; every path restores the default cursor near the end.
	ADUIFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	// The file field is replaced even when the load then fails.
	file = openFile;

	// whether EVS support is switched on
	EVSOn =
	    getProperty("EVS.On").compareToIgnoreCase("True") == 0;

	try {
	    // A null file throws here and ends in the generic catch below.
	    fileName = file.getName();	
	    // A missing or zero-length file creates a new model named applicationName at version 1.0.0
	    // instead of parsing XML.
	    if (file.exists() && file.length() > 0) {
		ApplicationBuilder.getConflictHandler().resetList();
		app = ApplicationBuilder.createApplicationFromXMLFile(
		    file,EVSOn);

		applicationName = app.getName();
		// Only a file that loaded successfully is remembered as the default folder and default
		// application.
		setProperty("default.folder", file.getAbsoluteFile().getParent());
		setProperty("default.application", file.getAbsolutePath());
		newFile = false;
	    } else {
		ApplicationBuilder.getConflictHandler().resetList();
		app = ApplicationBuilder.createApplication(applicationName,EVSOn);
		Version version = app.getVersionInfo().getVersion();
		version.setMajorVersion(new Integer(1));

		version.setMinorVersion(new Integer(0));
		version.setRevisionVersion(new Integer(0));
		newFile = true;
	    }

	    // Snapshot taken with toXML, the same form checkChange compares.
	    backupAppString = app.toXML();

	    ADUIFrame.setTitle(
		res.getString("MAIN_TITLE") + applicationName);
	    TitleLabel.setText(
		res.getString("EDIT_TITLE")	+ applicationName);
	
	    // Listeners of the old panels are detached before the panels are replaced, so stale panels
	    // stop receiving tab events. The mode listener on the tab pane is removed here too.
	    if (MapPanel != null)
		MainTabbedPanel.removeChangeListener(MapPanel);
	    if (EventPanel != null)
		MainTabbedPanel.removeChangeListener(tabChangeListener);
	    if (modeListener != null)
		MainTabbedPanel.removeComponentListener(modeListener);
	    editMode = true;
	    // Fresh panels for the new model; the old ones remain only as stale objects.
	    DataPanel = new DataModelPanel(app);
	    MapPanel = new BehaviorMapPanel(app);
	    // Static position shared by behavior map panels, reset so the new panel starts with no
	    // remembered tab.
	    BehaviorMapPanel.lastTabPosition = -1;
	    EventPanel = new SegmentEventTriggersPanel(app);
	    RunPanel = new RunModePanel(app);

	    // Conflicts found while building the model discard it and fall back to empty panels; the
	    // list is kept so the check at the end can show it.
	    if (ApplicationBuilder
		.getConflictHandler()
		.getList()
		.size()
		> 0) {
		app = null;
		ADUIFrame.setTitle(res.getString("MAIN_TITLE"));
		TitleLabel.setText(res.getString("EDIT_TITLE"));
		DataPanel = new DataModelPanel(null);
		MapPanel = new BehaviorMapPanel(null);
		EventPanel = new SegmentEventTriggersPanel(null);
		RunPanel = new RunModePanel(null);
	    }
	    // Tabs are rebuilt in the fixed order data, map, event, which the setTitleAt indexes 0, 1
	    // and 2 depend on.
	    MainTabbedPanel.removeAll();
	    MainTabbedPanel.addTab("DataPanel", DataPanel);
	    MainTabbedPanel.addTab("MapPanel", MapPanel);
	    MainTabbedPanel.addTab("EventPanel", EventPanel);
	    MainTabbedPanel.setTitleAt(
		0,
		res.getString("DATA_MODEL_PANEL"));
	    MainTabbedPanel.setTitleAt(
		1,
		res.getString("BEHAVIOR_MAPS_PANEL"));
	    MainTabbedPanel.setTitleAt(
		2,
		res.getString("EVENT_TRIGGERS_PANEL"));

	    // Listeners are attached only when a model survived, so empty panels never receive tab or
	    // mode events.
	    if (app != null) {
		MainTabbedPanel.addChangeListener(MapPanel);
		tabChangeListener = new TabChangeListener(EventPanel);
		MainTabbedPanel.addChangeListener(tabChangeListener);
		modeListener =
		    new SwitchModeListener(RunPanel);
		MainTabbedPanel.addComponentListener(modeListener);
		// The mode listener watches both cards, so it hears component events from the tab pane and
		// from the run panel as the cards switch.
		RunPanel.addComponentListener(modeListener);
	    }
	    // Both cards are rebuilt so that CardPanel holds the new panels under the names setPanel
	    // uses.
	    CardPanel.removeAll();
	    CardPanel.add("Edit", MainTabbedPanel);
	    CardPanel.add("Run", RunPanel);

	    // With conflicts, commands that need an open model are disabled; otherwise every menu item
	    // and button is enabled.
	    if (ApplicationBuilder
		.getConflictHandler()
		.getList()
		.size()
		> 0) {
		setMenuEnabled("close", false);
		setMenuEnabled("save", false);
		setMenuEnabled("saveAs", false);
		setMenuEnabled("cut", false);
		setMenuEnabled("copy", false);
		setMenuEnabled("paste", false);
		setMenuEnabled("redo", false);
		setMenuEnabled("undo", false);
		setToolEnabled("save", false);
		setToolEnabled("cut", false);
		setToolEnabled("copy", false);
		setToolEnabled("paste", false);
	    } else {
		setMenuEnabled("all", true);
		setToolEnabled("all", true);
	    }
	} catch (NoSuchElementException e) {
	    // After a cancelled startup the error is silent; the editor still ends up with empty
	    // panels.
	    if (!startupCancel)
		showMessageDialog(
		    ADUIFrame,
		    res.getString("OPEN_APP_EXCEPTION_MESSAGE")
			+ res.getString("NO_SUCH_ELEMENT"),
		    res.getString("OPEN_APP_EXCEPTION_MESSAGE_TITLE"),
		    JOptionPane.ERROR_MESSAGE);
	    // The model is dropped and the same empty-panel state as closeApplication is built, with
	    // save and edit commands disabled.
	    app = null;
	    if (MapPanel != null)
		MainTabbedPanel.removeChangeListener(MapPanel);
	    ADUIFrame.setTitle(res.getString("MAIN_TITLE"));
	    TitleLabel.setText(res.getString("EDIT_TITLE"));
	    DataPanel = new DataModelPanel(null);
	    MapPanel = new BehaviorMapPanel(null);
	    EventPanel = new SegmentEventTriggersPanel(null);
	    RunPanel = new RunModePanel(null);
	    MainTabbedPanel.removeAll();
	    MainTabbedPanel.addTab("DataPanel", DataPanel);
	    MainTabbedPanel.addTab("MapPanel", MapPanel);
	    MainTabbedPanel.addTab("EventPanel", EventPanel);
	    MainTabbedPanel.setTitleAt(
		0,
		res.getString("DATA_MODEL_PANEL"));
	    MainTabbedPanel.setTitleAt(
		1,
		res.getString("BEHAVIOR_MAPS_PANEL"));
	    MainTabbedPanel.setTitleAt(
		2,
		res.getString("EVENT_TRIGGERS_PANEL"));
	    CardPanel.removeAll();
	    CardPanel.add("Edit", MainTabbedPanel);
	    CardPanel.add("Run", RunPanel);

	    setMenuEnabled("close", false);
	    setMenuEnabled("save", false);
	    setMenuEnabled("saveAs", false);
	    setMenuEnabled("cut", false);
	    setMenuEnabled("copy", false);
	    setMenuEnabled("paste", false);
	    setMenuEnabled("redo", false);
	    setMenuEnabled("undo", false);
	    setToolEnabled("save", false);
	    setToolEnabled("cut", false);
	    setToolEnabled("copy", false);
	    setToolEnabled("paste", false);

	    noError = false;
	    // Null name, so setPanel and the titles show no application name.
	    applicationName = null;
	} catch (Exception e) {
	    // When conflicts exist, this dialog is skipped because the conflict list is shown at the
	    // end instead.
	    if (!startupCancel
		&& ApplicationBuilder.getConflictHandler().getList().size()
		    == 0) {
		showMessageDialog(
		    ADUIFrame,
		    res.getString("OPEN_APP_EXCEPTION_MESSAGE")
			+ " ("
			+ e.getClass().getName()
			+ "): "
			+ e.getMessage(),
		    res.getString("OPEN_APP_EXCEPTION_MESSAGE_TITLE"),
		    JOptionPane.ERROR_MESSAGE);
	    }
	    app = null;
	    if (MapPanel != null)
		MainTabbedPanel.removeChangeListener(MapPanel);
	    ADUIFrame.setTitle(res.getString("MAIN_TITLE"));
	    TitleLabel.setText(res.getString("EDIT_TITLE"));
	    DataPanel = new DataModelPanel(null);
	    MapPanel = new BehaviorMapPanel(null);
	    EventPanel = new SegmentEventTriggersPanel(null);
	    RunPanel = new RunModePanel(null);
	    MainTabbedPanel.removeAll();
	    MainTabbedPanel.addTab("DataPanel", DataPanel);
	    MainTabbedPanel.addTab("MapPanel", MapPanel);
	    MainTabbedPanel.addTab("EventPanel", EventPanel);
	    MainTabbedPanel.setTitleAt(
		0,
		res.getString("DATA_MODEL_PANEL"));
	    MainTabbedPanel.setTitleAt(
		1,
		res.getString("BEHAVIOR_MAPS_PANEL"));
	    MainTabbedPanel.setTitleAt(
		2,
		res.getString("EVENT_TRIGGERS_PANEL"));
	    CardPanel.removeAll();
	    CardPanel.add("Edit", MainTabbedPanel);
	    CardPanel.add("Run", RunPanel);

	    setMenuEnabled("close", false);
	    setMenuEnabled("save", false);
	    setMenuEnabled("saveAs", false);
	    setMenuEnabled("cut", false);
	    setMenuEnabled("copy", false);
	    setMenuEnabled("paste", false);
	    setMenuEnabled("redo", false);
	    setMenuEnabled("undo", false);
	    setToolEnabled("save", false);
	    setToolEnabled("cut", false);
	    setToolEnabled("copy", false);
	    setToolEnabled("paste", false);

	    noError = false;
	    applicationName = null;
	}
	// Conflicts from any path are shown once here, and the call then reports failure.
	if (ApplicationBuilder.getConflictHandler().getList().size() > 0) {
	    showConflictList();
	    noError = false;
	}
	// Cleared so the next validation or load starts with an empty list.
	ApplicationBuilder.getConflictHandler().resetList();
	ADUIFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	setPanel("Edit");
	// The silence set by a cancelled startup applies to this one call only.
	startupCancel = false;
	associateHelp();

	return noError;
    }
    
    /**
     * close application, destroy and recreate various panels.
     */

    public void closeApplication() {
	// Drops the model and resets mode and snapshot, so checkChange returns false until a new model
	// is opened.
	app = null;
	editMode = true;
	backupAppString = "";
	// Detaches the map panel that is about to be replaced, so it no longer hears tab changes.
	MainTabbedPanel.removeChangeListener(MapPanel);
	ADUIFrame.setTitle(res.getString("MAIN_TITLE"));
	TitleLabel.setText(res.getString("EDIT_TITLE"));
	DataPanel = new DataModelPanel(null);
	MapPanel = new BehaviorMapPanel(null);
	EventPanel = new SegmentEventTriggersPanel(null);
	RunPanel = new RunModePanel(null);
	MainTabbedPanel.removeAll();
	MainTabbedPanel.addTab("DataPanel", DataPanel);
	MainTabbedPanel.addTab("MapPanel", MapPanel);
	MainTabbedPanel.addTab("EventPanel", EventPanel);
	MainTabbedPanel.setTitleAt(
	    0,
	    res.getString("DATA_MODEL_PANEL"));
	MainTabbedPanel.setTitleAt(
	    1,
	    res.getString("BEHAVIOR_MAPS_PANEL"));
	MainTabbedPanel.setTitleAt(
	    2,
	    res.getString("EVENT_TRIGGERS_PANEL"));
	CardPanel.removeAll();
	CardPanel.add("Edit", MainTabbedPanel);
	CardPanel.add("Run", RunPanel);

	setMenuEnabled("close", false);
	setMenuEnabled("save", false);
	setMenuEnabled("saveAs", false);
	setMenuEnabled("cut", false);
	setMenuEnabled("copy", false);
	setMenuEnabled("paste", false);
	setMenuEnabled("redo", false);
	setMenuEnabled("undo", false);
	setToolEnabled("save", false);
	setToolEnabled("cut", false);
	setToolEnabled("copy", false);
	setToolEnabled("paste", false);
	// Empty rather than null, so setApplicationName-style titles show no name; setPanel below also
	// omits it because app is null.
	applicationName = "";
	setPanel("Edit");
	// Leaves the shared conflict list empty for the next open.
	ApplicationBuilder.getConflictHandler().resetList();
	associateHelp();
    }
    public void setApplicationName(String appName) {
	// Updates only the name and both titles; the model itself is not renamed here.
	applicationName = appName;
	ADUIFrame.setTitle(
	    res.getString("MAIN_TITLE") + applicationName);
	TitleLabel.setText(
	    res.getString("EDIT_TITLE") + applicationName);
    }
    public static void showConflictList() {
	// Reads the shared list of conflicts collected during the last load or validation; nothing is
	// shown when it is empty.
	Vector v = ApplicationBuilder.getConflictHandler().getList();
	if (v.size() > 0) {
	    javax.swing.JTextArea message =
		new javax.swing.JTextArea(30, 60);
	    message.setLineWrap(true);
	    message.setWrapStyleWord(true);
	    message.setBackground(java.awt.Color.lightGray);
	    message.setEditable(false);
	    String text = "";
	    for (int i = 0; i < v.size(); i++) {
		// Every entry must be an ADCException, since the cast throws otherwise.
		Object obj = (ADCException) v.get(i);
		// For a transition conflict with a model open, the exception's _transitionName is
		// overwritten with a readable label before its message is read; for example, Idle to Busy
		// as map transition 2 gives the transition label + " (Idle-->Busy(2)): ".
		if (obj instanceof InvalidTransitionException) {
		    if (app != null
			&& app.getBehaviorMap() != null) {
			String name =
			    ((InvalidTransitionException) obj)
				.getTransitionName();
			Transition transition =
			    app.getBehaviorMap().findTransitionByName(
				name);
			State toState = transition.getToState();
			State fromState = transition.getFromState();
			// A missing end state shows as "Null" in the label.
			String toStateName = "Null";
			String fromStateName = "Null";
			if (toState != null)
			    toStateName = toState.getName();
			if (fromState != null)
			    fromStateName = fromState.getName();
			// The number comes from the current map panel, so it matches what the user sees on the
			// map.
			int number =
			    MapPanel.findTransitionNumber(name);
			String aduiName =
			    res.getString("BM_TRANSITION")
				+ " ("
				+ fromStateName
				+ "-->"
				+ toStateName
				+ "("
				+ number
				+ ")): ";
			((InvalidTransitionException) obj)
			    ._transitionName =
			    aduiName;
			text =
			    text
				+ "Conflict "
				+ (i + 1)
				+ ": "
				+ ((InvalidTransitionException) obj)
				    .getMessage()
				+ "\n\n";
		    } else
			text =
			    text
				+ "Conflict "
				+ (i + 1)
				+ ": "
				+ ((ADCException) obj).getMessage()
				+ "\n\n";
		} else if (obj instanceof InvalidActionStatementException) {
		    // Action statement conflicts add the variable name, taken from the statement's text.
		    if (app != null
			&& app.getBehaviorMap() != null) {
			String name =
			    ((InvalidActionStatementException) obj)
				.getTransitionName();
			int position =
			    ((InvalidActionStatementException) obj)
				.getPosition();
			Transition transition =
			    app.getBehaviorMap().findTransitionByName(
				name);
			State toState = transition.getToState();
			State fromState = transition.getFromState();
			String toStateName = "Null";
			String fromStateName = "Null";
			if (toState != null)
			    toStateName = toState.getName();
			if (fromState != null)
			    fromStateName = fromState.getName();
			ActionStatementManager manager =
			    transition.getTransitionActionManager();
			// The position stored in the exception selects which action of the transition is
			// quoted.
			Statement action =
			    manager.findActionStatementByPosition(
				position);
			// Takes the text from index 3 up to the first '=': "SET count = 5" gives " count ",
			// trimmed to "count".
			String n =
			    action
				.getText()
				.substring(3, action.getText().indexOf('='))
				.trim();
			int number =
			    MapPanel.findTransitionNumber(name);
			String aduiName =
			    res.getString("BM_TRANSITION")
				+ " ("
				+ fromStateName
				+ "-->"
				+ toStateName
				+ ") "
				+ res.getString("variableLabel")
				+ " ("
				+ n
				+ "("
				+ number
				+ ")): ";
			((InvalidTransitionException) obj)
			    ._transitionName =
			    aduiName;
			text =
			    text
				+ "Conflict "
				+ (i + 1)
				+ ": "
				+ ((InvalidActionStatementException) obj)
				    .getMessage()
				+ "\n\n";
		    } else
			text =
			    text
				+ "Conflict "
				+ (i + 1)
				+ ": "
				+ ((ADCException) obj).getMessage()
				+ "\n\n";
		} else if (obj instanceof InvalidLoadStatementException) {
		    // Load statement conflicts carry the script text itself rather than a transition name.
		    String statement =
			((InvalidLoadStatementException) obj)
			    .getScript();
		    // Only scripts beginning with "SET" (any case, after trimming) and containing '=' are
		    // relabelled with the variable name, using the same 3-to-'=' rule. Other scripts keep
		    // their original message.
		    if (statement != null
			&& statement.trim().length() != 0
			&& statement.trim().toUpperCase().startsWith(
			    "SET")
			&& statement.indexOf('=') != -1) {
			// The trimmed script is cut the same way: "  set x=1" becomes "set x=1", and
			// characters 3 to 5 give "x".
			String n =
			    res.getString("variableLabel")
				+ " ("
				+ statement.trim()
				    .substring(3, statement.trim().indexOf('='))
				    .trim()
				+ "): ";
			((InvalidLoadStatementException) obj)
			    ._script =
			    n;
			text =
			    text
				+ "Conflict "
				+ (i + 1)
				+ ": "
				+ ((InvalidLoadStatementException) obj)
				    .getMessage()
				+ "\n\n";
		    } else
			text =
			    text
				+ "Conflict "
				+ (i + 1)
				+ ": "
				+ ((ADCException) obj).getMessage()
				+ "\n\n";
		} else
		    text =
			text
			    + "Conflict "
			    + (i + 1)
			    + ": "
			    + ((ADCException) obj).getMessage()
			    + "\n\n";
	    }
	    message.setText(text);
	    // Button 0 closes the dialog and button 1 prints the list.
	    Object[] options =
		{
		    res.getString("okButton"),res.getString("BM_PRINT")	};
				
 
	    int option =
		JOptionPane.showOptionDialog(
		    null,
		    new JScrollPane(message),
		    "Conflict List",
		    JOptionPane.DEFAULT_OPTION,
		    JOptionPane.ERROR_MESSAGE,
		    null,
		    options,
		    options[0]);
	    // Only the print button prints; closing the dialog returns -1 and does nothing.
	    if (option == 1) {
		ADUIPrintUtilities.printComponent(message);
	    }
	}
    }

    public static void main(String[] args) {
	try {
	    // The system look and feel is set before any window is built, so every component uses it.
	    UIManager.setLookAndFeel(
		UIManager.getSystemLookAndFeelClassName());
	} catch (Exception e) {
	    // The bundle is loaded here because the constructor, which normally loads it, has not run
	    // yet.
	    res = ResourceBundle.getBundle("com/brirelio/adui/ADUIResource");
	    showMessageDialog(
		null,
		res.getString("SET_LAF_EXCEPTION_MESSAGE") + e,
		res.getString("SET_LAF_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	}

	String prop = null;
	// An optional first argument gives the path of the property file; further arguments are
	// ignored.
	if (args.length >= 1)
	    prop = args[0];

	// The constructor does all startup work, including showing the frame and opening the first
	// application.
	new ADUI(prop);
    }
    public static void showMessageDialog(
	Component parentComponent,
	String message,
	String title,
	int messageType) {
	// A wrapping, read-only 15 x 40 text area in a scroll pane keeps long messages, such as
	// exception text, readable.
	JTextArea text = new JTextArea(15, 40);
	text.setLineWrap(true);
	text.setEditable(false);
	text.setWrapStyleWord(true);
	text.setBackground(Color.lightGray);
	text.setText(message);
	// A null parent falls back to the main frame, which is itself null before the constructor
	// creates it.
	if (parentComponent == null)
	    parentComponent = ADUIFrame;
	JOptionPane.showMessageDialog(
	    parentComponent,
	    new JScrollPane(text),
	    title,
	    messageType);
    }
    public static boolean setApplication(String appString) {
	try {
	    // app is replaced only if parsing succeeds; a parse failure leaves the current model in
	    // place.
	    app =
		ApplicationBuilder.createApplicationFromXMLString(
		    appString,
		    EVSOn);
	    // The behavior map panel is updated through a static call, and the other three panels
	    // through the current instances.
	    BehaviorMapPanel.setApplication(app);
	    DataPanel.setApplication(app);
	    EventPanel.setApplication(app);
	    RunPanel.setApplication(app);
	    return true;
	} catch (Exception e) {
	    showMessageDialog(
		ADUIFrame,
		res.getString("CREATE_APP_EXCEPTION_MESSAGE")
		    + " ("
		    + e.getClass().getName()
		    + "): "
		    + e.getMessage(),
		res.getString("CREATE_APP_EXCEPTION_MESSAGE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
	    // A failure in any panel update after the parse still returns false, even though app has
	    // already been replaced.
	    return false;
	}
    }
}
