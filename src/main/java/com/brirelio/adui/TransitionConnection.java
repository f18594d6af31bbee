package com.brirelio.adui;

import CH.ifa.draw.figures.ArrowTip;
import CH.ifa.draw.figures.ElbowConnection;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.ChopBoxConnector;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.Geom;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.map.ActionStatementManager;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * JModeller's implementation for a connection between states.
 * A Transition has a name, number, description, expression, and may or
 * may not have action statements.
 * When a connection is created it either starts out disconnected, 
 * or is created and lets the user draw the connection between two states.
 */
public class TransitionConnection extends ElbowConnection
{
  /**
   * Only the figure's own state is listed here; the connectors, figures and point list are written
   * and read by the superclass.
   */
  static final long serialVersionUID = 3140686678671889499L;

  /**
   * Set by addToContainer and cleared by the first handleConnect with both ends, so the edit
   * dialog and list entry happen once, on the first full connection.
   */
  boolean add = false;
  /**
   * When false, removeFromContainer leaves the transition list alone. handleConnect clears it
   * before discarding a transition that never made it into the list.
   */
  boolean remove = true;
  /**
   * Set whenever an end is detached. Tells handleConnect that a later connection is a rename of an
   * existing list entry, not a new one.
   */
  boolean disconnect = false;
  /*
   * readIn is set to true when the Transition is being read in from the adc file.
   */
  boolean readIn = false;

  String ADCName;
  /**
   * "Null" matches the placeholder getName uses for a missing end, so names rebuilt from these
   * fields line up with list entries made while an end was loose.
   */
  String oldStartName = new String("Null");
  String oldEndName = new String("Null");
  String description = new String(" ");
  String expression = new String("true");
  ActionTableModel actionStatements = new ActionTableModel(4,2);
  int number;


  /**
   * Constructor
   * Creates an incomplete Transition (not connected to anything).  Associates
   * a ChopBoxConnector with each end of the incomplete Transition and sets
   * an end arrow.
   */
  public TransitionConnection() {
    // The ChopBoxConnectors below have no owner, so updateConnection and updatePoints do nothing
    // until real connectors are attached.
    super();

    setStartDecoration(null);
    ArrowTip end = new ArrowTip(0.35, 20, 20);
    end.setFillColor(Color.black);
    end.setBorderColor(Color.black);
    setEndDecoration(end);
    setStartConnector(new ChopBoxConnector());
    setEndConnector(new ChopBoxConnector());
  }

  /**
   * Sets the Connector for the end of this Transition.
   * @param c - the Connector to use.
   */
  public void setEndConnector(Connector c) {
    super.setEndConnector(c);
  }

  /**
   * Sets the Connector for the start of this Transition.
   * @param c - the Connector to use.
   */
  public void setStartConnector(Connector c) {
    super.setStartConnector(c);
  }

  /**
   * Sets the start and end connectors to null if they are not being
   * used.
   */
  public void release() {
    // A connector without a figure is dropped before super.release, so release only deals with
    // ends that are really attached.
    if (startFigure() == null) {
      setStartConnector(null);
    }
    if (endFigure() == null) {
      setEndConnector(null);
    }
    super.release();
  }

