/*
 * Selection tool for the behaviour map drawing that also runs in-place label editing and keeps the
 * panel's tree and transition list in step with the canvas. A double click on a text figure hands
 * the event to an embedded text tool, whose begin and end hooks toggle the tree's edit button and
 * record the map figure being edited. Mouse down mirrors a single selected map figure or
 * transition into the tree or list and saves a transition's endpoints. Mouse up uses those saved
 * points to undo a transition dropped onto its own attached figure, and resets the display boxes
 * of map figures.
 */
package com.brirelio.adui;

import CH.ifa.draw.contrib.CustomSelectionTool;
import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.contrib.PopupMenuFigureSelection;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.figures.TextTool;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.AbstractFigure;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.standard.TextHolder;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class MapSelectionTool extends CustomSelectionTool {

	/**
	 * Text tool used for label editing; set once by the constructor and read through getTextTool.
	 */
	private  TextTool myTextTool;
	static BasicMapFigure mapFigure;
	/**
	 * Endpoints of the transition last selected in mouseDown, static and so shared by all
	 * instances; mouseUp restores them when it rejects a looping drop.
	 */
	static Point endPoint =null;
	static Point startPoint =null;
	/**
	 * When endEdit finds isEdited set and editOk false, it restarts the edit on the same holder
	 * instead of finishing.
	 */
	static boolean isEdited=false;
	static boolean editOk=true;
	JPanel BMPanel;
	/**
	 * Set when a label edit begins and cleared by the next click, which then refreshes
	 * editedFigure.
	 */
	boolean edited=false;
	MapFigure editedFigure;



	public MapSelectionTool(DrawingView view,JPanel panel){
		super(view.editor());
		this.BMPanel=panel;



		setTextTool(new TextTool(view.editor(),new TextFigure()){
			protected void beginEdit(TextHolder figure){
				super.beginEdit(figure);
				isEdited=true;
				editOk=true;
				((BehaviorMapPanel)BMPanel).buttonEnabled("tree","edit",false);
				edited=true;
				// The figure under the text's centre is looked up; if the topmost hit is a
				// transition, the search repeats without it, so editedFigure gets the map figure
				// beneath.
				Point p=((AbstractFigure)figure).center();
				Figure f=BehaviorMapPanel.getWindow().view().drawing().findFigure(p.x,p.y);
				if(f instanceof TransitionConnection){
					f=BehaviorMapPanel.getWindow().view().drawing().findFigureWithout(p.x,p.y,f);
				}
				editedFigure=(MapFigure) f;

			}

			protected void endEdit(){
				// The target is taken before super.endEdit so it can be handed back to beginEdit
				// if the edit must restart.
				TextHolder holder=getTypingTarget();
				super.endEdit();
				if(isEdited&&!editOk){
					beginEdit(holder);
				}
				else{
					((BehaviorMapPanel)BMPanel).buttonEnabled("tree","edit",true);
					isEdited=false;
					editOk=true;
				}
			}
		});

	}


	/**
	 * Only a TextFigure found inside the drawing starts editing; the text tool is activated first
	 * so it receives this mouse down.
	 */
	protected void handleMouseDoubleClick(MouseEvent e,int x,int y){

		Figure target=drawing().findFigureInside(e.getX(),e.getY());
		if(target!=null &&target instanceof TextFigure){
			BehaviorMapPanel.sizeChange=false;
			getTextTool().activate();
			getTextTool().mouseDown(e,x,y);
		}
	}

	protected void handleMouseClick(MouseEvent e,int x,int y){

		// Any click first ends an active text edit through deactivate.
		deactivate();
		

	

	 if(e.isMetaDown()){
	 	System.out.println("Meta");
	 }
	  // After an edit, the figure's box is set to its own corners, e.g. box (10,20,100,50) gives
	  // (10,20) and (110,70); concurrent submaps are left unchanged.
	  if(edited){
		editedFigure.willChange();
		Rectangle r=editedFigure.displayBox();
		Point p1 = new Point(r.x,r.y);
		Point p2=new Point(r.x+r.width,r.y+r.height);
		if (! (editedFigure instanceof ConcurrentSubmapFigure)){
		((GraphicalCompositeFigure)editedFigure).displayBox(p1,p2);
		}
		((StandardDrawingView)BehaviorMapPanel.window.view()).repaint();
		edited=false;
	}


}

	/**
	 * Besides the superclass work, an active text tool is deactivated, which ends any edit in
	 * progress.
	 */
	public void deactivate(){
		super.deactivate();
		if(getTextTool().isActivated()){
			getTextTool().deactivate();
		}
	}

	protected void setTextTool(TextTool newTextTool){
		myTextTool = newTextTool;
	}

	protected TextTool getTextTool(){
		return myTextTool;
	}
	
	/**
	 * The superclass updates the selection first; only a selection of exactly one figure is then
	 * mirrored in the tree or list.
	 */
	public void mouseDown(MouseEvent e,int x,int y){
		deactivate();
		super.mouseDown(e,x,y);
	    Vector count=BehaviorMapPanel.window.view().selection();

	    if (count.size()==1){
		  Figure selection=(Figure)count.get(0);
		  if(selection instanceof MapFigure){
			String mapName=((MapFigure)selection).getModellerClass().getName();
			DefaultMutableTreeNode highlight=BehaviorMapPanel.tree.current;
			// Breadth-first search below the tree's current node; the first node named like the
			// figure's class wins. The tree's own listener is removed around setSelectionPath so
			// this programmatic selection does not trigger it.
			Enumeration alldescendents= highlight.breadthFirstEnumeration();
			while(alldescendents.hasMoreElements()){
				DefaultMutableTreeNode h= (DefaultMutableTreeNode) alldescendents.nextElement();
				BehaviorMapTreeNode bh= (BehaviorMapTreeNode) h.getUserObject();
				if (bh.getName().equals(mapName)){
					BehaviorMapPanel.tree.removeTreeSelectionListener(BehaviorMapPanel.tree);
					TreePath path= new TreePath(h.getPath());
					BehaviorMapPanel.tree.setSelectionPath(path);
					BehaviorMapPanel.tree.addTreeSelectionListener(BehaviorMapPanel.tree);
					BehaviorMapPanel.transitionList.clearSelection();
					BehaviorMapPanel.tree.enableButtons(h);
					break;
				}
			}
		}
		 else if (selection instanceof TransitionConnection){
			String tName=((TransitionConnection)selection).getName();
			int tNumber=((TransitionConnection)selection).getNumber();
			// List entries read "name(number)", e.g. name go and number 3 give go(3).
			tName=tName+"("+tNumber+")";
			BehaviorMapPanel.transitionList.setSelectedValue(tName,true);
			BehaviorMapPanel.tree.clearSelection();
			BehaviorMapPanel.window.view().addToSelection(selection);
			// Saved so mouseUp can put the transition back if the drop is rejected.
			startPoint= ((TransitionConnection)selection).startPoint();
			endPoint=((TransitionConnection)selection).endPoint();
		}
	 }
}

	/**
	 * Relies on the static mapFigure being set before any drag. The superclass drag runs only when
	 * exactly one figure is selected.
	 */
	public void mouseDrag(MouseEvent e,int x,int y){
	    ((BehaviorMapPanel)BMPanel).setMove(true);
	    mapFigure.setNewFlag(false);
	  	deactivate();
		Vector count=BehaviorMapPanel.window.view().selection();

		if(count.size()==1){
		    Figure drawingFigure=(Figure)count.get(0);
			if(drawingFigure instanceof TransitionConnection){
			   super.mouseDrag(e,x,y);
			}
		    else {
			   super.mouseDrag(e,x,y);
			}
	}
}
	/**
	 * A selected transition with only one end attached, released inside that attached figure's
	 * box, would form a loop: a warning is shown, the tool finishes, the saved endpoints are
	 * restored and super.mouseUp is skipped.
	 */
	public void mouseUp(MouseEvent e,int x,int y){
		 Vector count=BehaviorMapPanel.window.view().selection();


			if(count.size()==1){
		  Figure drawingFigure=(Figure)count.get(0);
			  if(drawingFigure instanceof TransitionConnection){
			    if( (((TransitionConnection)drawingFigure).startFigure())!=null&&(((TransitionConnection)drawingFigure).endFigure())==null){
					if (((TransitionConnection)drawingFigure).startFigure().displayBox().contains(x,y)){
					ADUI.showMessageDialog(ADUI.ADUIFrame,
							ADUI.getResourceBundle().getString("BM_NO_LOOP_WARNING"),
							ADUI.getResourceBundle().getString("BM_NO_LOOP_WARNING_TITLE"),
							JOptionPane.WARNING_MESSAGE);

						BehaviorMapPanel.getWindow().toolDone();
					if(startPoint!=null){((TransitionConnection)drawingFigure).startPoint(startPoint.x,startPoint.y);}
					if (endPoint!=null){((TransitionConnection)drawingFigure).endPoint(endPoint.x,endPoint.y);}
					((StandardDrawingView)BehaviorMapPanel.getWindow().view()).repaint();
					return;
					}
		   }
		    else if((((TransitionConnection)drawingFigure).startFigure())==null&&(((TransitionConnection)drawingFigure).endFigure())!=null){
				if (((TransitionConnection)drawingFigure).endFigure().displayBox().contains(x,y)){
				ADUI.showMessageDialog(ADUI.ADUIFrame,
						  ADUI.getResourceBundle().getString("BM_NO_LOOP_WARNING"),
						  ADUI.getResourceBundle().getString("BM_NO_LOOP_WARNING_TITLE"),
						  JOptionPane.WARNING_MESSAGE);
					BehaviorMapPanel.getWindow().toolDone();
					if(startPoint!=null){((TransitionConnection)drawingFigure).startPoint(startPoint.x,startPoint.y);}
					if (endPoint!=null){((TransitionConnection)drawingFigure).endPoint(endPoint.x,endPoint.y);}
					((StandardDrawingView)BehaviorMapPanel.getWindow().view()).repaint();
					return;
								}
							}
				}
			  else if(drawingFigure instanceof MapFigure){
              drawingFigure.willChange();
               if(drawingFigure instanceof ConcurrentSubmapFigure){
                    // Concurrent submaps shrink by cos(p/3), about 0.5: width 200 and height 120
                    // become 100 and 60.
                    double p=3.14159;
                    Rectangle r=drawingFigure.displayBox();
					Point p1 = new Point(r.x,r.y);
                    Point p2=new Point(r.x+(int)Math.round(r.width*Math.cos(p/3)),r.y+(int)Math.round(r.height*Math.cos(p/3)));
                    ((GraphicalCompositeFigure)drawingFigure).displayBox(p1,p2);
               }
               else {
                   // Other map figures get their current box back, so their size is unchanged.
                   Rectangle r=drawingFigure.displayBox();
					Point p1 = new Point(r.x,r.y);
                    Point p2=new Point(r.x+r.width,r.y+r.height);
                    ((GraphicalCompositeFigure)drawingFigure).displayBox(p1,p2);
               }
               drawingFigure.changed();
              ((StandardDrawingView)BehaviorMapPanel.window.view()).repaint();
             }
           }
		 else if(count.size()>1){
		  // Several selected figures get the same treatment; figures that are not map figures only
		  // get willChange and changed.
		  for(int i=0;i<count.size();i++){
		    Figure drawingFigure=(Figure)count.get(i);
            drawingFigure.willChange();
            if(drawingFigure instanceof MapFigure){
                if(drawingFigure instanceof ConcurrentSubmapFigure){
                    double p=3.14159;
                    Rectangle r=drawingFigure.displayBox();
					Point p1 = new Point(r.x,r.y);
                    Point p2=new Point(r.x+(int)Math.round(r.width*Math.cos(p/3)),r.y+(int)Math.round(r.height*Math.cos(p/3)));
                    ((GraphicalCompositeFigure)drawingFigure).displayBox(p1,p2);
                }
                else {
                    Rectangle r=drawingFigure.displayBox();
					Point p1 = new Point(r.x,r.y);
                    Point p2=new Point(r.x+r.width,r.y+r.height);
                    ((GraphicalCompositeFigure)drawingFigure).displayBox(p1,p2);
                }
            }
		  drawingFigure.changed();
		 }
		  ((StandardDrawingView)BehaviorMapPanel.window.view()).repaint();
		  }
		  // Reached unless a looping transition drop returned early.
		  super.mouseUp(e,x,y);
		}

	/**
	 * Transitions and empty canvas get this tool's menus; other figures use the superclass
	 * handling.
	 */
	protected void handlePopupMenu(MouseEvent e,int x,int y){

		Figure target=drawing().findFigure(e.getX(),e.getY());
		if(target!=null){
			if(target instanceof TransitionConnection){
				showPopupMenu(target,e.getX(),e.getY(),e.getComponent());
			}
			else{
				super.handlePopupMenu(e,x,y);
			}

		}
		else{
			showPopupMenu(null,e.getX(),e.getY(),e.getComponent());
		}
	}


	/**
	 * A null figure means a click on empty canvas and gets the panel's main menu; transitions get
	 * a menu built for that transition.
	 */
	protected void showPopupMenu(Figure figure,int x,int y,Component comp){

		if(figure==null){
			JPopupMenu menu=BehaviorMapPanel.createMainPopupMenu();
			Point location=new Point(x,y);
			adjustOffsets(comp.getParent(),location);
			menu.setLocation(location);
			menu.setInvoker(comp);
			menu.setVisible(true);
		}
		else if (figure instanceof TransitionConnection){
			JPopupMenu menu = BehaviorMapPanel.createPopupMenu((TransitionConnection)figure);
			if(menu instanceof PopupMenuFigureSelection) {
				((PopupMenuFigureSelection)menu).setSelectedFigure(figure);
			}
			//adjust the location of the menu with respect to where
			  //this component is located
			  //Add all of the screen offsets for the parents.
			  Point location = new Point(x,y);
			  adjustOffsets(comp.getParent(),location);
			  //set up the menu
			  menu.setLocation(location);
			  menu.setInvoker(comp);
			  menu.setVisible(true);
		}
		else{
			super.showPopupMenu(figure,x,y,comp);
		}

	}

	/**
	 * Adds the location of comp and of each ancestor to where; parents at (5,10) and (20,30) turn
	 * (100,100) into (125,140).
	 */
	private void adjustOffsets(Component comp,Point where){

		if(comp!=null){
			Point location=comp.getLocation();
			where.translate(location.x,location.y);
			adjustOffsets(comp.getParent(),where);
		}
	}
}
