package com.brirelio.adui;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;

import com.brirelio.adc.Application;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.map.ConcurrentSubmap;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/*
 * This is the Project View Tree.  Some of the functions defined in here
 * view all submaps and their children, because they only need to reference
 * the root node.  For others working on the children of the root, you need 
 * to use the current node.  Current node typically changes in valueChanged.  
 *
 */
public class BehaviorMapTree extends JTree implements TreeSelectionListener {

   
  //refer to its application - essentially to the system create its tree
  Application application;
  BehaviorMapPanel BMPanel;

  //The following images decribe each possible state type, or a root
  static ImageIcon ConSubmapIcon;
  static ImageIcon NonConSubmapIcon;
  static ImageIcon SimpleStateIcon;
  static ImageIcon EntryStateIcon;
  static ImageIcon RootIcon;

  //the root of the tree and the currently active node
  DefaultMutableTreeNode root;
  DefaultMutableTreeNode current;

  //this is the current selected Submap to add the simple/non-concurrent
  //submaps to.
  State currentState;

  /**
   * This folder and extension are never read in the code shown; drawings are kept through
   * BehaviorMapPanel.putDrawing and getDrawing.
   */
  final String drawingFolder = "C:\\Temp\\";
  final String drawingExtension = ".draw";

  //BehaviorMap for the BMADC
  BehaviorMap behaviorMap;

  //condition used to check if need to call addStateToBMADC
  static boolean add = true;


  //Constructor for the tree
  public BehaviorMapTree(Application app, BehaviorMapPanel panel) {
    super();
    
    //set references
    this.application = app;
    this.behaviorMap = app.getBehaviorMap();
    this.BMPanel = panel;


    //create a new cell renderer
    BehaviorMapTreeCellRenderer renderer = new BehaviorMapTreeCellRenderer();

    //create icons used for the tree
    try {
      // The icons are static and BehaviorMapTreeNode copies them when it is constructed. Any node
      // built before the first tree is constructed therefore keeps a null icon. A missing image
      // makes getResource return null, the ImageIcon constructor then fails, and control lands in
      // the catch below.
      ConSubmapIcon =
          new ImageIcon(getClass().getResource("Images/s_con_submap.jpg"));
      NonConSubmapIcon =
          new ImageIcon(getClass().getResource("Images/s_submap.jpg"));
      SimpleStateIcon =
          new ImageIcon(getClass().getResource("Images/s_simple_state.jpg"));
      EntryStateIcon = new ImageIcon(getClass().getResource(
	  "Images/s_entry_state.jpg"));
      RootIcon = new ImageIcon(getClass().getResource("Images/root.jpg"));
    }
    catch (Exception e) {
      ADUI.showMessageDialog(ADUI.ADUIFrame,
			     ADUI.getResourceBundle().getString(
	  "BM_LOAD_IMAGE_ERROR"),
			     ADUI.getResourceBundle().getString(
	  "BM_LOAD_IMAGE_ERROR_TITLE"),
			     JOptionPane.ERROR_MESSAGE);
      // Every tree node needs one of these icons, so the whole program ends here. It exits with
      // status 0 even though this is an error.
      System.exit(0);
    }

    //need to register tree with tooltipmanager for tooltips to work
    ToolTipManager.sharedInstance().registerComponent(this);

    //set tree options
    this.setRowHeight(25);
    this.setScrollsOnExpand(true);
    populateTree();
    // set once the tree holds BehaviorMapTreeNodes, which the renderer expects
    this.setCellRenderer(renderer);
    addTreeSelectionListener(this);
    //create a default editor with the bounds set by the renderer
    setCellEditor(new DefaultTreeCellEditor(this, renderer));

  }

  //create the roots and set the root model
  public void populateTree() {

    // create root Node differently if read from a file and not brand new
    BehaviorMapTreeNode rootNode;

    // A name means the map was read from a file, so the root shows the map's own name. A new map
    // shows "Root", which findStateByName may not resolve.
    if(application.getName() != null) {
	rootNode =
	    new BehaviorMapTreeNode(behaviorMap.getMap().getName(),
				    "Root");
    } else {
	rootNode = new BehaviorMapTreeNode("Root", "Root");
    }
    //create roots
    root = new DefaultMutableTreeNode(rootNode);

    //create root tree model
    DefaultTreeModel treemodel = new DefaultTreeModel(root);

    // Each rebuild starts selection-dependent state at the top of the map. current is the root
    // node and currentState is the map itself.
    current = root;
    currentState = behaviorMap.getMap();

    //set root into the tree
    setModel(treemodel);


  }