  /**
   * Updates the Transition list when the Transition gets connected.  A newly
   * added Transition opens the edit dialog, a reconnected one is renamed.
   * @param start - the start Figure of a Transition (FromState).
   * @param end - the end Figure of a Transition (ToState).
   */
  protected void handleConnect(Figure start, Figure end) {
    // Entries in the transition list are keyed by "from-->to(number)" plus ADCName, e.g.
    // "A-->B(2)"; every branch below must rebuild the old key exactly before the number changes.
    if( start != null && end != null ) {

      JModellerClass startClass = ((MapFigure)start).getModellerClass();
      JModellerClass endClass = ((MapFigure)end).getModellerClass();

      // If the dialog is cancelled or the list rejects the entry, remove is cleared first so the
      // figureRemoved that follows does not try to delete a list entry that was never made.
      if( add ) {
	description = "";
	expression = "true";
	number = findNumber(startClass.getName(),endClass.getName(),ADCName);
	if( edit() ) {
	  if( !(BehaviorMapPanel.transitionList.addTransition(startClass.getName(),endClass.getName(),number,ADCName,description,expression,actionStatements.getDataVector())) ) {
	    remove = false;
	    figureRemoved(new FigureChangeEvent(this));
	  }
	} else {
	  remove = false;
	  figureRemoved(new FigureChangeEvent(this));
	}
	add = false;
      } else if( disconnect ) {
	// Nothing is renamed if the transition was reattached to the same two states; in that case
	// disconnect stays set.
	if( !(startClass.getName().equals(oldStartName)) || 
	    !(endClass.getName().equals(oldEndName)) ) {
	  // The old key must be built before findNumber overwrites number.
	  String oldName = new String(oldStartName + "-->" + oldEndName + "(" + number + ")");
	  number = findNumber(startClass.getName(),endClass.getName(),ADCName);
	  String newName = new String(startClass.getName() + "-->" + endClass.getName() + "(" + number + ")");
	  cleanUpActionStatements();
	  BehaviorMapPanel.transitionList.updateTransition(oldName,newName,number,ADCName,description,expression,actionStatements.getDataVector());
	  oldStartName = startClass.getName();
	  oldEndName = endClass.getName();
	  disconnect = false;
	}
      } 
    } else if( !readIn ) {
      if( start != null && end == null ) {
	JModellerClass startClass = ((MapFigure)start).getModellerClass();

	if( !(startClass.getName().equals(oldStartName)) ) {
	  String endName = new String("Null");
	  // The missing end takes part in the key as "Null", e.g. "A-->Null(0)".
	  String oldName = new String(oldStartName + "-->" + endName + "(" + number + ")");
	  number = findNumber(startClass.getName(),endName,ADCName);
	  String newName = new String(startClass.getName() + "-->" + endName + "(" + number + ")");
	  BehaviorMapPanel.transitionList.updateTransition(oldName,newName,number,ADCName,description,expression,actionStatements.getDataVector());
	  oldStartName = startClass.getName();
	  disconnect = false;
	}
      } else if( start == null && end != null ) {
	JModellerClass endClass = ((MapFigure)end).getModellerClass();

	if( !(endClass.getName().equals(oldEndName)) ) {
	  String startName = new String("Null");
	  String oldName = new String(startName + "-->" + oldEndName + "(" + number + ")");
	  number = findNumber(startName,endClass.getName(),ADCName);
	  String newName = new String(startName + "-->" + endClass.getName() + "(" + number + ")");
	  BehaviorMapPanel.transitionList.updateTransition(oldName,newName,number,ADCName,description,expression,actionStatements.getDataVector());
	  oldEndName = endClass.getName();
	  disconnect = false;
	}
      }
    }
    // The superclass is notified on every path, including the ones that made no list change.
    super.handleConnect(start,end);
  }
  
  /**
   * Returns the description of the Transition.
   *
   * @return String     Transition's description.
   */ 
  public String getDescription() {
    return description;
  }

  /**
   * Returns the expression of the Transition.
   *
   * @return String     Transition's expression.
   */
  public String getExpression() {
    return expression;
  }

  /**
   * Returns the ActionTableModel object that is associated
   * with the Transition.
   *
   * @return ActionTableModel     The Transition's action statements.
   */
  public ActionTableModel getActionStatements() {
    return actionStatements;
  }

  /**
   * Sets the TranstionConnection's action statements.
   * 
   * @param statements The actionStatements of a Transition.
   */
  public void setActionStatements(ActionTableModel statements) {
    actionStatements = statements;
  }

  /**
   * Sets a Transition's description to des.
   *
   * @param des - New Transition description.
   */ 
  public void setDescription(String des) {
    description = des;
  }
  
  /**
   * Sets a Transition's expression to rule.
   *
   * @param rule - New Transition expression.
   */
  public void setExpression(String rule) {
    expression = rule;
  }

  /**
   * Clones the Transition.
   * Sets the internal ADCName before it clones it so that a new
   * Transition can be created without having conflicting ADCNames.
   *
   * @return Object	The cloned object.
   */
  public Object clone() {
    // The new name is stored on this figure before copying, so the copy carries it as well; this
    // figure's own name is put back afterwards.
    String ownName = ADCName;
    ADCName = findADCName();
    Object copy = super.clone();
    ADCName = ownName;
    return copy;
  }

