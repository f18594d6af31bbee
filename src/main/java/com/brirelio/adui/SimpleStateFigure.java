package com.brirelio.adui;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.standard.BoxHandleKit;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

//SimpleState Figure class
public class SimpleStateFigure extends GraphicalCompositeFigure implements MapFigure{
    //indicate if remove the object
    boolean remove=true;
    //children figures of SimpleStateFigure
    //nameFigure: a composite figure holding the state name
    GraphicalCompositeFigure nameFigure=null;
    /**underlying model object
     */
    //this is a JModellerClass Object to keep the JModeller model data
    private JModellerClass myClass;
    /**
     * the text figure for user to enter StateName
     */
    private TextFigure mySimpleStateNameFigure;

    static final long serialVersionUID = 6098176631854387694L;
    static int[] x={1, 1,20,20};
    static int[] y={1,20,20 ,1};
  /**Constructs a ModellerClass figure containing a MapRoundRectangleFigure.
   * @see MapRoundRectangleFigure
   */
	public SimpleStateFigure() {
		// The default presentation figure is a MapRoundRectangleFigure, which initialize and read
		// both rely on when they cast it.
		this(new MapRoundRectangleFigure());
	}

	/**
	 * The figure passed in must be both a MapRoundRectangleFigure and a BasicMapFigure, because
	 * initialize and read cast it to each.
	 */
	public SimpleStateFigure(Figure newPresentationFigure) {
		super(newPresentationFigure);
  }

    /**
   * Initializes essential instance variables.
   * Creates the default name and sets the default
   * graphical layout.
   */
	protected void initialize() {//called when the figure get added to the drawing
        // The figure tracked before this one loses its new flag before this figure's presentation
        // takes its place in MapSelectionTool.mapFigure.
        if (MapSelectionTool.mapFigure!=null){
            MapSelectionTool.mapFigure.setNewFlag(false);
        }
        MapSelectionTool.mapFigure =(BasicMapFigure)getPresentationFigure();

        // Children are cleared so that the name compartment added below is the only child.
        removeAll();
        addFigureChangeListener(new BMFigureChangeListener());//add listener to check figure change
        // When a state is being added, the user names it in the edit dialog. Otherwise an
        // empty-named model object is created and the real name arrives later, for example through
        // read.
        if (BehaviorMapPanel.add) //if add a new state figure
        {
          // default description
          setAttribute("description","");
          String name = BehaviorMapPanel.getNewName("SimpleState");
          // On a first call the name figure is still null, so edit stores the name by creating the
          // JModellerClass. If edit fails, no name figure, popup or tree node is created, and
          // clearing remove keeps removeFromContainer from touching the tree.
          if (!edit(name))
          {
            remove=false;
            return;
          }
        }
        else
        {
          setModellerClass(new com.brirelio.adui.JModellerClass(
                ""));
        }
        // This must come after the model object exists, because the text figure's setText reads
        // getModellerClass().
        setClassName();
        getClassNameFigure().setFont(BehaviorMapPanel.defaultFont);
        // This goes through the validating setText. With the empty name from the non-add branch,
        // it returns at once and leaves the text unset.
        getClassNameFigure().setText(getModellerClass().getName());
        // This needs the class name figure from setClassName, because it adds that figure to the
        // name compartment.
        addNameFigure();
        ((MapRoundRectangleFigure) getPresentationFigure()).setText(
            getClassNameFigure());
        //create popup menu
        //Regardless if the figure is added to the map of deserialized
        //we always have to create a new Popup Menu
        setAttribute("POPUP_MENU", createPopupMenu());
        //add the state into tree
        try
        {
          // A tree node is made only for newly added states. If that fails, remove is cleared so
          // that later removal does not remove the node from the tree, and super.initialize is
          // skipped.
          if (BehaviorMapPanel.add)
            BehaviorMapPanel.tree.addNode(getModellerClass().getName(),//add the node to the tree
                                          "SimpleState",
                                          (String)getAttribute("description"));
        }
        catch (Exception exc) {
          remove=false;
          return;
        }
        // The base initialization runs last, once the children and attributes are in place.
        super.initialize();
  }