  //get the given tooltip of the state from the BehaviorMapPanel
  public String getToolTipText(MouseEvent evt) {

    // This returns -1 only when the tree has no rows. Otherwise the nearest row is used, even when
    // the pointer is below the last row.
    int row = getClosestRowForLocation(evt.getX(), evt.getY());
    if (row == -1)
      return null;
    TreePath curPath = getPathForRow(row);
    DefaultMutableTreeNode node =
	(DefaultMutableTreeNode) curPath.getLastPathComponent();
    BehaviorMapTreeNode bmNode = (BehaviorMapTreeNode) node.getUserObject();
    
    //find the state in the map by its name
    // there can only be one state of this name
    // or descendant of a state of this name.
    State state = ADUI.app.getBehaviorMap().findStateByName(bmNode.toString());

    String retValue = null;
    if (state != null) { 
      retValue = state.getDescription();
    }
    // A null result shows no tooltip for that row.
    return retValue;
    
  }

  //creates the entry state figure in the drawing and its tree node
  public void initialEntryState() {
    //create entry state
    Drawing drawing = BehaviorMapPanel.getWindow().view().drawing();

    //if add = true, then the entry state will get added to the ADC
    BehaviorMapPanel.add = false;

    String entryStateName =
	application.getBehaviorMap().getMap().getEntryState().getName();
    EntryStateFigure figure =
	(EntryStateFigure) new EntryStateFigure().clone();
    figure.getClassNameFigure().setText(entryStateName);
    drawing.add(figure);
    ((BasicMapFigure) figure.getPresentationFigure()).setNewFlag(false);

    //place the figure in the drawing
    Point point = new Point(100, 100);
    // The origin and corner are the same point, which gives a zero-size box at (100,100).
    // invalidate and layout follow so the figure can size itself from its contents.
    figure.displayBox(point, point);
    figure.invalidate();
    figure.layout();


    // Add a node to the tree
    BehaviorMapPanel.tree.addNode(entryStateName, "EntryState",
	    /* need a description here */ "", current);
    BehaviorMapPanel.add = true;
    BehaviorMapPanel.putDrawing(application.getName(), drawing);
  }

  //if a file structure already exists, initialize rest of the tree
  public void initialTreeNodes(Drawing drawing, DefaultMutableTreeNode node) {

    // Figures are visited in drawing order, and that becomes the child order in the tree.
    // Connections and other non-MapFigures are skipped.
    FigureEnumeration figures = drawing.figures();
    Figure figure;
    while (figures.hasMoreElements()) {
      figure = figures.nextFigure();
      if (figure instanceof MapFigure) {

        String name = ((MapFigure) figure).getModellerClass().getName();
	String description = (String)figure.getAttribute("description");

        //see what kind of state this is 
        String type = "SimpleState";
        boolean submap = false;
        if (figure instanceof ConcurrentSubmapFigure) {
          type = "ConcurrentSubmap";
          submap = true;
        }
        else if (figure instanceof NonConcurrentSubmapFigure) {
          type = "NonConcurrentSubmap";
          submap = true;
        }
        else if (figure instanceof EntryStateFigure) {
          type = "EntryState";
        }

        // Whether these nodes are also created in the behavior map depends on the add flag and
        // BehaviorMapPanel.addToADC at the time of the call.
        DefaultMutableTreeNode child = addNode(name, type, description, node);
        if (submap) {
          // The recursion depth equals the submap nesting. A submap whose drawing has not been
          // stored yet gets no children.
          Drawing sDrawing = BehaviorMapPanel.getDrawing(name);
          if (sDrawing != null) {
            initialTreeNodes(sDrawing, child);
          }
        }
      }
    }
  }


