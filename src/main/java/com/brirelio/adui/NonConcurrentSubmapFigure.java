/*
 * Draws and edits a non-concurrent submap state in the behavior map editor as a composite figure:
 * an ellipse presentation with a nested, centred name text. initialize either opens the edit
 * dialog for an interactive add or sets up an empty-named placeholder, then builds the name
 * figure, the popup menu, the tree node and, for new submaps, a child drawing holding an entry
 * state. Renames flow through the anonymous TextFigure.setText, which validates the name and then
 * updates the tree, the transition list, the drawing registry and the model name. Much
 * coordination runs through static flags shared with BehaviorMapPanel and MapSelectionTool (add,
 * sizeChange, editOk, mapFigure). write stores the name and then the presentation figure, and read
 * consumes them in that order.
 */
package com.brirelio.adui;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.standard.BoxHandleKit;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class NonConcurrentSubmapFigure extends GraphicalCompositeFigure implements MapFigure{
	
	/**
	 * Holds the state name; the tree, transition and drawing lookups all key on it, and setText
	 * renames it only after those lookups are done.
	 */
	private JModellerClass myClass;
	private TextFigure myNonConcurrentSubmapNameFigure;
	/**
	 * Set only by read(); initialize checks it so that a figure loaded from storage gets no
	 * automatic entry state.
	 */
	private boolean readIn = false;
	static int[] x={1,1,20,20};
	static int[] y={1,20,20,1};
	boolean add = true;
	/**
	 * Cleared when initialize gives up; removeFromContainer cleans the tree and the drawing
	 * registry only while this is true.
	 */
	boolean remove = true;
	/**
	 * Wrapper around the name text, laid out by MapFigureLayouter; changePadding adjusts its
	 * insets and left offset.
	 */
	GraphicalCompositeFigure nameFigure = null;
	static final long serialVersionUID = 6098176631854387694L;
	
	/**
	 * The presentation must be a MapEllipseFigure, because initialize and read cast it to
	 * BasicMapFigure and MapEllipseFigure.
	 */
	public NonConcurrentSubmapFigure() {
		this(new MapEllipseFigure());
	}

	public NonConcurrentSubmapFigure(Figure newPresentationFigure){
		super(newPresentationFigure);
	}
	
	protected void initialize(){
		// Clears the "new" flag on the previously tracked figure unless a size change is under
		// way, then makes this presentation the tracked one.
		if(MapSelectionTool.mapFigure!=null&&BehaviorMapPanel.sizeChange == false)
			MapSelectionTool.mapFigure.setNewFlag(false);
		MapSelectionTool.mapFigure = (BasicMapFigure)getPresentationFigure();

		removeAll();
		// add true means an interactive creation. getClassNameFigure() is still null here, so a
		// confirmed edit creates the JModellerClass with the dialog's name.
		if(BehaviorMapPanel.add == true){
			this.setAttribute("description", "");
			String initialName = BehaviorMapPanel.getNewName("NonconcurrentSubmap"); 
			// On cancel or an invalid name, return before super.initialize and with remove false,
			// so nothing is registered or cleaned up.
			if(edit(initialName)==false){
				remove = false;
				return;
			}
		}
		else
			this.setModellerClass(new JModellerClass(""));
		this.setClassNameFigure(new TextFigure(){
			public void changed(){
				changePadding();
				super.changed();
			}
			
			// Validates before changing anything; every failure path sets sizeChange true and
			// editOk false and returns, leaving the text and the model untouched.
			public void setText(String newText){
				if (newText.length()==0)
					return;
				
				try{
					State currentState;
					// A null model name means the figure has no state yet, so checkName gets a
					// null current state.
					if(getModellerClass().getName() == null)
						currentState = null;
					else
						currentState = ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName());
					
				    if(BehaviorMapPanel.checkName(newText, currentState)==false){
				    	ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR")+"!",
							    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
						BehaviorMapPanel.sizeChange = true;
						MapSelectionTool.editOk = false;
						return;
				    }
				    
				    // A referenced state may keep its name but not change it; retyping the same
				    // name passes.
				    if(BehaviorMapPanel.checkReference(currentState, false)==false){
				    	if(newText.equals(getModellerClass().getName())==false){
				    		ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("STATE_RENAME_REFERENCED_ERROR"),
					    		    ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
				    		BehaviorMapPanel.sizeChange = true;
				    		MapSelectionTool.editOk = false;
				    		return;
				    	}
				    }
				}
				catch(Exception e){
						ADUI.showMessageDialog(null, 
								ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR")+": "+e.getMessage(),
							    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
						// Only runtime exceptions get a stack trace; the dialog already shows the
						// message.
						if(e instanceof java.lang.RuntimeException)
							e.printStackTrace();
						BehaviorMapPanel.sizeChange = true;
						MapSelectionTool.editOk = false;
						return;
				}
				// Ordering matters from here: the tree node, the transitions and the child drawing
				// are found by the old name, so getModellerClass().setName must run last.
				super.setText(newText);
				
				if(getModellerClass().getName()!=null){
					BehaviorMapPanel.tree.updateNode(getModellerClass().getName(), newText, 
							(String)NonConcurrentSubmapFigure.this.getAttribute("description"));//update tree
					BehaviorMapPanel.transitionList.updateTransitions(getModellerClass().getName(), newText);
				}
				
				if(BehaviorMapPanel.getDrawing(getModellerClass().getName())!=null)//update drawing
					BehaviorMapPanel.renameDrawing(getModellerClass().getName(), newText);
				
				getModellerClass().setName(newText);
				changePadding();
				NonConcurrentSubmapFigure.this.update();
				BehaviorMapPanel.sizeChange = true;
			}
			
			public void changePadding(){
				try{
				Rectangle r = getPresentationFigure().displayBox();
				if(nameFigure!=null){
					FontMetrics fm = ADUI.ADUIFrame.getFontMetrics(BehaviorMapPanel.defaultFont);
					int width = fm.stringWidth(getModellerClass().getName());  
					// Top inset is 5/12 of the ellipse width, e.g. a width of 78 gives 390/12 =
					// 32; the left offset centres the name, e.g. (78 - 40)/2 = 19 for a 40-pixel
					// name.
					int top = r.width*5/12;
					nameFigure.getLayouter().setInsets(new Insets(top,4,0,4));
					((MapFigureLayouter)nameFigure.getLayouter()).setLeft((r.width - width)/2);//center name
				}
			}catch(Exception e){}
			}
		});
		
		getClassNameFigure().setFont(BehaviorMapPanel.defaultFont);
		// Goes through the validating setText above, so the name is checked against the map.
		getClassNameFigure().setText(getModellerClass().getName());
		addNameFigure();
		((MapEllipseFigure)getPresentationFigure()).setText(getClassNameFigure());
		// The popup menu is stored as a figure attribute; read and readObject re-create it the
		// same way.
		setAttribute("POPUP_MENU", createPopupMenu());
		try{
		// The tree node and the entry state are created only on an interactive add, and the entry
		// state only if the figure was not read from storage.
		if(BehaviorMapPanel.add == true){
			DefaultMutableTreeNode node = BehaviorMapPanel.tree.addNode(getModellerClass().getName(),
					"NonConcurrentSubmap", (String)getAttribute("description"));
			if(!readIn)
				autoAddEntryState(node);
		}
		}catch(Exception e){
			remove = false;
		    return;
		}
		super.initialize();	
	}
	
	public void setDescription(String des){this.setAttribute("description", des);}

	/**
	 * Uses a fixed 78-pixel width and a top of 32, the same values changePadding derives for a
	 * 78-wide ellipse. For example, a 30-pixel name gets left offset (78 - 30)/2 = 24.
	 */
	public void addNameFigure(){
		
		nameFigure = new GraphicalCompositeFigure(new TextFigure());
		nameFigure.add(getClassNameFigure());
		nameFigure.setLayouter(new MapFigureLayouter(nameFigure));
		FontMetrics fm = ADUI.ADUIFrame.getFontMetrics(BehaviorMapPanel.defaultFont);
		int width = fm.stringWidth(getModellerClass().getName());  
		((MapFigureLayouter)nameFigure.getLayouter()).setLeft((78 - width)/2);//center name
		int height = 32;
		int top = height;
		nameFigure.getLayouter().setInsets(new Insets(top,4,2,2));
		// Keeps the figure returned by add rather than the local instance.
		nameFigure = (GraphicalCompositeFigure) add(nameFigure);
	}
	
	/**
	 * Builds a child drawing holding one entry state figure, named after the model's entry state
	 * and placed at (100,100). It adds that state's tree node under the given node and registers
	 * the drawing under this submap's name. add is switched off while the entry figure is built
	 * and its node added, then restored.
	 */
	public void autoAddEntryState(DefaultMutableTreeNode node){
		StandardDrawing drawing = new StandardDrawing();
		BehaviorMapPanel.add = false;
		EntryStateFigure entryFigure = new EntryStateFigure();
		EntryStateFigure newFigure = (EntryStateFigure)entryFigure.clone();
		
		// Requires the model to hold a NonConcurrentSubmap under this figure's name; the cast and
		// getEntryState depend on it.
		State parent = ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName());
		String stateName = ((NonConcurrentSubmap)parent).getEntryState().getName();
		newFigure.getClassNameFigure().setText(stateName);
		drawing.add(newFigure);	
		((BasicMapFigure)newFigure.getPresentationFigure()).setNewFlag(false);

		Point p = new Point(100,100);
		newFigure.displayBox(p, p);
		newFigure.invalidate();
		
		BehaviorMapPanel.tree.addNode(stateName,
				"EntryState",
				"",node);
		BehaviorMapPanel.add = true;
		BehaviorMapPanel.putDrawing(getModellerClass().getName(), drawing);
	}
	
	/**
	 * Shows a modal dialog with the view frozen, and unfreezes it on every exit path. Returns true
	 * only when the dialog is confirmed and either the name is unchanged or checkName accepts it;
	 * cancel also sets sizeChange true.
	 */
	public boolean edit(String initialName){
		BehaviorMapPanel.sizeChange = false;
		String description = (String)this.getAttribute("description");
		
		EditStateDialog dialog = new EditStateDialog(ADUI.ADUIFrame,
				ADUI.getResourceBundle().getString("ADD_NSTATE_TITLE"),
				initialName, description);
		
		dialog.pack();
		dialog.setLocationRelativeTo(ADUI.ADUIFrame);
		BehaviorMapPanel.getWindow().view().freezeView();
		dialog.setVisible(true);
		
		if(dialog.getName()!=null&&dialog.getCancel()==false){
			try{
			    State currentState;
			    
			    currentState = ADUI.app.getBehaviorMap().findStateByName(initialName);

			    
			    if(initialName.equals(dialog.getName())==false){
			    	if(BehaviorMapPanel.checkName(dialog.getName(), currentState)==false){
					
			    		ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR")+"!",
							    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
			    		dialog.dispose();
			    		BehaviorMapPanel.getWindow().view().unfreezeView();
			    		return false;
			    	}
			    }
			}catch(Exception e){
				
				ADUI.showMessageDialog(null, 
						ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR")+": "+e.getMessage(),
					    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
				if(e instanceof java.lang.RuntimeException)
					e.printStackTrace();
				dialog.dispose();
				BehaviorMapPanel.getWindow().view().unfreezeView();
				return false;
			}
			
			// Saves the description first, then routes the name through setText, which validates
			// again and propagates the rename; with no name figure yet it creates the model class
			// directly.
			this.setAttribute("description", dialog.getDescription());//save description
			if(this.getClassNameFigure()!= null)
				this.getClassNameFigure().setText(dialog.getName());
			else
				this.setModellerClass(new JModellerClass(dialog.getName()));
			
			dialog.dispose();
			BehaviorMapPanel.getWindow().view().unfreezeView();
		}
		else{
			dialog.dispose();
			BehaviorMapPanel.sizeChange = true;
			BehaviorMapPanel.getWindow().view().unfreezeView();
			return false;
		}	
		return true;	
	}
	
	public void removeFromContainer(FigureChangeListener c) {
		super.removeFromContainer(c);
		
		// Skipped for figures whose creation was abandoned, so an existing same-named node or
		// drawing is not removed.
		if(remove == true){
			BehaviorMapPanel.window.view().clearSelection();
			BehaviorMapPanel.tree.removeNode(this.getModellerClass().getName());
			BehaviorMapPanel.removeDrawing(getModellerClass().getName());
			((StandardDrawingView)BehaviorMapPanel.window.view()).repaint();
		}
	}
	
	/**
	 * Builds the Edit, Delete and Open actions, which all look up the state by the current model
	 * name.
	 */
	protected JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(new AbstractAction(ADUI.getResourceBundle().getString("BM_EDIT"))
				{

					public void actionPerformed(ActionEvent e) {
						edit(getModellerClass().getName());
					}
				});
		
		menu.add(new AbstractAction(ADUI.getResourceBundle().getString("BM_DELETE"))
		{
			public void actionPerformed(ActionEvent e) {			    


				Object[] options = {ADUI.getResourceBundle().getString("YES_BUTTON"),ADUI.getResourceBundle().getString("NO_BUTTON")};
				
				int n = JOptionPane.showOptionDialog(ADUI.ADUIFrame,
						ADUI.getResourceBundle().getString("DELETE_STATE_WARNING"),
						ADUI.getResourceBundle().getString("DELETE_STATE_WARNING_TITLE"),
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.WARNING_MESSAGE,
						null,
						options,
						options[1]);

				
				// Only index 0, the Yes button, goes on with the delete.
				if(n!=0)
					return;
				
				// A referenced state cannot be deleted; the error lists every reference instead. A
				// transition from A to B numbered 3 shows as "A-->B(3)", with "Null" for a missing
				// endpoint and ", " between entries except after the last.
				if(ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName()).isReferenced(true)){
				    ADCObject[] referenceList = ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName()).getReferences(true);
				    
				    String message = "";
				    for(int i=0;i<referenceList.length;i++){
				    	if(referenceList[i] instanceof Transition){
				    		State toState = ((Transition)referenceList[i]).getToState();
				    		State fromState = ((Transition)referenceList[i]).getFromState();
			    		    String toStateString = "Null";
			    		    String fromStateString = "Null";
			    		    if(toState!=null)
			    		    	toStateString = toState.getName();
			    		    if(fromState!=null)
			    		    	fromStateString = fromState.getName();
				    		int transitionNumber = ADUI.MapPanel.findTransitionNumber(((ADCNamedObject)referenceList[i]).getName());

				    		message = message+fromStateString+"-->"+toStateString+"("
				    		  +transitionNumber+")";
				    		
				    		if(i<referenceList.length-1)
				    			message = message + ", ";
				    	}
				    	else if(referenceList[i] instanceof ADCNamedObject){
				    		message = message+((ADCNamedObject)referenceList[i]).getName();
				    		if(i<referenceList.length-1)
				    			message = message + ", ";
				    	}
				    		
				    }
				    
				    ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR")+message,
						    ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
				    return;
				}
				// Removal goes through the listener, which ends in removeFromContainer and its
				// cleanup.
				FigureChangeEvent ev = new FigureChangeEvent(
						NonConcurrentSubmapFigure.this,
						displayBox());
						listener().figureRequestRemove(ev);
				}
				});
		
		menu.add(new AbstractAction(ADUI.getResourceBundle().getString("BM_OPEN"))
		{
			public void actionPerformed(ActionEvent e) {
				DefaultMutableTreeNode tnode;
	    		// Searches only the children of the tree's current node for a node whose name
	    		// matches this state.
	    		Enumeration enu = BehaviorMapPanel.tree.current.children();
	    		while(enu.hasMoreElements()){
	    			tnode = (DefaultMutableTreeNode)enu.nextElement();
	    			BehaviorMapTreeNode bnode = (BehaviorMapTreeNode)tnode.getUserObject();
	    			if(bnode.getName().equals(getModellerClass().getName())){
	    				TreePath tp = new TreePath(tnode.getPath());
	    				// Clearing first makes selecting an already-selected path still count as a
	    				// selection change.
	    				BehaviorMapPanel.tree.setSelectionPath(null);
	    				BehaviorMapPanel.tree.setSelectionPath(tp);
	    				return;
	    			}
	    		}
			}
				});
		
		menu.setLightWeightPopupEnabled(true);
		return menu;
	}
	
	protected void setClassNameFigure(TextFigure newClassNameFigure) {
		myNonConcurrentSubmapNameFigure = newClassNameFigure;
	}
	
	public TextFigure getClassNameFigure() {
		return myNonConcurrentSubmapNameFigure;
	}

	protected void setModellerClass(JModellerClass newClass){ 
		myClass = newClass; 
	}
	
	public JModellerClass getModellerClass(){ return myClass; }
	
	/**
	 * Answers a child's removal request by asking the listener to remove the whole submap figure,
	 * then repaints.
	 */
	public void figureRequestRemove(FigureChangeEvent e) {
		e.getFigure();
	
		FigureChangeEvent ev = new FigureChangeEvent(
				this,
				displayBox());
		listener().figureRequestRemove(ev);
		((StandardDrawingView)BehaviorMapPanel.window.view()).repaint();
	}
	
	public Vector handles() {
		Vector handles = new Vector();
		BoxHandleKit.addHandles(this, handles);
		return handles;
	}
	
	/**
	 * Empty means there are no child figures, regardless of the presentation.
	 */
	public boolean isEmpty(){
        return (figureCount() == 0);
    }
    
	public void read(StorableInput dr) throws IOException {
		
	    // Set before anything else, ahead of the name text and presentation figure read below.
	    readIn = true;
		
		// Reads the name, then the presentation figure, in the order write stores them.
		this.getClassNameFigure().setText(dr.readString());
		this.setPresentationFigure((Figure) dr.readStorable());
		((BasicMapFigure)getPresentationFigure()).setNewFlag(false);
		((MapEllipseFigure)getPresentationFigure()).setText(getClassNameFigure());
		this.removeAll();
		addNameFigure();
		getClassNameFigure().setFont(BehaviorMapPanel.defaultFont);
		this.setAttribute("POPUP_MENU", this.createPopupMenu());
		// The box is saved before update() and restored after it, so the relayout cannot change
		// the stored size.
		Rectangle rec = getPresentationFigure().displayBox();
		update();
		getPresentationFigure().displayBox(rec);
		// The description comes from the model; a stored name with no matching state is recorded
		// in mismatches.
		State currentState = ADUI.app.getBehaviorMap().findStateByName(getClassNameFigure().getText());
		if(currentState!=null)
			this.setAttribute("description", currentState.getDescription());
		else
			BehaviorMapPanel.mismatches.addElement(getClassNameFigure().getText());
	}
	
	public void write(StorableOutput dw) {
		
		dw.writeString(getModellerClass().getName());
		dw.writeStorable(getPresentationFigure());
	}

	/**
	 * After default deserialization, the popup menu attribute is rebuilt the same way read() does
	 * it.
	 */
	private void readObject(ObjectInputStream s)
	throws ClassNotFoundException, IOException
	{
		s.defaultReadObject();

		this.setAttribute("POPUP_MENU", this.createPopupMenu());
	}
}