  public void setDescription(String des) {
    setAttribute("description",des);
  }

  /**
   * The name is centred in a 78 px wide area after a 7 px margin. For example, a width of 38 gives
   * 7+(78-38)/2 = 27, and a width of 100 gives 7+(-22)/2 = -4.
   */
  void addNameFigure(){
  // create name compartment holding the name figure
  // with a left-aligned layout
    nameFigure = new GraphicalCompositeFigure(new TextFigure());
    nameFigure.add(getClassNameFigure());
    nameFigure.setLayouter(new MapFigureLayouter(nameFigure));
    FontMetrics fm=ADUI.ADUIFrame.getFontMetrics(BehaviorMapPanel.defaultFont);
    int width=fm.stringWidth(getModellerClass().getName());
    ((MapFigureLayouter)nameFigure.getLayouter()).setLeft(7+(78-width)/2);
    int height=13;
    nameFigure.getLayouter().setInsets(new Insets(height, 4, height, 4));
    add(nameFigure);
  }

    /**
     * Defines the text figure for state name
     *
     */
	public void setClassName() {
    // The name text figure validates every new name against the behavior map before accepting it.
    // On any refusal the old text and model name stay unchanged.
    setClassNameFigure(new TextFigure() {
      public void setText(String newText) {
        // Empty text is ignored without a message, so a name can never be cleared here.
        if (newText.length() == 0) {
          return;
        }
        //before the text is set
        //check state name against the DB for validation
        try {
          // state is the state that currently carries the old name, or null while the figure has
          // no name yet.
          State state;
          //if there is no name yet, the state cannot be
          //found by name, therefore assign state=null
          if (getModellerClass().getName()==null)
            state=null;
          else
            state = ADUI.app.getBehaviorMap().findStateByName(
              getModellerClass().getName());
          boolean retValue = BehaviorMapPanel.checkName(newText, state);
          if (!retValue) //if it is not acceptable state name
          {
            ADUI.showMessageDialog(null,
                                     ADUI.getResourceBundle().
                                     getString("BMADC_EDIT_STATE_ERROR") + "!",
                                     ADUI.getResourceBundle().
                                     getString(
                                         "BMADC_EDIT_STATE_ERROR_TITLE"),
                                     JOptionPane.ERROR_MESSAGE);
            // Every refusal path sets sizeChange to true and editOk to false before returning.
            BehaviorMapPanel.sizeChange = true;
            MapSelectionTool.editOk = false; //set for the future move
            return;
          }
          else //check if it is referenced
          {
            retValue = BehaviorMapPanel.checkReference(state, false);
            // A referenced state may keep its own name; only a different name is refused.
            if ( !retValue && !newText.equals(getModellerClass().getName())) //if it is referenced by other object
            {
              ADUI.showMessageDialog(null,
                  ADUI.getResourceBundle().
                  getString("STATE_RENAME_REFERENCED_ERROR"),
                  ADUI.getResourceBundle().
                  getString("STATE_REFERENCED_ERROR_TITLE"),
                  JOptionPane.ERROR_MESSAGE);
              BehaviorMapPanel.sizeChange=true;
              MapSelectionTool.editOk=false;
              return;
            }
          }
        }
        catch (Exception exc) {
          ADUI.showMessageDialog(null,
                                  ADUI.getResourceBundle().
                                  getString("BMADC_EDIT_STATE_ERROR") + ": " +
                                  exc.getMessage(),
                                  ADUI.getResourceBundle().
                                  getString(
                                      "BMADC_EDIT_STATE_ERROR_TITLE"),
                                 JOptionPane.ERROR_MESSAGE);
         BehaviorMapPanel.sizeChange = true;
         MapSelectionTool.editOk = false;
         // Any exception shows the message and aborts the rename.
         if (exc instanceof RuntimeException)
           exc.printStackTrace();
         return;
        }
        super.setText(newText);

        // The tree node and transition labels are found by the old name, so this must run before
        // the model name is changed at the setName call below.
        if (getModellerClass().getName()!=null) {
          BehaviorMapPanel.tree.updateNode(getModellerClass().getName(), newText, //update the node in the tree
                                           (String) SimpleStateFigure.this.getAttribute("description"));
          //update the label of the transitions in the transition list
          BehaviorMapPanel.transitionList.updateTransitions(
              getModellerClass().getName(),
              newText);
        }
        getModellerClass().setName(newText);
        // This runs after setName, so the padding is measured with the new name.
        changePadding();
        SimpleStateFigure.this.update();
        BehaviorMapPanel.sizeChange = true;
      }

      public void figureChanged(FigureChangeEvent e) {
        super.figureChanged(e);
      }
      // Padding is recalculated from the presentation box: the top inset is a third of its height,
      // and the left offset centres the text. For example, a box 120 wide with text 40 wide gives
      // (120-40)/2 = 40. Any exception leaves the old padding in place.
      public void changePadding(){
          try{
            Rectangle r = getPresentationFigure().displayBox();
                if (nameFigure!=null){
                  FontMetrics fm = ADUI.ADUIFrame.getFontMetrics(
                       BehaviorMapPanel.defaultFont);
                  int width = fm.stringWidth(getModellerClass().getName());
                  nameFigure.getLayouter().setInsets(new Insets(r.height / 3, 4, 0,
                       4));
                  ((MapFigureLayouter) nameFigure.getLayouter()).
                      setLeft((r.width - width) / 2);
                }
          }catch(Exception exc){}

      }
      // The name is re-centred on every change notification before listeners are told.
      public void changed() {
          changePadding();
          super.changed();
      }
    });
  }