  /**
   * Searchs through the existing ADCNames and finds a number not being used.
   * The ADCName identifies unique Transitions.
   */
  public String findADCName() {
    // Returns the lowest free name, checked only against the behavior map. If Transition_1 and
    // Transition_3 exist, it returns Transition_2.
    long num = 1;
    
    while( (ADUI.app.getBehaviorMap().findTransitionByName("Transition_" + num)) != null ) {
      num++;
    }

    return "Transition_" + num;
  }

  /**
   * Returns a Transition's ADCName
   * @return String     Transition's ADCName.
   */
  public String getADCName() {
    return ADCName;
  }

  /**
   * Sets the ADCName for a Transition.
   *
   * @param adcName - New ADCName.
   */ 
  public void setADCName(String adcName) {
    ADCName = adcName;
  }

  /**
   * Creates a number for this Transition in the form of fromname-->toname(num).
   *
   * @param fName - TransitionConnection's from State Name.
   * @param tName - TransitionConnection's to State Name.
   * @param adcName - existing TransitionConnection's ADCName.
   * @return number     The number for this Transition.
   */ 
  public static int findNumber(String fName, String tName, String adcName) {
    // Numbering rule: 0 upward if either state is not in the behavior map; otherwise 1 plus the
    // count of map transitions between the two states. Either way it skips numbers held in the
    // drawing by another figure. With 2 map transitions it starts at 3, and goes on to 4 if
    // another figure already shows "A-->B(3)".
    State fState = ADUI.app.getBehaviorMap().findStateByName(fName);
    State tState = ADUI.app.getBehaviorMap().findStateByName(tName);
    int num;

    if( fState == null || tState == null ) {
      num = 0;
      while( findTransitionInDraw(fName + "-->" + tName,num,adcName) ) {
	num++;
      }
    } else {
      num = 1;

      try {
	Transition[] trans = ADUI.app.getBehaviorMap().findTransitionsByStates(fState,tState);
	if( trans != null )
	  num += trans.length;
	
	while( findTransitionInDraw(fName + "-->" + tName,num,adcName) ) {
	  num++;
	}
      } catch( ADCException e ) {
	// A failed lookup falls back to 0 rather than passing the exception on.
	num = 0;
      }
    }
    return num;
  }

  /*
   * Checks to see if a Transition already exists in the drawing.
   *
   * @param name - the name of the Transition.
   * @param num - the number of the Transition.
   * @param adcName - Transition's ADCName.
   * @return boolean
   */
  private static boolean findTransitionInDraw(String name, int num, String adcName) {
    // With no window open there is nothing to collide with, so every number counts as free.
    if( BehaviorMapPanel.getWindow() == null )
      return false;

    StandardDrawingView view = (StandardDrawingView)(BehaviorMapPanel.getWindow()).view();
    StandardDrawing drawing = (StandardDrawing)view.drawing();
    FigureEnumeration fe = drawing.figures();
    Figure current;

    while( fe.hasMoreElements()) {
      current = fe.nextFigure();
      if( current instanceof TransitionConnection ) {
	if( ((TransitionConnection)current).getName().equals(name) ) {
	  if( ((TransitionConnection)current).getNumber() == num ) {
	    // A figure with the same ADCName is this transition itself and does not count as a clash.
	    if( !((TransitionConnection)current).getADCName().equals(adcName) ) {
	      return true;
	    }
	  }
	}
      }
    }
    return false;
  }