  //when a node selection occurs, reset everything
  public void valueChanged(TreeSelectionEvent e) {

    //reset if we have any selection in place
    if (BehaviorMapPanel.window.tool() instanceof MapSelectionTool) { 
      MapSelectionTool tool = (MapSelectionTool)BehaviorMapPanel.getWindow().tool();
      // isEdited is cleared before deactivate, so deactivate sees no pending edit from the old
      // drawing.
      tool.isEdited = false;
      tool.deactivate();
    }

    //return if nothing is currently selected
    TreePath treepath = e.getNewLeadSelectionPath();
    // Deselecting everything only resets the tool; the drawing and current stay unchanged.
    if (treepath == null)
      return;
    
    DefaultMutableTreeNode node =
      (DefaultMutableTreeNode) treepath.
      getLastPathComponent();
    BehaviorMapTreeNode bmNode = (BehaviorMapTreeNode) node.getUserObject();

    // #1: If simple state or entry state, select its figure in the drawing
    // for editing.
    if (bmNode.getType().equals("SimpleState") ||
	bmNode.getType().equals("EntryState")) {

      //if selection is 1 level down, just select it
      if (node.getParent() == current) {
        selectFigure(bmNode.getName());
      }
      //otherwise switch to the parent's drawing first, then find and select it
      else {
        //need to replace current drawing with new drawing
        String currentName = ((BehaviorMapTreeNode) current.getUserObject()).
            getName();
        // The outgoing drawing is stored under current's name before the view switches. Without
        // this, edits made since the last switch would be lost.
        BehaviorMapPanel.putDrawing(currentName,
                                    BehaviorMapPanel.getWindow().view().
                                    drawing());

        //no need to update tree when changing drawings
        BehaviorMapPanel.add = false;

        // If the parent has no stored drawing, an empty one is shown. It is stored only on the
        // next switch away.
        Drawing drawing = new StandardDrawing();
        //now need to populate window w items of the parent Submap
        DefaultMutableTreeNode parent =
            (DefaultMutableTreeNode) node.getParent();
        BehaviorMapTreeNode pNode = (BehaviorMapTreeNode) parent.getUserObject();
	
        //if the drawing exists
        if (BehaviorMapPanel.getDrawing(pNode.getName()) != null) {
          drawing = BehaviorMapPanel.getDrawing(pNode.getName());
        }
        ( (StandardDrawingView) BehaviorMapPanel.getWindow().view()).
            setDrawing(drawing);
        BMPanel.setMapTitle(pNode.getName());

        BehaviorMapPanel.add = true;

        //change the current 
        current = parent;
	// This is null when the name is not a state in the map. addStateToBMADC then takes its error
	// branch.
	currentState = behaviorMap.findStateByName(pNode.getName());

        //update transition list to fit the parent submap
        BehaviorMapPanel.transitionList.cleanList();
        // The transition list is rebuilt from the connections in the newly shown drawing. This
        // must match the same loop in the submap branch below.
        FigureEnumeration figures = drawing.figures();
        // The list's add flag is switched off while it is repopulated and restored afterwards,
        // matching the add toggling around drawing swaps.
        BehaviorMapPanel.transitionList.add = false;
        while (figures.hasMoreElements()) {
          Figure figure = figures.nextFigure();
          if (figure instanceof TransitionConnection) {
            BehaviorMapPanel.transitionList.addTransition(
                ( (TransitionConnection) figure).getName(),
                ( (TransitionConnection) figure).getNumber(),
                ( (TransitionConnection) figure).getADCName(),
                ( (TransitionConnection) figure).getDescription(),
                ( (TransitionConnection) figure).getExpression(),
                null);

          }
        }
        BehaviorMapPanel.transitionList.add = true;

        selectFigure(bmNode.getName());



      }

    }

    // #2: If a submap or the root, make it the current graph for drawing
    else {
      //need to replace current drawing with new drawing
      String currentName = ( (BehaviorMapTreeNode) current.getUserObject()).
          getName();
      // This mirrors the save/swap/rebuild sequence of the state branch above, so a change to one
      // should be made to both.
      BehaviorMapPanel.putDrawing(currentName,
                                  BehaviorMapPanel.getWindow().view().drawing());

      //no need to update tree when changing drawings
      BehaviorMapPanel.add = false;

      Drawing drawing = new StandardDrawing();
      //get to the drawing/create a new one
      if (BehaviorMapPanel.getDrawing(bmNode.getName()) != null) {
        //a non-empty drawing
        drawing = BehaviorMapPanel.getDrawing(bmNode.getName());
      }
      ( (StandardDrawingView) BehaviorMapPanel.getWindow().view()).setDrawing(
          drawing);
      BMPanel.setMapTitle(bmNode.getName());

      BehaviorMapPanel.add = true;
      current = node;
      //if the selected node matches a State name in the actual BehaviorMap,
      //save the reference to that state in currentState  
      currentState = behaviorMap.findStateByName(bmNode.getName());

      //update transition list to fit the selected submap
      BehaviorMapPanel.transitionList.cleanList();
      FigureEnumeration figures = drawing.figures();
      BehaviorMapPanel.transitionList.add = false;
      while (figures.hasMoreElements()) {
        Figure figure = figures.nextFigure();
        if (figure instanceof TransitionConnection) {
          BehaviorMapPanel.transitionList.addTransition(
	      ((TransitionConnection)figure).getName(),
	      ((TransitionConnection)figure).getNumber(), 
	      ( (TransitionConnection) figure).getADCName(),
	      ( (TransitionConnection) figure).getDescription(),
	      ((TransitionConnection)figure).getExpression(),
	      null);

        }
      }
      BehaviorMapPanel.transitionList.add = true;

      //now if submap make sure New buttons enabled
      BMPanel.buttonEnabled("tree", "new", true);
      BMPanel.buttonEnabled("tree", "edit", true);
    }

    // current has already been updated at this point, so enableButtons sees the new context.
    enableButtons(node);

    //do this to deactivate tracking figure in drawing
    BehaviorMapPanel.getWindow().view().editor().tool().deactivate();

  }