  public boolean edit(String name) {
    // While sizeChange is false, the listener does not validate the size.
    BehaviorMapPanel.sizeChange = false; //tells listener to not validate size
    String description;
    description=(String)getAttribute("description");
    com.brirelio.adui.EditStateDialog editDialog = new com.brirelio.adui.EditStateDialog(
        ADUI.ADUIFrame,
        ADUI.getResourceBundle().getString("ADD_STATE_TITLE"), name,
        description);
    editDialog.pack();
    editDialog.setLocationRelativeTo(ADUI.ADUIFrame);
    // The view stays frozen while the modal dialog is open.
    BehaviorMapPanel.getWindow().view().freezeView();
    editDialog.setVisible(true);
    // A null name is treated the same as Cancel.
    if ( (editDialog.getName() == null) || editDialog.getCancel()) {
      editDialog.dispose();
      BehaviorMapPanel.sizeChange = true;
      BehaviorMapPanel.getWindow().view().unfreezeView();
      return false;
    }
    //This is a safety measure, will check if the newly entered
    //Name is valid or not, if it is not then the edit is not acceptable
    try {
      // The check runs only when the name changed. A new state is checked against the whole map;
      // an existing one is checked against the state with the old name.
      if (!name.equals(editDialog.getName())) {
        State state;
        if (BehaviorMapPanel.add == true) //if add a new state, then compare against the whole behavior map
          state = ADUI.app.getBehaviorMap().getMap();
        else
            state = ADUI.app.getBehaviorMap().findStateByName(name);
        boolean retValue = BehaviorMapPanel.checkName(editDialog.getName(),
            state);
        if (!retValue) //if it is not acceptable state name
        {
          ADUI.showMessageDialog(null,
                                   ADUI.getResourceBundle().getString(
                                       "BMADC_EDIT_STATE_ERROR") + "!",
                                   ADUI.getResourceBundle().
                                   getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                  JOptionPane.ERROR_MESSAGE);
          editDialog.dispose();
          BehaviorMapPanel.sizeChange = true;
          BehaviorMapPanel.getWindow().view().unfreezeView();
          return false;
        }
      }
    }
    catch (Exception exc) {
      ADUI.showMessageDialog(null,
                               ADUI.getResourceBundle().getString(
                                   "BMADC_EDIT_STATE_ERROR") + ": " +
                               exc.getMessage(),
                               ADUI.getResourceBundle().getString(
                                   "BMADC_EDIT_STATE_ERROR_TITLE"),
                               JOptionPane.ERROR_MESSAGE);
      if (exc instanceof RuntimeException)
        exc.printStackTrace();
      editDialog.dispose();
      BehaviorMapPanel.sizeChange = true;
      BehaviorMapPanel.getWindow().view().unfreezeView();
      return false;
    }
    // The description is stored before the rename, so the tree update inside setText picks up the
    // new description.
    setAttribute("description",editDialog.getDescription());
    // With an existing name figure, the rename goes through the validating setText, which can
    // still refuse the name with its own message.
    if (getClassNameFigure() != null)
      getClassNameFigure().setText(editDialog.getName());
    else
      setModellerClass(new com.brirelio.adui.JModellerClass(editDialog.getName()));
    editDialog.dispose();
    BehaviorMapPanel.getWindow().view().unfreezeView();
    return true;
  }