  /**
   * Creates a Dialog so that the user can edit the Transition's description 
   * expression and/or action statements.
   *
   * @return boolean    false if user hit cancel, true otherwise.
   */
  public boolean edit() {
    //create a temporary copy of actionStatements to store current actionStatements in 
    //in case cancel button is pressed, so we can set actionStatements back to what it 
    //was before
    ActionTableModel temp = new ActionTableModel(actionStatements.getRowCount(),2);
    // Each cell is copied into a new String, so edits the dialog makes to the live model are not
    // seen through temp when it is restored after a cancel.
    for(int i = 0; i < actionStatements.getRowCount(); i++) {
      if((String)((Vector)actionStatements.getDataVector().elementAt(i)).elementAt(0) != null) {
	((Vector)temp.getDataVector().elementAt(i)).setElementAt(new String((String)((Vector)actionStatements.getDataVector().elementAt(i)).elementAt(0)),0);
      }
      if((String)((Vector)actionStatements.getDataVector().elementAt(i)).elementAt(1) != null) {
	((Vector)temp.getDataVector().elementAt(i)).setElementAt(new String((String)((Vector)actionStatements.getDataVector().elementAt(i)).elementAt(1)),1);
      }
    }

    //create a row if a vector is empty, so Cast doesn't fail 
    if(actionStatements.getRowCount() == 0) {
      actionStatements.setRowCount(1);
    }
    EditTransitionDialog diag = new EditTransitionDialog(ADUI.ADUIFrame,getName()+"("+getNumber()+")",description,expression,actionStatements);
    diag.pack();
    diag.setLocationRelativeTo(ADUI.ADUIFrame);
    // Keeps the horizontal centring but pins the dialog to the top edge of the screen.
    diag.setLocation(new Point(diag.getLocation().x,0));
    diag.setVisible(true);

    // On OK the dialog's model replaces the field, and the rows that are only partly filled are
    // dropped.
    if( !(diag.getCancel()) ) {
      description = diag.getDescription();
      expression = diag.getExpression();
      actionStatements = diag.getActionStatements();
      cleanUpActionStatements();
      return true;
    }

    //cancel was pressed, so set actionStatements back to what they were when editor opened 
    actionStatements = temp;
    return false;
  }

  /**
   * Removes empty action statements from the TableModel, so user
   * doesn't get flooded with junk.
   */
  public void cleanUpActionStatements() {
    // Row indexes are collected first and removed afterwards, last to first, so each removal does
    // not shift the indexes still waiting. A name of a single space counts as empty; a value of a
    // single space does not.
    int count = actionStatements.getRowCount();
    Vector data = actionStatements.getDataVector();
    Vector rows = new Vector();

    for(int i = 0; i < count; i++) {
      String name = (String)((Vector)data.elementAt(i)).elementAt(0);
      String value = (String)((Vector)data.elementAt(i)).elementAt(1);
      if( name == null || name.equals(" ") || name.length() == 0 || value == null || value.length() == 0 ) {
	rows.addElement(new Integer(i));
      }
    }

    for(int i = rows.size()-1; i >= 0; i--) {
      int row = ((Integer)rows.elementAt(i)).intValue();
      actionStatements.removeRow(row);
    }
  }

  /**
   * Get's the name of a TransitionConnection and returns a String of the form
   * fromState.getName() + "-->" + toState.getName().
   *
   * @return String     whose formatting is fromname-->toname
   */
  public String getName() {
    // An unattached end shows as "Null", e.g. "A-->Null".
    String startName = new String("Null");
    String endName = new String("Null");

    if( startFigure() != null ) {
      JModellerClass startClass = ((MapFigure)startFigure()).getModellerClass();
      startName = startClass.getName();
    }
    if( endFigure() != null ) {
      JModellerClass endClass = ((MapFigure)this.endFigure()).getModellerClass();
      endName = endClass.getName();
    }
    return new String(startName + "-->" + endName);
  }

  /**
   * Returns a Transition's number.
   * @return int        the Transition's number.
   */
  public int getNumber() {
    return number;
  }

  /**
   * Sets a Transition's number.
   *
   * @param n - the Transition's new number.
   */
  public void setNumber(int n) {
    number = n;
  }

  /**
   * This method is called when a Transition is added to the Drawing.
   * If a Transition is being read in from a file, it bypasses the add
   * code, otherwise it marks the Transition as added so that the
   * Transition information is entered once it gets connected.
   *
   * @param c FigureChangeListener.
   */
  public void addToContainer(FigureChangeListener c) {
    //when reading in Transitions, I have to bypass the add code because the name has not been
    //set yet.
    if( !readIn ) {
      add = true;
    } else {
      readIn = false;
    }
    super.addToContainer(c);
  }