  /**
   * Sets the tree, list and draw buttons from the node's type and from whether its parent is
   * current. The rule throughout is that inside a concurrent submap only non-concurrent submaps
   * may be created.
   */
  public void enableButtons(DefaultMutableTreeNode node) {
    // arrange buttons
    BehaviorMapTreeNode bmNode = (BehaviorMapTreeNode) node.getUserObject();
    // simple state or entry state
    if (bmNode.getType().equals("SimpleState") ||
	bmNode.getType().equals("EntryState")) {
      // selection is one level down, ex. entry state or simple state
      if (node.getParent() == current) {
        // can't create anything from the tree
        BMPanel.buttonEnabled("tree", "new", false);

	// but can edit and delete them
        BMPanel.buttonEnabled("tree", "edit", true);

	// if current node is a concurrent submap, can not create things
	// from list or draw modes because user can't go from the list
	// to the drawing because there is only 1 drawing
	DefaultMutableTreeNode parent =
		(DefaultMutableTreeNode)node.getParent();
	BehaviorMapTreeNode pNode = 
			(BehaviorMapTreeNode)parent.getUserObject();
	
	// check to find if current panel is a concurrent submap
	if (pNode.getType().equals("ConcurrentSubmap")) {
		//can NOT create something from the list
		BMPanel.buttonEnabled("list", "new", false);
	} else
		BMPanel.buttonEnabled("list", "new", true);

	// if selected is entry state, cannot delete
        if (bmNode.getType().equals("EntryState")) 
          BMPanel.buttonEnabled("tree", "delete", false);
        else 
          BMPanel.buttonEnabled("tree", "delete", true);
        // for draw list
        BMPanel.buttonEnabled("draw", "simple", true);
        BMPanel.buttonEnabled("draw", "transition", true);
        BMPanel.buttonEnabled("draw", "concurrent", true);
        BMPanel.buttonEnabled("draw", "submap", true);
      }
      else { // deeper level down
        // Reached only when current is not the node's parent. valueChanged sets current to the
        // parent before calling, so its calls take the branch above.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
	// parent of this selection
        BehaviorMapTreeNode pNode = (BehaviorMapTreeNode)
				    parent.getUserObject();
        BMPanel.buttonEnabled("tree", "new", false);
        BMPanel.buttonEnabled("tree", "edit", true);
        BMPanel.buttonEnabled("list", "new", true);
        BMPanel.buttonEnabled("list", "edit", false);
        BMPanel.buttonEnabled("list", "delete", false);
        if (bmNode.getType().equals("EntryState")) { // entry state
    	  BMPanel.buttonEnabled("tree", "delete", false);
        }
	else {
	  BMPanel.buttonEnabled("tree", "delete", true);
 	}
        // for draw list
        if (pNode.getType().equals("ConcurrentSubmap")) {
          // can't create anything from the tree
          BMPanel.buttonEnabled("draw", "simple", false);
          BMPanel.buttonEnabled("draw", "transition", false);
          BMPanel.buttonEnabled("draw", "concurrent", false);
          BMPanel.buttonEnabled("draw", "submap", true);
        }
        else {
          BMPanel.buttonEnabled("draw", "simple", true);
          BMPanel.buttonEnabled("draw", "transition", true);
          BMPanel.buttonEnabled("draw", "concurrent", true);
          BMPanel.buttonEnabled("draw", "submap", true);
        }
      }

    }

    else { // non-concurrent submap, concurrent submap or root
      BMPanel.buttonEnabled("tree", "new", true);
      BMPanel.buttonEnabled("tree", "edit", true);
      // the root can't be deleted
      if (bmNode.getType().equals("Root"))
        BMPanel.buttonEnabled("tree", "delete", false);
      else
        BMPanel.buttonEnabled("tree", "delete", true);

      BMPanel.buttonEnabled("list", "new", true);
      BMPanel.buttonEnabled("list", "edit", false);
      BMPanel.buttonEnabled("list", "delete", false);
      if (bmNode.getType().equals("ConcurrentSubmap")) {
        // After a submap selection in valueChanged, current equals the node itself, so this test
        // is true for those calls.
        if (node.getParent() != current) {
	  BMPanel.buttonEnabled("list", "new", false);
          // non-concurrent submap only under this graph, simple state
          BMPanel.buttonEnabled("draw", "simple", false);
          BMPanel.buttonEnabled("draw", "transition", false);
          BMPanel.buttonEnabled("draw", "concurrent", false);
          // concurrent submap only in the list
          BMPanel.buttonEnabled("draw", "submap", true);
        }
        else {
          BMPanel.buttonEnabled("draw", "simple", true);
          BMPanel.buttonEnabled("draw", "transition", true);
          BMPanel.buttonEnabled("draw", "concurrent", true);
          BMPanel.buttonEnabled("draw", "submap", true);
        }
      }
      else if (node.getParent() != current) {
        BMPanel.buttonEnabled("list", "new", true);
        BMPanel.buttonEnabled("draw", "simple", true);
        BMPanel.buttonEnabled("draw", "transition", true);
        BMPanel.buttonEnabled("draw", "concurrent", true);
        BMPanel.buttonEnabled("draw", "submap", true);
      }
      else {
        BMPanel.buttonEnabled("list", "new", false);
        BMPanel.buttonEnabled("draw", "simple", false);
        BMPanel.buttonEnabled("draw", "transition", false);
        BMPanel.buttonEnabled("draw", "concurrent", false);
        BMPanel.buttonEnabled("draw", "submap", true);
      }
    }

  }