	/**
	 * The tree node is removed only when remove is still true. The view is repainted either way.
	 */
	public void removeFromContainer(FigureChangeListener c) {
		super.removeFromContainer(c);
        if (remove)
        {
            BehaviorMapPanel.window.view().clearSelection();
            //model removal
            BehaviorMapPanel.tree.removeNode(getModellerClass().getName());//remove the node from the tree
        }
    ((StandardDrawingView) BehaviorMapPanel.window.view()).repaint();
  }

    /**Gets basic features of the viewer's popup menu.
     * @return the viewer's basic popup menu.
     */
    protected JPopupMenu createPopupMenu() {
      JPopupMenu popupMenu = new JPopupMenu();
      popupMenu.add(new AbstractAction(ADUI.getResourceBundle().getString(
          "BM_EDIT")) {
        public void actionPerformed(ActionEvent e) {
          edit(getModellerClass().getName());
        }
      });
      popupMenu.add(new javax.swing.AbstractAction(ADUI.getResourceBundle().
                                                 getString("BM_DELETE")) {
      public void actionPerformed(ActionEvent e) {
        String buttons[] = {ADUI.getResourceBundle().getString(
            "YES_BUTTON"), ADUI.getResourceBundle().getString("NO_BUTTON")};
        int opt = JOptionPane.showOptionDialog(ADUI.ADUIFrame,
                          ADUI.getResourceBundle().getString(
                              "DELETE_STATE_WARNING"),
                          ADUI.getResourceBundle().getString(
                              "DELETE_STATE_WARNING_TITLE"),
                          JOptionPane.DEFAULT_OPTION,
                          JOptionPane.WARNING_MESSAGE,
                          null, buttons, buttons[1]);
        // Index 1 is the No button, which is also the default choice.
        if (opt != 0) {
          return;
        }
        //Do not allow deletion of state if referenced
        if (ADUI.app.getBehaviorMap().findStateByName(
            getModellerClass().getName()).isReferenced(true))
        {
          ADCObject refs[] = ADUI.app.getBehaviorMap()
                             .findStateByName(
              getModellerClass().getName()).getReferences(true);
          // Transitions are listed as "From-->To(number)", with "Null" for a missing end state. A
          // comma separator follows every entry except the last.
          String output = "";
          for (int i = 0; i < refs.length; i++) {
            // transitions are shown as "From-->To(number)",
            // other named objects by their name
            if (refs[i] instanceof Transition)
            {
              State toState = ((Transition) refs[i]).getToState();
              State fromState = ((Transition) refs[i]).getFromState();
              String toName="Null";
              String fromName="Null";
              if (toState!=null)
                toName=toState.getName();
              if (fromState!=null)
                fromName=fromState.getName();
              int transNum = ADUI.MapPanel.
                 findTransitionNumber(
                     ( (ADCNamedObject) refs[i]).
                     getName());
              output += fromName+"-->"+toName+
                  "(" + transNum + ")";
              if (i < refs.length - 1)
                output += ", ";
            }
            else if (refs[i] instanceof ADCNamedObject) {
              output += ( (ADCNamedObject) refs[i]).getName();
              if (i < refs.length - 1)
                output += ", ";
            }
          }

          ADUI.showMessageDialog(null,
                                    ADUI.getResourceBundle().
                                    getString("STATE_REFERENCED_ERROR") +
                                    output,
                                    ADUI.getResourceBundle().
                                    getString(
                                        "STATE_REFERENCED_ERROR_TITLE"),
                                 JOptionPane.ERROR_MESSAGE);
          return;
        }
        //end check for references
        listener().figureRequestRemove(new FigureChangeEvent(SimpleStateFigure.this,
                                                  displayBox()));
      }
    });
      popupMenu.setLightWeightPopupEnabled(true);

      return popupMenu;
    }

