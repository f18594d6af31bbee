/*
 * Keeps a single-selection Swing list of transition labels in step with the transition figures of
 * a behavior-map drawing and with the transition objects of the current non-concurrent submap.
 * Entries take one of two forms: "name(n)" from drawing figures, or "from-->to(n)" from the
 * state-based add path. Add, remove and update calls change the list model first and then mirror
 * the change into the model through the private BMADC helpers, which report failures in an error
 * dialog. Selecting an entry selects the matching figure in the current drawing view, and
 * double-clicking opens the panel's transition editor.
 */
package com.brirelio.adui;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;

import com.brirelio.adc.map.ActionStatementManager;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *	The TransitionList class provides funtions to update the transition list.
 */
public class TransitionList extends JList implements ListSelectionListener, MouseListener
{
	/**
	 * Holds the display strings; removal and update find entries by exact string equality, so
	 * callers must rebuild labels in the same format used when adding.
	 */
	DefaultListModel listModel;
	BehaviorMapPanel BMPanel;
	State state;
	/**
	 * When false, the add methods only change the list and create nothing in the submap, as when
	 * listing figures that already have model transitions.
	 */
	boolean add=true;

  /**
   * Registering with the shared ToolTipManager is what makes Swing call getToolTipText below;
   * without it no per-entry tooltip appears.
   */
  public TransitionList(BehaviorMap bm, BehaviorMapPanel panel)
  {
    BMPanel=panel;
		state=bm.getMap();
		listModel = new DefaultListModel();
		setModel(listModel);
		setVisibleRowCount(10);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addListSelectionListener(this);
		addMouseListener(this);
		ToolTipManager.sharedInstance().registerComponent(this);
  }

	/**
	 * Walks every figure, listing each TransitionConnection and recursing into the drawing of each
	 * concurrent or non-concurrent submap figure, so nested transitions are listed too.
	 */
	public void populateList(Drawing theDrawing)
	{
    	FigureEnumeration k=theDrawing.figures();
    	while(k.hasMoreElements())
		{
			Figure ff=k.nextFigure();
			if(ff instanceof TransitionConnection) {
				addTransition(((TransitionConnection)ff).getName(), 
 							  ((TransitionConnection)ff).getNumber(),
							  ((TransitionConnection)ff).getADCName(),
							  ((TransitionConnection)ff).getDescription(),
					 		  ((TransitionConnection)ff).getExpression(),
					 		  null);
			}
			else if ((ff instanceof ConcurrentSubmapFigure) || (ff instanceof NonConcurrentSubmapFigure)) {
				String name=((MapFigure)ff).getModellerClass().getName();
				// The submap drawing is looked up by the modeller class name; a submap with no
				// registered drawing is skipped rather than failing.
				Drawing sDrawing=BehaviorMapPanel.getDrawing(name);
				if (sDrawing!=null) populateList(sDrawing);
			}
		}
	}

	public void cleanList()
	{
		listModel.removeAllElements();
		updateUI();
	}

	/**
	 * Keeps the new/edit/delete buttons in step with the selection, then selects the drawing
	 * figure whose "name(n)" label equals the selected entry.
	 */
	public void valueChanged(ListSelectionEvent e) 
	{
    // While the selection is still changing all three buttons are enabled and no figure lookup
    // runs; the final, non-adjusting event does the real work.
    if (e.getValueIsAdjusting())
    {
      BMPanel.buttonEnabled("list","new",true);
      BMPanel.buttonEnabled("list","edit",true);
      BMPanel.buttonEnabled("list","delete",true);
      return;
    }
    // If nothing is selected,
    // then disable the edit and delete buttons.
    if (isSelectionEmpty()) 
    {
      BMPanel.buttonEnabled("list","new",true);
      BMPanel.buttonEnabled("list","edit",false);
      BMPanel.buttonEnabled("list","delete",false);
    } else 
    {
      BMPanel.buttonEnabled("list","new",true);
      BMPanel.buttonEnabled("list","edit",true);
      BMPanel.buttonEnabled("list","delete",true);
    }

		String value=(String)getSelectedValue();
    StandardDrawingView view=(StandardDrawingView)BehaviorMapPanel.getWindow().view();
    StandardDrawing drawing=(StandardDrawing)view.drawing();
	
		FigureEnumeration k=drawing.figures();
		while(k.hasMoreElements())
		{
			Figure ff=k.nextFigure();
			if(ff instanceof TransitionConnection)
			{
				// Builds the label the same way addTransition(String, int, ...) does, so only
				// "name(n)" entries can match; "from-->to(n)" entries find no figure.
				String name=new StringBuffer().append(((TransitionConnection)ff).getName()).append("(").append(((TransitionConnection)ff).getNumber()).append(")").toString();
				if(name.equals(value))
				{

    				view.clearSelection();
    				view.toggleSelection(ff);
					// Redraws the damaged area so the new figure selection shows at once; the
					// return stops at the first matching figure.
					view.checkDamage();
					return;
				}
			}
		}
	}