  /**
   * Removes a Transition from the Transition list.
   * This method is called when a TransitionConnection is deleted.
   *
   * @param c - the FigureChangeListener.
   */
  public void removeFromContainer(FigureChangeListener c) {
    // When an end is detached the current figures cannot give the key, so the names saved at
    // disconnect time are used.
    if( startFigure() != null && endFigure() != null ) {
      if( remove ) {
	JModellerClass startClass = ((MapFigure)startFigure()).getModellerClass();
	JModellerClass endClass = ((MapFigure)endFigure()).getModellerClass();
	BehaviorMapPanel.transitionList.removeTransition(startClass.getName() + "-->" + endClass.getName(),getNumber(),ADCName);
      }
    } else if( remove ) {
      BehaviorMapPanel.transitionList.removeTransition(new String(oldStartName + "-->" + oldEndName),getNumber(),ADCName);
    }
    super.removeFromContainer(c);
  }

  /**
   * Marks the Transition as disconnected and remembers the names of the
   * start and end States if both are given.
   *
   * @param start - the start Figure of a Transition.
   * @param end - the end Figure of a Transition.
   */
  protected void handleDisconnect(Figure start, Figure end) {
    // Old names are saved only when both ends are present; otherwise the values recorded by
    // disconnectStart or disconnectEnd are kept.
    disconnect = true;
    if( start != null && end != null ) {
      oldStartName = ((MapFigure)start).getModellerClass().getName();
      oldEndName = ((MapFigure)end).getModellerClass().getName();
    }
    super.handleDisconnect(start,end);
  }

  /**
   * Disconnects a Transition's start.
   */
  public void disconnectStart() {
    if( startFigure() != null ) {
      disconnect = true;
      // Names must be captured before super.disconnectStart, because after it startFigure() no
      // longer gives the old state.
      oldStartName = ((MapFigure)startFigure()).getModellerClass().getName();
      if( endFigure() != null ) {
	oldEndName = ((MapFigure)endFigure()).getModellerClass().getName();
      }
      super.disconnectStart();
    } else {
      disconnect = true;
      oldStartName = new String("Null");
    }
  }

  /**
   * Disconnects a Transition's end.
   */
  public void disconnectEnd() {
    if( endFigure() != null ) {
      disconnect = true;
      if( startFigure() != null ) {
	oldStartName = ((MapFigure)startFigure()).getModellerClass().getName();
      }
      // Captured before super.disconnectEnd for the same reason.
      oldEndName = ((MapFigure)endFigure()).getModellerClass().getName();
      super.disconnectEnd();
    } else {
      disconnect = true;
      oldEndName = new String("Null");
    }
  }
  
  /**
   * Updates the start and end points of a TransitionConnection according to
   * the relative location of the two connected Figures.
   */
  public void updateConnection() {
    Point p;

    // Both connectors must be owned by a figure before any point is computed.
    if( getStartConnector() == null || getStartConnector().owner() == null || 
	getEndConnector() == null || getEndConnector().owner() == null ) {
      return;
    }

    p = getStartConnector().findStart(this);
    if( p != null ) {
      // During a load the start and end points read from the file are kept as they are.
      if( !readIn )
	startPoint(p.x,p.y);
    }
    p = getEndConnector().findEnd(this);
    if( p != null ) {
      if( !readIn )
	endPoint(p.x,p.y);
    }
    updatePoints();
  }

  /**
   * Associates a Transition's startConnector with a Transition. Also, attaches a FigureChangeListener
   * (aka an observer) to a Transition's start Figure.
   *
   * @param newStartConnector - new start Connector for a Transition.
   */
  public void connectStart(Connector newStartConnector) {
    // A connector with no owner is ignored, so the start stays as it was.
    if( newStartConnector.owner() != null ) {
      setStartConnector(newStartConnector);
      startFigure().addFigureChangeListener(this);
      handleConnect(startFigure(),endFigure());
    }
  }

  /**
   * Associates a Transition's endConnector with a Transition. Also attaches a FigureChangeListener
   * (aka an observer) to a Transition's end Figure.
   *
   * @param newEndConnector - new end Connector for a Transition.
   */
  public void connectEnd(Connector newEndConnector) {
    if( newEndConnector.owner() != null ) {
      setEndConnector(newEndConnector);
      endFigure().addFigureChangeListener(this);
      handleConnect(startFigure(),endFigure());
    }
  }