  //purpose is to select the specific figure in the drawing for editing
  private void selectFigure(String name) {
    //and select the corresponding figure for editing
    StandardDrawingView view = (StandardDrawingView) BehaviorMapPanel.
        getWindow().
        view(); //cast the view
    // The first MapFigure whose state name matches is selected. If nothing matches, the selection
    // is left unchanged.
    StandardDrawing drawing = (StandardDrawing) view.drawing(); //cast the drawing
    FigureEnumeration figures = drawing.figures(); //get the current list of all figures
    //loop on the list to make sure you find the correct figure with the same name
    while (figures.hasMoreElements()) {
      Figure figure = figures.nextFigure();
      if (figure instanceof MapFigure) {
        //match the figure by its state name
        if ( ( (MapFigure) figure).getModellerClass().getName().equals(name)) {
          view.clearSelection();
          view.toggleSelection(figure);
	  view.checkDamage();
          break;
        }
      }
    }
  }

  //creates the tree node and adds it into the tree view
  public DefaultMutableTreeNode addNode(String name, String type,
					String description,
                                        DefaultMutableTreeNode node) {

    // The tree node is added before the behavior map is touched. The result of addStateToBMADC is
    // not read here, unlike the three-argument form.
    BehaviorMapTreeNode childNode = new BehaviorMapTreeNode(name, type);
    DefaultMutableTreeNode child = new DefaultMutableTreeNode(childNode);
    //add the node to the tree
    if (node == null)
      current.add(child);
    else
      node.add(child);

    // Adding directly to a DefaultMutableTreeNode fires no model event, so the UI is rebuilt to
    // show the new child.
    updateUI();

    if (add) { //if add is true, then you should also add to the ADC
      // A null node is passed through unchanged, and addStateToBMADC reads null as draw mode and
      // uses currentState.
      addStateToBMADC(name, type, description, node);
    }
    return child;
  }