	/**
	 * Creates an unconnected transition near (x, y), lets the user edit it, and only if the edit
	 * is confirmed adds it to the drawing and to the list.
	 */
	public static void addDanglingTransitionToDraw(int x, int y)
	{
		StandardDrawingView view=(StandardDrawingView)BehaviorMapPanel.getWindow().view();
   		StandardDrawing drawing=(StandardDrawing)view.drawing();
		TransitionConnection tc=(TransitionConnection)(new TransitionConnection()).clone();
			
		String startName= "Null";
		String endName = "Null";
		Figure f=null;
		// move down until the point is not on a map figure
		while(true)
		{
			f=drawing.findFigure(x, y);
			if (f==null) break;
			// Each step moves the point 10 pixels down, so a start at y=50 over a submap figure
			// tries 60, 70 and so on until a free spot or a non-map figure is hit.
			if (f instanceof MapFigure) y+=10;
			else break;
		}
		// The number is chosen for the "Null"/"Null" end pair and the transition's model name, so
		// it is unique among dangling transitions.
		tc.setNumber(TransitionConnection.findNumber(startName, endName, tc.getADCName()));
		if(tc.edit())
		{
			tc.startPoint(x, y);
			// The dangling arrow is drawn 40 pixels long, horizontally to the right of the start
			// point.
			tc.endPoint(x+40, y);
			drawing.add(tc);
			tc.invalidate();

			// Uses the state-based overload with "Null" ends, so the entry reads "Null-->Null(n)"
			// and the edited action statements are passed on.
			BehaviorMapPanel.transitionList.addTransition("Null", "Null", tc.getNumber(), tc.getADCName(), tc.getDescription(), tc.getExpression(), tc.getActionStatements().getDataVector());
			tc.add=false;
		}
	}

	/**
	 * Adds a "name(n)" entry; when add is set, the model transition is named "name_n" and is
	 * created with no end states.
	 */
	public void addTransition(String name, int number, String adcName, String description, String expression, Vector statements)
	{
		listModel.addElement(new StringBuffer().append(name).append("(").append(number).append(")").toString());
		updateUI();
		if(add)addTransitionToBMADC(new StringBuffer().append(name).append("_").append(number).toString(), adcName, null, null, description, expression, statements);
	}

