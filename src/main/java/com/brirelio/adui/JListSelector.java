/*
 * Builds a two-list picker panel: a left list, a right list and two arrow buttons between them,
 * with the panel itself listening to both buttons. By default the right arrow copies the selected
 * left items to the end of the right list, and the left arrow deletes the selected right items.
 * After setHandleMove(true) the buttons call the subclass's handleLeft and handleRight instead.
 * Both constructors create the titles and lists first and then call init, which builds the buttons
 * and the layout. The built-in moves and the protected reordering helpers change a list only when
 * its model is a DefaultListModel.
 */
package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.UIManager;

/**
 * Subclasses must supply handleLeft and handleRight even if they never switch off the built-in
 * moves, as the demo in main does with empty bodies.
 */
public abstract class JListSelector extends JPanel implements ActionListener{
	    JLabel				rightTitle;
	    JLabel				leftTitle;
	    JList				rightList;
	    JList				leftList;
	    JButton				rightButton;
	    JButton				leftButton;
	    /**
	     * These stay null when the image resources cannot be loaded in init.
	     */
	    private ImageIcon	rightIcon;
	    private ImageIcon 	leftIcon;
	    /**
	     * Only the no-argument constructor fills these two models; the other constructor and the
	     * setters install models directly on the lists, so these fields can differ from what the
	     * lists show.
	     */
	    private DefaultListModel	rightListModel;
	    private DefaultListModel	leftListModel;
    /**
     * When false, button clicks call handleLeft and handleRight. setHandleMove stores the negation
     * of its argument here.
     */
    private boolean move=true;
	public abstract void handleLeft();
	public abstract void handleRight();
	/**
	 * Fills each side with ten sample strings, "Left 0" to "Left 9" and "Right 0" to "Right 9",
	 * held in DefaultListModel instances so both built-in moves work; unlike the other constructor
	 * it sets no preferred size on the panel.
	 */
	public JListSelector()
	{
	        leftTitle = new JLabel("Left JList");
	        rightTitle = new JLabel("Right JList");
	        leftListModel = new DefaultListModel();

	        for(int i=0 ; i< 10; i++) {
	        	leftListModel.addElement("Left " + i);
	        }
	        
	        rightListModel = new DefaultListModel ();
	        for( int i=0 ; i<10 ; i++ ) { rightListModel.addElement("Right "+i); }

	        leftList = new JList();
	        leftList.setModel (leftListModel);
	        rightList = new JList();
	        rightList.setModel (rightListModel);
	        // init must run after the titles and lists exist, because it places them into the
	        // layout.
	        init();
	}
	/**
	 * The given models are used as they are; if either is not a DefaultListModel, the built-in
	 * moves and the reordering helpers leave that list untouched.
	 */
	public JListSelector(String lTitle,String rTitle,ListModel lListModel,ListModel rListModel)
	{
	        setPreferredSize(new Dimension(500,250));
			leftTitle=new JLabel(lTitle);
			rightTitle=new JLabel(rTitle);
			leftList=new JList();
			leftList.setModel(lListModel);
			rightList=new JList();
			rightList.setModel(rListModel);
			init();
	}
	private void init()
	{
	   // Initialize buttons
	   try{
			// Resources are resolved relative to this class's package; if loading throws, the
			// message is printed and construction goes on, and an icon left unassigned is null,
			// giving a button with no image.
			rightIcon=new ImageIcon(getClass().getResource("Images/rightIcon.gif"));
			leftIcon=new ImageIcon(getClass().getResource("Images/leftIcon.gif"));
	   } catch (Exception e) { System.out.println("Have problem to load icon images:"+e.getMessage()); }
		leftButton = new JButton(leftIcon);
		// actionPerformed compares against the names "Left" and "Right" to choose the action, so
		// they must stay in step with it.
		leftButton.setName("Left");
		leftButton.addActionListener(this);
		leftButton.setPreferredSize(new Dimension(30,30));
		rightButton = new JButton(rightIcon);
		rightButton.setName("Right");
		rightButton.addActionListener(this);
		rightButton.setPreferredSize(new Dimension(30,30));

		// Initialize panel
		setLayout(new BorderLayout());
		// Initialized left list's panel
		JPanel leftPanel=new JPanel(new BorderLayout());
		// With widths of 270, 60 and 270 for West, Center and East, the preferred content width
		// comes to 600.
		leftPanel.setPreferredSize(new Dimension(270,200));
		leftPanel.add("North",leftTitle);
		leftPanel.add("Center",new JScrollPane(leftList));
		add("West",leftPanel);
		// Initialized right list's panel
		JPanel rightPanel=new JPanel(new BorderLayout());
		rightPanel.setPreferredSize(new Dimension(270,200));
		rightPanel.add("North",rightTitle);
		rightPanel.add("Center",new JScrollPane(rightList));
		add("East",rightPanel);
		// Initialized JListSelector's middle panel , contain two buttons
		JPanel middlePanel=new JPanel(new GridBagLayout());
		middlePanel.setPreferredSize(new Dimension(60,200));
		GridBagConstraints constraints = new GridBagConstraints();
	    constraints.gridx=0;
	    constraints.gridy=0;
	    // The left button sits in row 0, anchored to the bottom of its cell, and the right button
	    // sits in row 1, anchored to the top, so the pair meets near the vertical middle of the
	    // column.
	    constraints.anchor=GridBagConstraints.SOUTH;
	    middlePanel.add(leftButton,constraints);
	    constraints.gridx=0;
	    constraints.gridy=1;
	    constraints.anchor=GridBagConstraints.NORTH;
	    middlePanel.add(rightButton,constraints);
	    add("Center",middlePanel);
	}
	public void setLeftTitle(String title)
	{ leftTitle.setText(title); }