  public DefaultMutableTreeNode addNode(String name, String type, String description)
      throws
      Exception {

    if (add) {
      // The model is updated first. The tree is changed only if the model accepted the state, and
      // the error dialog has already been shown when this throws.
      if (!addStateToBMADC(name, type, description, current)) {
        throw new Exception();
      }
    }

    BehaviorMapTreeNode childNode = new BehaviorMapTreeNode(name, type);
    DefaultMutableTreeNode child = new DefaultMutableTreeNode(childNode);

    //add the node to the tree
    current.add(child);
    updateUI();
    return child;
  }

  public boolean addStateToBMADC(String name, String type, 
				 String description, 
				 DefaultMutableTreeNode node) {

    // When adding to the model is switched off, this reports success without changing the map.
    if (!BehaviorMapPanel.addToADC)
      return true;
    //find the State in the BehaviorMap
    State state;
    if (node == null) { // in draw mode
      state = currentState;
    }
    else if (node == current) { // add from tree mode
      state = currentState;
    }
    else { // in list mode
      BehaviorMapTreeNode bmNode = (BehaviorMapTreeNode) node.getUserObject();
      state = behaviorMap.findStateByName(bmNode.getName());
    }
    try {
      // Add a new state to this map (current state)
      if (state instanceof NonConcurrentSubmap) {
        // A non-concurrent submap accepts simple states and both submap kinds. Entry states are
        // skipped.
        if (type.equals("SimpleState")) {
          ( (NonConcurrentSubmap) state).createSimpleState(name,description);
        }
        else if (type.equals("EntryState")) {
          // entry states are not added here
        }
        else if (type.equals("ConcurrentSubmap")) {
          ( (NonConcurrentSubmap) state).createConcurrentSubmap(name,description);
        }
        else if (type.equals("NonConcurrentSubmap")) {
          ( (NonConcurrentSubmap) state).createNonConcurrentSubmap(name,description);
        }
      }
      else if (state instanceof ConcurrentSubmap) {
        // A concurrent submap accepts only non-concurrent submaps. Other types are not created
        // and return false.
        if (type.equals("NonConcurrentSubmap")) {
          ( (ConcurrentSubmap) state).createNonConcurrentSubmap(name,description);
        }
        else {
          return false;
        }
      }
      else { //it is a simple state
        //show an error = must be a simple state and not a submap
        ADUI.showMessageDialog(null,
			       ADUI.getResourceBundle().getString(
            "BM_ADD_STATE_IN_SIMPLE_ERROR"),
			       ADUI.getResourceBundle().getString(
			   "BM_ADD_STATE_IN_SIMPLE_ERROR_TITLE"),
			       JOptionPane.ERROR_MESSAGE);
        return false;
      }
      // This returns true only when the state was accepted or deliberately skipped.
      return true;
    }

    catch (Exception e) {
      ADUI.showMessageDialog(null,
			     ADUI.getResourceBundle().getString(
          "BMADC_ADD_STATE_ERROR") + ": " +
			     e.getMessage(),
			     ADUI.getResourceBundle().getString(
			   "BMADC_ADD_STATE_ERROR"),
			     JOptionPane.ERROR_MESSAGE);
      if(e instanceof RuntimeException) {
      }
      return false;
    }
    
  }

  /* removeNode = find an index of a child in the parent
   * then remove using the node.remove(i) function
   * For deleting, only need to look at children of the active node (current) */

  public void removeNode(String n) {

    String name;
    //find the child with the given name
    for (int i = 0; i < current.getChildCount(); i++) {
      // Only the direct children of current are searched, and only the first match is removed.
      name = ( (BehaviorMapTreeNode) ( (DefaultMutableTreeNode) current.
				      getChildAt(i)).
	      getUserObject()).getName();
      if (name.equals(n)) {
        //once index is found, use the following to delete
        current.remove(i);
        // The tree changes before the model. The model lookup is by name across the whole map, not
        // only under current.
        updateUI();
	removeStateInBMADC(n);
        break;
      }
    }
  }