  /**
   * Disallows a user from making a TransitionConnection from a MapFigure to itself.
   *
   * @param   start  - The start Figure of the TransitionConnection.
   * @param   end    - The end Figure of the TransitionConnection.
   */
  public boolean canConnect(Figure start, Figure end) {
    // Loops from a state to itself are refused; a loop found in a loaded file is reported in read
    // instead.
    if( start != null && end != null && start == end ) {
      return false;
    }

    //check to see if mapfigure has stateclass
    JModellerClass startClass, endClass;
    if( start != null ) {
      startClass = ((MapFigure)start).getModellerClass();
    }
    if( end != null ) {
      endClass = ((MapFigure)end).getModellerClass();
    }
    return true;
  }

  /*
   * Checks to see if a rectangle intersects a MapFigure that is not
   * the start or end of the TransitionConnection.
   *
   * @param rec - The Rectangle to check to see if intersects a MapFigure.
   * @return boolean    true if intersects a MapFigure, false if not.
   */
  private boolean intersects(Rectangle rec) {
    try {
      //get drawing from StandardDrawingView window
      FigureEnumeration fe = BehaviorMapPanel.window.view().drawing().figures();
      Figure current;
      while( fe.hasMoreElements() ) {
	current = fe.nextFigure();
	if( current instanceof MapFigure ) {
	  if( current.displayBox().intersects(rec) ) {
	    // Figures at either end of this transition never count as blocking.
	    if( getStartConnector().owner() != current && getEndConnector().owner() != current ) {
	      return true;
	    }
	  }
	}
      }
      return false;
    } catch (Exception e) {
      return false;
    }
  }

  /*
   * Updates the points of a connection figure.  Chooses where to put
   * the points of a TransitionConnection to minimize crossing.
   */
  protected void updatePoints() {
    Point start, end, point1, point2;
    // Loaded points are kept until reading is done.
    if( readIn ) {
      return;
    }

    if( getStartConnector() == null || getStartConnector().owner() == null
	|| getEndConnector() == null ||  getEndConnector().owner() == null ) { 
       return;
    }
    // With routing off only changed() is fired and the current points stay.
    if( BehaviorMapPanel.routing ) {
      willChange();
      start = startPoint();
      end = endPoint();
      fPoints.removeAllElements();
      fPoints.addElement(start);
      int x, y, width, height;
      Rectangle rec;
      //check to see if is possible to put no elbows in. If not, elbows
      //are put in below.
      if( Math.abs(start.x-end.x) < 10 ) {
	x = start.x > end.x ? end.x : start.x;
	y = start.y > end.y ? end.y : start.y;
	width = Math.abs(start.x-end.x)+2;
	height = Math.abs(start.y-end.y);
	rec = new Rectangle(x-1,y,width,height);
	if( !intersects(rec) ) {
	  fPoints.addElement(end);
	  changed();
	  return;
	}
      } else if( Math.abs(start.y - end.y) < 10 ) {
	x = start.x > end.x ? end.x : start.x;
	y = start.y > end.y ? end.y : start.y;
	width = Math.abs(start.x-end.x);
	height = Math.abs(start.y-end.y)+2;
	rec = new Rectangle(x,y-1,width,height);
	if( !intersects(rec) ) {
	  fPoints.addElement(end);
	  changed();
	  return;
	}
      }
      Rectangle r1 = getStartConnector().owner().displayBox();
      Rectangle r2 = getEndConnector().owner().displayBox();
      // Direction is taken between the centres of the two states. For codes 1 and 2 the middle
      // segment runs horizontally at the average y: start (100,50) and end (300,250) give elbows
      // (100,150) and (300,150). Otherwise it runs vertically at x = 200.
      int dir = Geom.direction(r1.x+r1.width/2,r1.y+r1.height/2,r2.x+r2.width/2,r2.y+r2.height/2);
      if( dir == 1 || dir == 2 ) {
	point1 = new Point(start.x,((start.y+end.y)/2));
	point2 = new Point(end.x,((start.y+end.y)/2));
      } else {
	point1 = new Point(((start.x+end.x)/2),start.y);
	point2 = new Point(((start.x+end.x)/2),end.y);
      }
      Point[] points = findAvailablePoints(start,point1,point2,end,dir);
      for(int i = 0; i < points.length; i++) {
	fPoints.addElement(points[i]);
      }
      fPoints.addElement(end);

      //this is to fix the case that startFigure is in the middle of state
      //that endFigure is below. to prevent the transition from coming out of
      //the right side of startFigure ontop of another transition.
      int diff = 78;
      // Only when both spans are at least 78 px is the whole path, including the start and end
      // points, shifted 5 px right for direction 1 or 5 px down for direction 4.
      if( Math.abs(start.x - end.x) >= diff && Math.abs(start.y - end.y) >= diff ) {
	if( dir == 1 ) {
	  for(int i = 0; i < fPoints.size(); i++) {
	    Point pp = (Point)fPoints.get(i);
	    fPoints.setElementAt(new Point(pp.x+5,pp.y),i);
	  }
	} else if( dir == 4 ) {
	  for(int i = 0; i < fPoints.size(); i++) {
	    Point pp = (Point)fPoints.get(i);
	    fPoints.setElementAt(new Point(pp.x,pp.y+5),i);
	  }
	}
      }
    }
    changed();
  }