	public void setRightTitle(String title)
	{ rightTitle.setText(title); }

	public void setLeftListModel(DefaultListModel listModel)
	{ leftList.setModel(listModel); }

	/**
	 * Copies the vector's elements in order into a new DefaultListModel, so later changes to the
	 * vector do not show in the list, while the built-in moves still work on it; the
	 * DefaultListModel overload instead shares the given model.
	 */
	public void setLeftListModel(Vector listModel)
	{
		DefaultListModel lListModel=new DefaultListModel();
		for(int i=0;i<listModel.size();i++)
		        lListModel.addElement(listModel.elementAt(i));
		leftList.setModel(lListModel);
	}

	/**
	 * Same copying as the Vector overload, reading the elements with get.
	 */
	public void setLeftListModel(ArrayList listModel)
	{
		DefaultListModel lListModel=new DefaultListModel();
		for(int i=0;i<listModel.size();i++)
		        lListModel.addElement(listModel.get(i));
		leftList.setModel(lListModel);
	}


	/**
	 * Builds a fresh DefaultListModel from the vector, as the left-side Vector setter does.
	 */
	public void setRightListModel(Vector listModel)
	{
		DefaultListModel rListModel=new DefaultListModel();
		for (int i=0;i<listModel.size();i++)
		    rListModel.addElement(listModel.elementAt(i));
		rightList.setModel(rListModel);
	}

	public void setRightListModel(ArrayList listModel)
	{
		DefaultListModel rListModel=new DefaultListModel();
		for (int i=0;i<listModel.size();i++)
		        rListModel.addElement(listModel.get(i));
		rightList.setModel(rListModel);
	}

	public void setRightListModel(DefaultListModel listModel)
	{ rightList.setModel(listModel); }


	/**
	 * Sets the preferred size on the JList itself, not on its enclosing scroll pane.
	 */
	public void setLeftListSize(Dimension size)
	{ leftList.setPreferredSize(size); }

	public void setRightListSize(Dimension size)
	{ rightList.setPreferredSize(size); }

	/**
	 * Returns the model installed on the list, which after the Vector or ArrayList setters is the
	 * copy built there, not the caller's collection.
	 */
	public ListModel getLeftListModel()
	{ return leftList.getModel(); }

	public ListModel getRightListModel()
	{ return rightList.getModel(); }