  public void removeStateInBMADC(String name){
    if (name == null) {
      return;
    }
    //find the parent state of the state we are deleting
    State state = behaviorMap.findStateByName(name);
    if (state == null) {
      return;
    }
    // The state's own container decides which removeState is called.
    State parent = (State)state.getParent();
    try {
      if (parent instanceof NonConcurrentSubmap) {
	//parent is non-concurrent submap
	( (NonConcurrentSubmap) parent).removeState(name);
      }
      else if (parent instanceof ConcurrentSubmap) {
	//parent is concurrent submap
	( (ConcurrentSubmap) parent).removeState(name);
      }
      else { //it is a simple state
	//show an error = must be a simple state and not a submap        
	ADUI.showMessageDialog(null,
			       ADUI.getResourceBundle().getString(
	  "BM_REMOVE_STATE_IN_SIMPLE_ERROR"),
			       ADUI.getResourceBundle().getString(
	      "BM_REMOVE_STATE_IN_SIMPLE_ERROR_TITLE"),
			       JOptionPane.ERROR_MESSAGE);
      }
    }

    catch (Exception e) {
      ADUI.showMessageDialog(null,
			     ADUI.getResourceBundle().getString(
          "BMADC_REMOVE_STATE_ERROR")
			     + ": " + e.getMessage(),
			     ADUI.getResourceBundle().getString(
			   "BMADC_REMOVE_STATE_ERROR"),
			     JOptionPane.ERROR_MESSAGE);
      if (e instanceof RuntimeException) {
        // Runtime exceptions end the program. Checked exceptions only show the dialog.
        System.exit(0);
      }
    }
  }

  public void updateNode(String oldName, String newName, String description) {
    String name;
    BehaviorMapTreeNode node;
    for (int i = 0; i < current.getChildCount(); i++) {
      // The rename is applied to the tree first. The model is then found by the old name.
      node = (BehaviorMapTreeNode) ( (DefaultMutableTreeNode) current.
				    getChildAt(i)).getUserObject();
      name = node.getName();
      if (name.equals(oldName)) {
        //once index is found, change the name
        node.setName(newName);
        updateUI();
	updateStateInBMADC(oldName, newName, description);
        break;
      }
    }
  }

  public void updateStateInBMADC(String oldName, String newName, String 
				 description) {
    if (oldName == null ||
	newName == null) {
      return;
    }

    State state = behaviorMap.findStateByName(oldName);
    //if this is null, you have a serious problem
    if (state == null) {
      System.out.println("State is null");
      return;
    }
    try {
      if (!oldName.equals(newName)) {
	state.setName(newName);
      }
      // The description is always overwritten, even when the name is unchanged.
      state.setDescription(description);
    }

    catch (Exception e) {
      ADUI.showMessageDialog(null,
			     ADUI.getResourceBundle().getString(
	      "BMADC_UPDATE_STATE_ERROR") + e.getMessage(),
			     ADUI.getResourceBundle().getString(
	      "BMADC_UPDATE_STATE_ERROR_TITLE"),
			     JOptionPane.ERROR_MESSAGE);
        if(e instanceof RuntimeException) {
	  // Runtime exceptions end the program. Checked exceptions show the dialog and return.
	  System.exit(0);
	}
      return;
    }
  }


  //return boolean - finds out if a name already exits or not
  public boolean nameExist(String n) {
    String name;
    // Only the children of current are compared, with an exact, case-sensitive match.
    for (int i = 0; i < current.getChildCount(); i++) {
      BehaviorMapTreeNode node = (BehaviorMapTreeNode)
				 ( (DefaultMutableTreeNode) current.
				  getChildAt(i)).getUserObject();
      name = node.getName();
      if (name.equals(n))
        return true;
    }
    return false;
  }


  public void setApplication( Application app ) {
    //refer to new app here
    this.application = app;
    // The tree nodes are not rebuilt here; only the map reference changes.
    behaviorMap = application.getBehaviorMap();

    if(currentState != null) {
	// currentState is re-resolved by name in the new map and becomes null if that name is absent.
	currentState = behaviorMap.findStateByName(currentState.getName());
    }
  }
}
