/*
 * Lets the user drag a tool button onto a drawing view to create a figure there. setSource
 * registers a drag gesture recognizer on a button and setTarget makes a view a drop target, and
 * both route their events to this one listener. A recognized gesture stores the button in selected
 * and starts a move drag that carries the button's tooltip text. The drop reads that text back:
 * for "Transition" it adds a dangling transition, and otherwise it replays a mouse press on the
 * stored button's creation tool at the drop point. Because selected is shared state, a drop relies
 * on the gesture from this same listener having run first.
 */
package com.brirelio.adui;

import CH.ifa.draw.standard.CreationTool;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.standard.ToolButton;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JButton;

/**
 * Drag-n-drop Listener class.  Handles capturing drag and drop events and updating the 
 * map accordingly.
 *
 */

public class DNDListener implements DropTargetListener, DragSourceListener, DragGestureListener {
	/**
	 * Replaced on each setTarget call. It is constructed active, so the view accepts drops at
	 * once.
	 */
	public DropTarget dropTarget = null;
	public DragSource dragSource = null;
	/**
	 * The button the current drag started from. It is set only in dragGestureRecognized and read
	 * in drop to find the creation tool.
	 */
	public JButton selected;

	public DNDListener() {
		dragSource = DragSource.getDefaultDragSource();
	}

	public void setSource(BMToolButton button) {
		dragSource.createDefaultDragGestureRecognizer(button, 
			DnDConstants.ACTION_MOVE, this);
	}

	public void setTarget(StandardDrawingView view) {
		dropTarget = new DropTarget(view, DnDConstants.ACTION_MOVE, this, true);
	}

	public void dragEnter(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	public void drop(DropTargetDropEvent event) {
		Component comp = event.getDropTargetContext().getComponent();
		if (comp instanceof StandardDrawingView) {
			try {
				Transferable transferable = event.getTransferable();
				String kind = "Not Defined";

				if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					// The drop must be accepted before getTransferData is read; any other flavor
					// is rejected below.
					event.acceptDrop(DnDConstants.ACTION_MOVE);
					kind = (String)transferable.getTransferData(DataFlavor.stringFlavor);
					StandardDrawingView view = (StandardDrawingView)comp;
					StandardDrawing drawing = (StandardDrawing)view.drawing();
					// willChange before the edit, and invalidate, changed and checkDamage after
					// it, bracket the change so the damaged area of the view gets repainted.
					drawing.willChange();

					if (kind.equals("Transition"))
						TransitionList.addDanglingTransitionToDraw((int)event.getLocation().x, 
							(int)event.getLocation().y);
					else {
						// selected holds a ToolButton because dragGestureRecognized only stores
						// those. Its tool must be a CreationTool for this cast to hold.
						CreationTool tool = (CreationTool)((ToolButton)selected).tool();
						// A synthetic mouse event at the drop point, with a click count of 1, lets
						// the creation tool place its figure as if the user had pressed there.
						java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(view, 500, 0, 0, 
								(int)event.getLocation().x, (int)event.getLocation().y, 1, false);	
						tool.mouseDown(e, (int)event.getLocation().x, (int)event.getLocation().y);
					}

					drawing.invalidate();
					drawing.changed();
					view.checkDamage();
					event.getDropTargetContext().dropComplete(true);
				} 
				else
					event.rejectDrop();
			}
			catch (IOException exception) {
				exception.printStackTrace();
				System.err.println("Exception" + exception.getMessage());
				event.rejectDrop();
			}
			catch (UnsupportedFlavorException ufException ) {
				ufException.printStackTrace();
				System.err.println("Exception" + ufException.getMessage());
				event.rejectDrop();
			}
		}
	}

	public void dropActionChanged(DropTargetDragEvent event) {
	}

	public void dragGestureRecognized(DragGestureEvent event) {
		if (event.getComponent() instanceof ToolButton) {
			JButton temp = (JButton)event.getComponent();

			// A disabled button starts no drag and leaves selected unchanged.
			if (!temp.isEnabled())
				return;
			selected = (JButton)event.getComponent();
			String tooltip = selected.getToolTipText();
			Cursor cursor = DragSource.DefaultMoveDrop;
			Image image;

			// The tooltip picks the cursor and the drag image. Any text other than the three state
			// labels is treated as a transition.
			if (tooltip.equals("Simple State")) {
				cursor = BehaviorMapPanel.simpleStateCursor;
				image = BehaviorMapPanel.simpleStateImage;
			}
			else if (tooltip.equals("Concurrent Submap")) {
				cursor = BehaviorMapPanel.conSubmapCursor;
				image = BehaviorMapPanel.conSubmapImage;
			}
			else if (tooltip.equals("Non-Concurrent Submap")) {
				cursor = BehaviorMapPanel.submapCursor;
				image = BehaviorMapPanel.submapImage;
			}
			else { // Transition
				cursor = BehaviorMapPanel.transitionCursor;
				image = BehaviorMapPanel.transitionImage;
			}

			// The tooltip text is the payload that drop compares with "Transition".
			Transferable transferable = new StringSelection(tooltip);

			// Without drag-image support, the kind-specific cursor stands in for the image. With
			// it, the default move cursor is used and the image is drawn offset by (1, 1) from the
			// pointer.
			if (!DragSource.isDragImageSupported()) {
				dragSource.startDrag(event, cursor, transferable, this);
			}
			else { 
				Point point = new Point(1, 1);

				dragSource.startDrag(event, DragSource.DefaultMoveDrop, image, point, transferable, this);
			}
		}
	}

	public void dragDropEnd(DragSourceDropEvent event) {
		if (event.getDragSourceContext().getComponent() instanceof ToolButton)
			if (event.getDropSuccess()) {
			}
	}

	public void dragEnter(DragSourceDragEvent event) {
	}

	public void dragExit(DragSourceEvent event) {
	}

	public void dragOver(DragSourceDragEvent event) {
	}

	public void dropActionChanged(DragSourceDragEvent event) {
	}

}