	// Copies the selected items of the left list to the right list
	public void moveRight()
	{
		// Acts only when both the left and the right models are DefaultListModel instances. Items
		// are copied and the left list keeps them.
		if (leftList.isSelectionEmpty()==false) {
			// First, get the selected indices number and put them into a integer list
						
			int[] indices=leftList.getSelectedIndices();
			ListModel rListModel=rightList.getModel();
			ListModel lListModel=leftList.getModel();
			if (lListModel instanceof DefaultListModel && rListModel instanceof DefaultListModel) {
					// Walking from the last index to the first appends the items in reverse order:
					// with rows 1 and 3 selected, row 3 is added before row 1.
					for(int i=indices.length-1;i>=0;i--) {
							Object o=((DefaultListModel)lListModel).get(indices[i]);
							((DefaultListModel)rListModel).addElement(o);
					}
					// The selection is cleared only when the copy happened; with a
					// non-DefaultListModel on either side it stays as it was.
					leftList.clearSelection();				
					}
		} 
	}

	// Removes the selected items from the right list
	public void moveLeft()
	{
	    if (rightList.isSelectionEmpty()==false)
		{
			int[] indices=rightList.getSelectedIndices();
			ListModel rListModel=rightList.getModel();
			ListModel lListModel=leftList.getModel();
			if (rListModel instanceof DefaultListModel) {
						// Removing from the highest index down keeps the remaining indices valid:
						// with rows 1 and 3 selected, row 3 goes first, whereas removing row 1
						// first would shift the old row 3 to index 2 and delete the wrong item.
						for(int i=indices.length-1;i>=0;i--)
							{
							((DefaultListModel)rListModel).remove(indices[i]);
							}
				}
		}
	}

/**
 * Overrides the panel's setEnabled to pass the flag on to both titles, both lists and both
 * buttons.
 */
public	 void setEnabled(boolean enabled)
  {
	  rightTitle.setEnabled(enabled);
	  leftTitle.setEnabled(enabled);
	  rightList.setEnabled(enabled);
	  leftList.setEnabled(enabled);
	  rightButton.setEnabled(enabled);
	  leftButton.setEnabled(enabled);
  }

 /**
  * Swaps the single selected left item with the one above it and moves the selection along, e.g. a
  * selection at 2 swaps rows 1 and 2 and then selects row 1. More than one selected item raises
  * IllegalStateException; with nothing selected getSelectedIndex gives -1, so nothing happens, the
  * same as at row 0.
  */
 protected void moveUpInLeftList() throws NullPointerException,IllegalStateException
 {
	 int[] indices=leftList.getSelectedIndices();
	 if (indices==null)
		throw new NullPointerException("No Selection in Left List");
	 if (indices.length>1)
		throw new IllegalStateException("Multiple Selection in Left List");
	 int index=leftList.getSelectedIndex();

	  if (index>0) // index can't be 0
	  {
	    ListModel lListModel=leftList.getModel();
		if (lListModel instanceof DefaultListModel) {
	    	Object o1=((DefaultListModel)lListModel).getElementAt(index);
			Object o2=((DefaultListModel)lListModel).getElementAt(index-1);
			((DefaultListModel)lListModel).setElementAt(o1,index-1);
			((DefaultListModel)lListModel).setElementAt(o2,index);
			leftList.setSelectedIndex(index-1);
	    }
	  }
 }