  /*
   * Finds the points for the elbows in a ConnectionFigure.
   * If start and end are close horizontally or vertically, the elbows are
   * offset by a third of the distance; otherwise p1 and p2 are used.
   *
   * @param start - The start Point for a ConnectionFigure.
   * @param p1 - The first candidate elbow point.
   * @param p2 - The second candidate elbow point.
   * @param end - The end Point for a ConnectionFigure.
   * @param dir - The direction of start relative to the end point.
   * @return Point[]    Array containing the two Points to use for the
   * ConnectionFigure's elbows.
   */
  private Point[] findAvailablePoints(Point start, Point p1, Point p2, Point end, int dir) {
    Vector v = new Vector();
    int diffr = 78;

    // With the x span under 78 px the path bows sideways by a third of the y span. Start (100,0)
    // and end (130,300) give an offset of 100: elbows at x = 200 for direction 1, x = 0 otherwise.
    if( Math.abs(start.x - end.x) < diffr) {
      if( dir == 1 ) {
	int length = Math.abs(start.y-end.y)/3;
	v.addElement(new Point(start.x+length,start.y));
	v.addElement(new Point(start.x+length,end.y));
      } else {
	int length = Math.abs(start.y-end.y)/3;
	v.addElement(new Point(start.x-length,start.y));
	v.addElement(new Point(start.x-length,end.y));
      }
    } else if( Math.abs(start.y - end.y) < diffr ) {
      // Likewise, with the y span under 78 px the path bows up for direction 4 and down otherwise,
      // by a third of the x span.
      if( dir == 4 ) {
	int length = Math.abs(start.x-end.x)/3;
	v.addElement(new Point(start.x,start.y-length));
	v.addElement(new Point(end.x,start.y-length));
      } else {
	int length = Math.abs(start.x-end.x)/3;
	v.addElement(new Point(start.x,start.y+length));
	v.addElement(new Point(end.x,start.y+length));
      }
    } else {
      v.addElement(p1);
      v.addElement(p2);
    }

    Point[] points = new Point[v.size()];
    return (Point[])v.toArray(points);
  }