	/**
	 * Adds a "from-->to(n)" entry and returns false only when model creation fails; when add is
	 * false it always returns true.
	 */
	public boolean addTransition(String fromState, String toState, int number, String adcName, String description, String expression, Vector statements)
	{
		State fState=ADUI.app.getBehaviorMap().findStateByName(fromState);
		State tState=ADUI.app.getBehaviorMap().findStateByName(toState);
		// The entry is added before model creation, so a failed creation still leaves the label in
		// the list.
		listModel.addElement(new StringBuffer().append(fromState).append("-->").append(toState).append("(").append(number).append(")").toString());
		updateUI();
		if(add)
		{
			// The model transition name joins the state names, e.g. "Idle", "Run" and 2 give
			// "IdleToRun_2".
			if(addTransitionToBMADC(new StringBuffer().append(fromState).append("To").append(toState).append("_").append(number).toString(), adcName, fState, tState, description, expression, statements))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return true;
	}

    /**
     * Creates the transition in the submap currently selected in the tree, which must be a
     * NonConcurrentSubmap or the cast throws and the error dialog is shown.
     */
    private boolean addTransitionToBMADC(String name, String adcName, State fromState, State toState, String description, String expression, Vector statements)
    {
		try
		{
			Transition transition=null;
			// With both states found the transition is created connected and the expression passed
			// in directly; otherwise it is created unconnected and the expression is set on its
			// rule afterwards.
			if(fromState!=null && toState!=null)
			{
				transition = ((NonConcurrentSubmap)BehaviorMapPanel.tree.currentState).createTransition(adcName, fromState, toState, expression);
				transition.setDescription(description);
			}
			else
			{
				transition = ((NonConcurrentSubmap)BehaviorMapPanel.tree.currentState).createTransition(adcName);
				transition.setDescription(description);
				transition.getTransitionRule().setText(expression);
			}
			if(statements!=null && statements.size()>0)
			{
				ActionStatementManager manager=transition.getTransitionActionManager();
				String n, v;
				for(int i=0; i<statements.size(); i++)
				{
					// Each statement is a Vector whose element 0 is a variable name and element 1
					// a value; ["x", "5"] becomes the action text "set x=5;".
					n=(String)((Vector)statements.elementAt(i)).elementAt(0);
					v=(String)((Vector)statements.elementAt(i)).elementAt(1);
					manager.createActionStatement().setText(new StringBuffer().append("set ").append(n).append("=").append(v).append(";").toString());
				}
			}
			return true;
		}
		catch(Exception e)
		{
			ADUI.showMessageDialog(null, new StringBuffer().append(ADUI.getResourceBundle().getString("BMADC_ADD_TRANSITION_ERROR")).append(": ").append(e.getMessage()).toString(), ADUI.getResourceBundle().getString("BMADC_ADD_TRANSITION_ERROR"), JOptionPane.ERROR_MESSAGE);
	    	if(e instanceof RuntimeException)
			{
			}
		}
		return false;
    }

	/**
	 * Removes a "from-->to(n)" entry by rebuilding its label, then removes the model transition
	 * named adcName.
	 */
	public void removeTransition(String fromState, String toState, int number, String adcName, String description, String exporession)
	{
		listModel.removeElement(new StringBuffer().append(fromState).append("-->").append(toState).append("(").append(number).append(")").toString());
		updateUI();
		removeTransitionFromBMADC(adcName);
	}

	/**
	 * Same as above for a "name(n)" entry.
	 */
	public void removeTransition(String name, int number, String adcName)
	{
		String nameNumber=new StringBuffer().append(name).append("(").append(number).append(")").toString();
		listModel.removeElement(nameNumber);
		updateUI();
		removeTransitionFromBMADC(adcName);
	}

    /**
     * Model removal goes through the submap currently selected in the tree; failures are reported
     * with a dialog.
     */
    private void removeTransitionFromBMADC(String name)
    {
		try
		{
			((NonConcurrentSubmap)BehaviorMapPanel.tree.currentState).removeTransition(name);
		}
        catch(Exception e)
		{
			ADUI.showMessageDialog(null, new StringBuffer().append(ADUI.getResourceBundle().getString("BMADC_REMOVE_TRANSITION_ERROR")).append(": ").append(e.getMessage()).toString(), ADUI.getResourceBundle().getString("BMADC_REMOVE_TRANSITION_ERROR"), JOptionPane.ERROR_MESSAGE);
	    	if(e instanceof RuntimeException)
			{
				System.exit(0);
			}
		}
    }

	/**
	 * Replaces the entry equal to oldName with newName and updates the model; when no entry
	 * matches, only the model is updated.
	 */
	public void updateTransition(String oldName, String newName, int number, String adcName, String description, String expression, Vector statements)
	{
		for(int i=0; i<listModel.size(); i++)
		{
			if(oldName.equals((String)listModel.get(i)))
			{
				listModel.setElementAt(newName,i);
				updateUI();
				updateTransitionInBMADC(oldName, newName, number, adcName, description, expression, statements);
				return;
			}
		}
		updateTransitionInBMADC(oldName, newName, number, adcName, description, expression, statements);
	}

	/**
	 * oldName and newName must be "from-->to(n)" labels; the tokenizer treats '-', '>', '(' and
	 * ')' each as a delimiter, so "A-->B(3)" yields "A", "B" and "3".
	 */
	public void updateTransitionInBMADC(String oldName, String newName, int number, String adcName, String description, String expression, Vector statements)
	{
		try
		{
			StringTokenizer name=new StringTokenizer(oldName,"-->()");
			String startName=(String)name.nextToken();
			String endName=(String)name.nextToken();
			// Reading three tokens from the old label means a malformed label throws here and ends
			// in the error dialog before anything is changed.
			name.nextToken();

			Transition transition = ADUI.app.getBehaviorMap().findTransitionByName(adcName);
			// The transition is found by its model name, not by the label; if none exists nothing
			// is updated and no error is shown.
			if(transition==null) return;

			name=new StringTokenizer(newName,"-->()");
			startName=(String)name.nextToken();
			endName=(String)name.nextToken();

            transition.setName(adcName);
			State fromState=ADUI.app.getBehaviorMap().findStateByName(startName);
			State toState=ADUI.app.getBehaviorMap().findStateByName(endName);
			// The ends are re-resolved from the new label's state names, so changing the label is
			// how a transition gets reconnected.
			transition.setFromState(fromState);
			transition.setToState(toState);
			transition.setDescription(description);
			transition.getTransitionRule().setText(expression);
			if(statements!=null && statements.size()>0)
			{
				ActionStatementManager manager=transition.getTransitionActionManager();
				while(manager.size()>0) manager.removeActionStatement(0);
				String n, v;
				for(int i=0; i<statements.size(); i++)
				{
					n=(String)((Vector)statements.elementAt(i)).elementAt(0);
					v=(String)((Vector)statements.elementAt(i)).elementAt(1);
					manager.createActionStatement().setText(new StringBuffer().append("set ").append(n).append("=").append(v).append(";").toString());
				}
			}
			else
			{
				ActionStatementManager manager=transition.getTransitionActionManager();
				while(manager.size()>0) manager.removeActionStatement(0);//no statements given: all old statements are deleted
			}
		}
   		catch(Exception e)
		{
            ADUI.showMessageDialog(null, new StringBuffer().append(ADUI.getResourceBundle().getString("BMADC_UPDATE_TRANSITION_ERROR")).append(": ").append(e.getMessage()).toString(), ADUI.getResourceBundle().getString("BMADC_UPDATE_TRANSITION_ERROR"), JOptionPane.ERROR_MESSAGE);
			if(e instanceof RuntimeException)
			{
                System.exit(0);
			}
		}
	}

	/**
	 * Rewrites the state name in every "from-->to(n)" entry; each entry must tokenize into three
	 * parts or this throws.
	 */
	public void updateTransitions(String oldName, String newName)//For updating the transition names
	{
		String startName=null;
		String endName =null;
		for(int i=0; i<listModel.size(); i++)
		{
			StringTokenizer name=new StringTokenizer((String)listModel.get(i),"-->()");
			startName=(String)name.nextToken();
			endName =(String)name.nextToken();
			String number=(String)name.nextToken();
			if(oldName.equals(startName))
			{
				listModel.setElementAt(new StringBuffer().append(newName).append("-->").append(endName).append("(").append(number).append(")").toString(), i);				
			}
			if(oldName.equals(endName))
			{
				// The check against startName keeps both ends renamed for a loop: "A-->A(2)"
				// renamed A to C first becomes "C-->A(2)", then "C-->C(2)".
				listModel.setElementAt(new StringBuffer().append(oldName.equals(startName)?newName:startName).append("-->").append(newName).append("(").append(number).append(")").toString(), i);				
			}
		}
		updateUI();
	}

    /**
     * Returns the description of the drawing figure whose "name(n)" label matches the entry under
     * the mouse, or null so that no tooltip is shown.
     */
    public String getToolTipText(MouseEvent evt) 
	{
		Point p=new Point(evt.getX(), evt.getY());
		int index=locationToIndex(p);

		if(index!=-1)
		{
			String value=(String)getModel().getElementAt(index);
    		StandardDrawingView view=(StandardDrawingView)BehaviorMapPanel.getWindow().view();
    		StandardDrawing drawing=(StandardDrawing)view.drawing();
			FigureEnumeration k=drawing.figures();
			while(k.hasMoreElements())
			{
				Figure ff=k.nextFigure();
				if(ff instanceof TransitionConnection)
				{	
					String name=new StringBuffer().append(((TransitionConnection)ff).getName()).append("(").append(((TransitionConnection)ff).getNumber()).append(")").toString();
					if(name.equals(value))
					{
						return ((TransitionConnection)ff).getDescription();
					}
				}
			}
		}
		return null;
    }

    public void mousePressed(MouseEvent e)
	{
		// A press with a click count of 2 opens the panel's transition editor and then deactivates
		// the drawing editor's current tool.
		if (e.getClickCount() == 2)
		{
            BMPanel.editTransition();
            DrawingEditor editorw=BehaviorMapPanel.getWindow().view().editor();
			editorw.tool().deactivate();
		}
	}

    public void mouseReleased(MouseEvent e) {}

	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}
}