 /**
  * Mirrors moveUpInLeftList downward: in a five-item list, selection 3 swaps rows 3 and 4 and
  * selects 4, while selection 4 (the last row) or -1 (none) leaves the list alone.
  */
 protected void moveDownInLeftList() throws NullPointerException,IllegalStateException
 {
	 int[] indices=leftList.getSelectedIndices();
	 if (indices==null)
		throw new NullPointerException("No Selection in Left List");
	 if (indices.length>1)
		throw new IllegalStateException("Multiple Selection in Left List");
	 int index=leftList.getSelectedIndex();

	  ListModel lListModel=leftList.getModel();
  	  int size=lListModel.getSize();
	  if (index>=0 && index<size-1)   // index can't be the max
	  {
		if (lListModel instanceof DefaultListModel) {
	    	Object o1=((DefaultListModel)lListModel).getElementAt(index);
			Object o2=((DefaultListModel)lListModel).getElementAt(index+1);
			((DefaultListModel)lListModel).setElementAt(o1,index+1);
			((DefaultListModel)lListModel).setElementAt(o2,index);
			leftList.setSelectedIndex(index+1);
	    }
	 }

 }
  /**
   * The same single-selection swap as moveUpInLeftList, applied to the right list and its model.
   */
  protected void moveUpInRightList() throws NullPointerException,IllegalStateException
 {
	 int[] indices=rightList.getSelectedIndices();
	 if (indices==null)
		throw new NullPointerException("No Selection in Right List");
	 if (indices.length>1)
		throw new IllegalStateException("Multiple Selection in Right List");
	 int index=rightList.getSelectedIndex();

	  if (index>0) // index can't be 0
	  {
	    ListModel rListModel=rightList.getModel();
		if (rListModel instanceof DefaultListModel) {
	    	Object o1=((DefaultListModel)rListModel).getElementAt(index);
			Object o2=((DefaultListModel)rListModel).getElementAt(index-1);
			((DefaultListModel)rListModel).setElementAt(o1,index-1);
			((DefaultListModel)rListModel).setElementAt(o2,index);
			rightList.setSelectedIndex(index-1);
	    }
	  }
 }

 /**
  * The same as moveDownInLeftList, applied to the right list; the last row and an empty selection
  * are left alone.
  */
 protected void moveDownInRightList() throws NullPointerException,IllegalStateException
 {
	 int[] indices=rightList.getSelectedIndices();
	 if (indices==null)
		throw new NullPointerException("No Selection in Right List");
	 if (indices.length>1)
		throw new IllegalStateException("Multiple Selection in Right List");
	 int index=rightList.getSelectedIndex();

	  ListModel rListModel=rightList.getModel();
  	  int size=rListModel.getSize();
	  if (index>=0 && index<size-1)   // index can't be the max
	  {
		if (rListModel instanceof DefaultListModel) {
	    	Object o1=((DefaultListModel)rListModel).getElementAt(index);
			Object o2=((DefaultListModel)rListModel).getElementAt(index+1);
			((DefaultListModel)rListModel).setElementAt(o1,index+1);
			((DefaultListModel)rListModel).setElementAt(o2,index);
			rightList.setSelectedIndex(index+1);
	    }
	 }

 }

/**
 * Final, so subclasses cannot change the dispatch. When the subclass handles moves, handleLeft and
 * handleRight are called instead of the built-in moves.
 */
public final void actionPerformed(ActionEvent e)
{
    // In move mode the left button deletes from the right list and the right button copies from
    // left to right. The cast to JButton holds because init registers this listener only on the
    // two buttons; an unknown name prints a message in move mode and is ignored in handle mode.
    if (move){
	 if (((JButton) e.getSource()).getName().equals("Left"))
		moveLeft();
	 else
		if (((JButton) e.getSource()).getName().equals("Right"))
		 	moveRight();
	 	else
			System.out.println("Can't find supported action!");
    
    }
    else if (((JButton) e.getSource()).getName().equals("Left"))
	handleLeft();
    else if (((JButton) e.getSource()).getName().equals("Right"))
	handleRight();

}
/**
 * Passing true sends both buttons to handleLeft and handleRight; passing false restores the
 * built-in moves, which are also the default.
 */
public void setHandleMove(boolean b){
	move=!b;
}
    /**
     * Demo: tries the platform look and feel, falling back with a printed message, then shows a
     * selector with the sample data and no-op handlers, retitled Available and Selected.
     */
    public static void main (String args[]) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            System.out.println("Error setting native LAF: " + exc);
        }
        JFrame listFrame = new JFrame("JListSelector Example 1");
        JListSelector myJListSelector = new JListSelector() {
						public void handleLeft(){};
						public void handleRight(){};
        };
        myJListSelector.setLeftTitle("Available");
        myJListSelector.setRightTitle("Selected");
        listFrame.getContentPane().setLayout(new FlowLayout());
        listFrame.getContentPane().add(myJListSelector);
        listFrame.setSize(400,300);
        listFrame.show();
}
}