  /**
   * Writes the data to the adc file.
   *
   * @param dw StorableOutput.
   */
  public void write(StorableOutput dw) { 
    // The field order here must match read exactly, and super.write must come last.
    dw.writeString(ADCName);
    if( description != null ) {
      dw.writeString(description);
    } else {
      dw.writeString(" ");
    }
    if( expression != null ) {
      dw.writeString(expression);
    } else {
      dw.writeString("true");
    }
    dw.writeInt(number);
    int count = actionStatements.getRowCount();
    // A single row with an empty cell is the placeholder row that edit and read create, and is
    // saved as zero statements.
    if( count == 1 && ((((Vector)actionStatements.getDataVector().elementAt(0)).
			elementAt(0)) == null || (((Vector)actionStatements.getDataVector().
						   elementAt(0)).elementAt(1)) == null ) ) {
      dw.writeInt(0);
    } else {
      dw.writeInt(count);
      String name, value;
      Vector v = actionStatements.getDataVector();
      for(int i = 0; i < count; i++) {
	name = ((String)((Vector)v.elementAt(i)).elementAt(0));
	if( name == null ) {
	  name = " "; 
	}
	dw.writeString(name);
	value = ((String)((Vector)v.elementAt(i)).elementAt(1));
	if( value == null ) {
	  value = " "; 
	}
	dw.writeString(value);
      }
    }
    super.write(dw);
  }

  /**
   * Reads in and identifies data that is stored in the adc file.
   *
   * @param dr StorableInput.
   * @exception java.io.IOException
   */
  public void read(StorableInput dr) throws IOException {
    // Set first so that addToContainer, updateConnection and updatePoints all treat this figure as
    // loading.
    readIn = true;
    ADCName = dr.readString();
    description = dr.readString();
    expression = dr.readString();
    number = dr.readInt();

    //read in the action statements 
    int count = dr.readInt();
    if( count > 0 ) {
      Object[] columnName = new Object[2];
      columnName[0] = new String("");
      columnName[1] = new String("");

      String[][] data = new String[count][2];
      for(int i = 0; i < count; i++) {
	data[i][0] = new String(dr.readString());
	data[i][1] = new String(dr.readString());
      }
      actionStatements = new ActionTableModel(data,columnName);     
    } else {
      actionStatements = new ActionTableModel(1,2);
    }
    
    
    // When the behavior map knows this ADCName, its description, rule and actions override what
    // the file held.
    Transition t = ADUI.app.getBehaviorMap().findTransitionByName(ADCName);
    if( t != null) {
      description = t.getDescription();
      expression = t.getTransitionRule().getText();
      
      //check for possible error where given a transition, is same from and 
      //to name. If true, should be error.
      State fromState = t.getFromState();
      State toState = t.getToState();
      if( fromState != null && fromState == toState ) {
	String aduiName = new String(fromState.getName() + "-->" + toState.getName());
	//use the ADUI version of the conflict handler
	try {
	  ((ADUIConflictHandler)(ApplicationBuilder.getConflictHandler())).
	    handleConflict(new ADUIException(ADUI.getResourceBundle().
					     getString("TRANSITION_LOOP_ERROR")+
					     aduiName));
	} catch( ADCException e ) {
	  ADUI.showMessageDialog(ADUI.ADUIFrame,ADUI.getResourceBundle().
				 getString("TRANSITION_LOOP_ERROR")+aduiName,
				 ADUI.getResourceBundle().
				 getString("TRANSITION_LOOP_ERROR_TITLE"),
				 JOptionPane.ERROR_MESSAGE);
	}
      }

      //read in action statements into action statements vector
      ActionStatementManager aManager = t.getTransitionActionManager();
      if( aManager.size() != 0 ) {
	String[][] data = new String[aManager.size()][2];
	for(int i = 0; i < aManager.size(); i++) {
	  String s = aManager.findActionStatementByPosition(i).getText();
	  // The first four characters are dropped, the rest is split at the first "=", and the last
	  // character is removed. "abcdk=v=w;" gives name "k" and value "v=w". The text must contain
	  // an "=" after the first four characters, or nextToken throws.
	  s = s.substring(4);
	  StringTokenizer st = new StringTokenizer(s,"=");	
	  data[i][0] = st.nextToken();
	  String v = st.nextToken();
	  while( st.hasMoreTokens() ) {
	    v = v + "=" + st.nextToken();
	  }
	  data[i][1] = v.substring(0,v.length()-1);
	}
	String[] columns = new String[] { "", "" };
	actionStatements = new ActionTableModel(data,columns);
      }
    } else {
      // A figure with no matching map transition keeps the file values and is recorded in the
      // mismatch list.
      System.out.println("Mismatch:" + ADCName.toString());
      BehaviorMapPanel.mismatches.addElement(ADCName);
    }
    super.read(dr);
  }
}