	protected void setClassNameFigure(TextFigure newClassNameFigure) {
		mySimpleStateNameFigure = newClassNameFigure;
	}

	public TextFigure getClassNameFigure() {
		return mySimpleStateNameFigure;
	}

	protected void setModellerClass(JModellerClass newClass) {
		myClass = newClass;
	}

	public JModellerClass getModellerClass() {
		return myClass;
	}

	/**
	 * The tree node is removed, and the request is then forwarded with this figure, so the whole
	 * state figure is removed rather than only the child that asked.
	 */
	public void figureRequestRemove(FigureChangeEvent e) {
        e.getFigure();

        //remove model
        BehaviorMapPanel.tree.removeNode(getModellerClass().getName());//remove the node from the tree
        listener().figureRequestRemove(new FigureChangeEvent(this, displayBox()));
        ((StandardDrawingView) BehaviorMapPanel.window.view()).repaint();
    }

  public Vector handles() {
    Vector handles = new Vector();
    BoxHandleKit.addHandles(this, handles);
    return handles;
	}

  /**
   * An initialize that stopped early leaves no children, so such a figure reports itself as empty.
   */
  public boolean isEmpty() {
		return (figureCount() == 0);
	}

  /**
   * The read order of name first, then presentation figure, must match write. This needs the name
   * figure that initialize creates.
   */
  public void read(StorableInput dr) throws IOException {
    //here read the State name
    getClassNameFigure().setText(dr.readString());

    //here read the presentation figure
    setPresentationFigure( (Figure) dr.readStorable());

    ( (com.brirelio.adui.BasicMapFigure)getPresentationFigure()).setNewFlag(false);
    ( (MapRoundRectangleFigure)getPresentationFigure()).setText(
        getClassNameFigure());
    // The name compartment is rebuilt around the new presentation figure.
    removeAll();
    addNameFigure();
    //Regardless if the figure is added to the map of deserialized
    //we always have to create a new Popup Menu
    getClassNameFigure().setFont(BehaviorMapPanel.defaultFont);
    setAttribute("POPUP_MENU", createPopupMenu());
    // do not forget to set the size
    Rectangle rec=getPresentationFigure().displayBox();
    // update can re-layout and resize the figure, so the box saved just before is restored after
    // it.
    update();
    getPresentationFigure().displayBox(rec);
    // The description comes from the model state with the same name. Names with no matching state
    // are collected in mismatches.
    State state = ADUI.app.getBehaviorMap().findStateByName(getClassNameFigure().getText());
    if ( state != null) {
      setAttribute("description", state.getDescription());
    } else
      BehaviorMapPanel.mismatches.addElement(getClassNameFigure().getText());
  }

  /**
   * The write order must match read: name first, then the presentation figure.
   */
  public void write(StorableOutput dw) {
    dw.writeString(getModellerClass().getName());
    //here write all the property of all the figures.
    dw.writeStorable(getPresentationFigure());
  }

  private void readObject(ObjectInputStream s)
      throws ClassNotFoundException, IOException {
    s.defaultReadObject();
    // The popup menu is rebuilt so that its actions act on this deserialized instance.
    setAttribute("POPUP_MENU", createPopupMenu());
  }

}
