/*
 * Draws and manages a concurrent-submap state as a six-sided figure on the behavior map canvas.
 * When it is created in add mode, it asks the user for a name and then builds an editable name
 * label. It also creates a tree node and a child drawing that holds two non-concurrent submap
 * figures. The label's setText validates every rename and pushes it to the tree, the transition
 * list and the drawing registered under the old name. Static flags on BehaviorMapPanel and
 * MapSelectionTool (add, addToADC, sizeChange, editOk, mapFigure) carry state between this figure
 * and the panel. Storage writes the name and then the presentation figure, and read consumes them
 * in that same order.
 */
package com.brirelio.adui;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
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
import com.brirelio.adc.map.ConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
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

public class ConcurrentSubmapFigure extends GraphicalCompositeFigure implements MapFigure
{
    /**
     * Vertex coordinates for the default hexagon, which spans 0 to 20 horizontally and 0 to 14
     * vertically. They are paired index by index with the y array.
     */
    static int[] x = {0,5,15,20,15,5} ;
    static int[] y = {7,14,14,7,0,0} ;

    /**
     * When false, removeFromContainer skips removing the tree node and drawing. It is cleared when
     * the add dialog is cancelled or when adding the tree node fails.
     */
    boolean remove = true;

    /**
     * Wrapper that holds the name label, whose position is set by a MapFigureLayouter. It stays
     * null until addNameFigure runs, and changePadding does nothing to it while it is null.
     */
    GraphicalCompositeFigure nameFigure = null;


    private JModellerClass myClass;

    private TextFigure myConcurrentSubmapNameFigure;

    /**
     * Set by read so that initialize does not create fresh child submaps for a figure loaded from
     * storage.
     */
    private boolean readIn = false;

    /**
     * Names of the two child submaps. They come from the dialog in editNewConSubmap, or from the
     * ConcurrentSubmap state in autoAddNonSubmap when that state reports names.
     */
    private String subMap1;

    private String subMap2;


  static final long serialVersionUID = 6098176631854387694L;


  public ConcurrentSubmapFigure() {
        this(new MapPolygonFigure(new Polygon(x,y,6)));
    }

  public ConcurrentSubmapFigure(Figure newPresentationFigure) {
    super(newPresentationFigure);
  }
    /**
     * Makes this figure the selection tool's current figure, names it, builds the label and popup
     * menu and, in add mode, registers it in the tree. Early returns skip super.initialize.
     */
    protected void initialize() {
        // Clears the new flag of the previously current figure before this figure's presentation
        // replaces it.
        if (MapSelectionTool.mapFigure != null)
            MapSelectionTool.mapFigure.setNewFlag(false);
        MapSelectionTool.mapFigure = (BasicMapFigure)getPresentationFigure();
        removeAll();
        if (BehaviorMapPanel.add) {
            setAttribute("description", "");
            String name = BehaviorMapPanel.getNewName("ConcurrentSubmap");
        
      // The name label does not exist yet at this point, so edit stores the chosen name by
      // creating the modeller class. On cancel the figure is marked so that its removal skips tree
      // and drawing cleanup.
      if(!edit(name))
            {
                remove = false;
                return;
            }
         }else{
           setModellerClass(new JModellerClass(""));
      }

        setClassNameFigure(
        new TextFigure() {
        // Validates a rename before applying it. Empty text is ignored, and a rejection shows an
        // error, sets sizeChange and clears editOk while leaving the name unchanged.
        public void setText(String newText){
           if(newText.length() == 0) return;
            try {

                State state;
                // The state is looked up under the current, old name, and it may stay null.
                // checkName and checkReference both receive it as it is.
                if(getModellerClass().getName() == null)
                    state = null;
                else
                    state = ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName());

                boolean retValue = BehaviorMapPanel.checkName(newText, state);
                if(retValue == false){
                    ADUI.showMessageDialog(null,
                                        ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + "!",
                                        ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                    BehaviorMapPanel.sizeChange = true;
                    MapSelectionTool.editOk = false;
                    return;
                }

                retValue = BehaviorMapPanel.checkReference((State)state, false);
                // A referenced state may keep its name but not change it. Submitting the same text
                // passes even when checkReference fails.
                if(retValue == false && !newText.equals(getModellerClass().getName())){
                    ADUI.showMessageDialog(null,
                                        ADUI.getResourceBundle().getString("STATE_RENAME_REFERENCED_ERROR"),
                                        ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                    BehaviorMapPanel.sizeChange = true;
                    MapSelectionTool.editOk = false;
                    return;
                 }
            }
           catch (Exception e){
                ADUI.showMessageDialog(null,
                                    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + ": " + e.getMessage(),
                                    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
                // Any exception shows the message and rejects the new text.
                if(e instanceof RuntimeException){
                    e.printStackTrace();
                }
                BehaviorMapPanel.sizeChange = true;
                MapSelectionTool.editOk = false;
                return;
           }

            super.setText( newText );
            if (getModellerClass().getName() != null){
                BehaviorMapPanel.tree.updateNode(getModellerClass().getName(), newText, (String)ConcurrentSubmapFigure.this.getAttribute("description"));
                BehaviorMapPanel.transitionList.updateTransitions(getModellerClass().getName(), newText);
            }
            if (BehaviorMapPanel.getDrawing(getModellerClass().getName()) != null){
                BehaviorMapPanel.renameDrawing(getModellerClass().getName(), newText);
            }

            getModellerClass().setName(newText);
            changePadding();
            ConcurrentSubmapFigure.this.update();
            BehaviorMapPanel.sizeChange = true;
        }
        // Positions the label from the presentation's current width. The top inset is 3/8 of the
        // width and the left offset centers the text. For a width of 80 and text 40 pixels wide,
        // the inset is 30 and the left offset is (80-40)/2 = 20.
        public void changePadding(){
           try{
                Rectangle r = getPresentationFigure().displayBox();
                 if(nameFigure != null){
                    FontMetrics fm = ADUI.ADUIFrame.getFontMetrics(BehaviorMapPanel.defaultFont);
                     int width = fm.stringWidth(getModellerClass().getName());
                     int height = r.width * 3/ 8;
                     nameFigure.getLayouter().setInsets(new Insets(height, 10, 0, 4));

                     ((MapFigureLayouter)nameFigure.getLayouter()).setLeft((r.width - width) / 2);
                  }
            }catch(Exception e){

            }
        }
        // Recomputes padding before notifying listeners, so each change is laid out with the
        // current size and name.
        public void  changed(){
             changePadding();
              super.changed();
          }
    });

        getClassNameFigure().setFont(new Font("Helvetica", Font.BOLD, 11));
        // This goes through the validating setText above, so an empty name leaves the label
        // untouched.
        getClassNameFigure().setText(getModellerClass().getName());
        addNameFigure();

        ((MapPolygonFigure)getPresentationFigure()).setText(getClassNameFigure());
        // The popup menu is stored as a figure attribute under POPUP_MENU. read and readObject set
        // it again.
        setAttribute("POPUP_MENU", createPopupMenu());
        addFigureChangeListener(new BMFigureChangeListener());

        try{
            // Only new figures get a tree node. Child submaps are created only when the figure was
            // not read from storage. If adding the node throws, the figure is marked to skip
            // cleanup and super.initialize is not reached.
            if(BehaviorMapPanel.add){
                DefaultMutableTreeNode fnode = BehaviorMapPanel.tree.addNode(getModellerClass().getName(), "ConcurrentSubmap", (String)getAttribute("description"));
                if(!readIn)
                    autoAddNonSubmap(fnode);
           }
        }catch(Exception e){
            remove = false;
            return;
        }
        super.initialize();
   }

   public void setDescription(String des){
       setAttribute("description", des);
   }

   /**
    * Builds the label wrapper using a fixed 78-pixel width. A name 38 pixels wide gets a left
    * offset of (78-38)/2 = 20 under a 26-pixel top inset, until changePadding recomputes from the
    * real width.
    */
   void addNameFigure(){
       nameFigure = new GraphicalCompositeFigure(new TextFigure());
       nameFigure.add(getClassNameFigure());
       nameFigure.setLayouter(new MapFigureLayouter(nameFigure));
       FontMetrics fm = ADUI.ADUIFrame.getFontMetrics(BehaviorMapPanel.defaultFont);
       int width = fm.stringWidth(getModellerClass().getName());

       ((MapFigureLayouter)nameFigure.getLayouter()).setLeft((78 - width) / 2);
       int height = 26;
       nameFigure.getLayouter().setInsets(new Insets(height , 4, 2 , 2));

       add(nameFigure);
   }

    // Creates the drawing with the two non-concurrent submaps of this state
    // and adds them to the tree under the given node.
    public void autoAddNonSubmap(DefaultMutableTreeNode node){
       Drawing drawing = new StandardDrawing();
       DefaultMutableTreeNode fnode;
       BehaviorMapPanel.add = false;
       BehaviorMapPanel.addToADC = false;
       // The state found by this name must be a ConcurrentSubmap or the cast fails. When it
       // reports names, it must supply at least two of them. When it reports none, the names saved
       // by editNewConSubmap are used.
       State state = ADUI. app.getBehaviorMap().findStateByName(getModellerClass().getName());
       String[] names = ((ConcurrentSubmap)state).getStateNames();
       if(names != null)
       {
          subMap1 = names[0];
          subMap2 = names[1];
       }
       
           // Each child is a clone of a freshly constructed NonConcurrentSubmapFigure. It is
           // renamed through its own label and added to the child drawing before it is positioned.
           NonConcurrentSubmapFigure nfig = (NonConcurrentSubmapFigure)new NonConcurrentSubmapFigure().clone();
           nfig.getClassNameFigure().setText(subMap1);
           drawing.add(nfig);
           ((BasicMapFigure)nfig.getPresentationFigure()).setNewFlag(false);
           
         // Both corners are the same point, so each child is anchored there. The first child sits
         // at (100,100) and the second directly below it at (100,300).
         Point p1 = new Point(100,100);
         Point p2 = new Point(100, 100);
         nfig.displayBox(p2, p1);
         nfig.invalidate();
           fnode = BehaviorMapPanel.tree.addNode(subMap1, "NonConcurrentSubmap", "", node);
           nfig.autoAddEntryState(fnode);
          // add is cleared again after the first child builds its entry state, so that the second
          // child is also created in non-add mode.
          BehaviorMapPanel.add = false;
           nfig = (NonConcurrentSubmapFigure)new NonConcurrentSubmapFigure().clone();
           nfig.getClassNameFigure().setText(subMap2);
           drawing.add(nfig);
           ((BasicMapFigure)nfig.getPresentationFigure()).setNewFlag(false);
           p1 = new Point(100,300);
           p2 = new Point(100, 300);
           nfig.displayBox(p2, p1);
           nfig.invalidate();
           
         fnode = BehaviorMapPanel.tree.addNode(subMap2, "NonConcurrentSubmap", "", node);
         nfig.autoAddEntryState(fnode);
       BehaviorMapPanel.add = true;
       BehaviorMapPanel.addToADC = true;
       // The child drawing is registered under this state's name. setText renames that key and
       // removeFromContainer removes it.
       BehaviorMapPanel.putDrawing(getModellerClass().getName(), drawing);
       ((BasicMapFigure)getPresentationFigure()).setNewFlag(false);
    }

  /**
   * Shows the modal edit dialog with the view frozen. Every exit path disposes the dialog and
   * unfreezes the view. Returns true only when the user accepts and any new name passes checkName.
   */
  public boolean edit(String name) {
      BehaviorMapPanel.sizeChange = false;
      String description = (String)getAttribute("description");

      EditStateDialog editDialog = new EditStateDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("ADD_CSTATE_TITLE"), name, description);
      editDialog.pack();
      editDialog.setLocationRelativeTo(ADUI.ADUIFrame);
      BehaviorMapPanel.getWindow().view().freezeView();
      editDialog.setVisible(true);

      if (editDialog.getName() == null || editDialog.getCancel()) {
          editDialog.dispose();
          BehaviorMapPanel.sizeChange = true;
          BehaviorMapPanel.getWindow().view().unfreezeView();
          return false;
      }

      try {

          State state = ADUI.app.getBehaviorMap().findStateByName(name);


          // An unchanged name skips the uniqueness check, so re-saving only the description always
          // passes.
          if (name.equals(editDialog.getName()) == false) {
             boolean retValue = BehaviorMapPanel.checkName(editDialog.getName(), state);
             if(retValue == false){
                ADUI.showMessageDialog(null,
                                       ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + "!",
                                       ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                       JOptionPane.ERROR_MESSAGE);
                editDialog.dispose();
                BehaviorMapPanel.getWindow().view().unfreezeView();
                return false;
            }
          }
        }
        catch (Exception e) {
            ADUI.showMessageDialog(null,
                                   ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + ": " + e.getMessage(),
                                   ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
            if(e instanceof RuntimeException){
                e.printStackTrace();
            }
            editDialog.dispose();
            BehaviorMapPanel.getWindow().view().unfreezeView();
            return false;
        }

      // The description is stored before the name. setText reads this attribute when it updates
      // the tree node, so the new description goes in with the rename.
      setAttribute("description", editDialog.getDescription());

      if (getClassNameFigure() != null) {
          getClassNameFigure().setText(editDialog.getName());
      } else {
          setModellerClass(new JModellerClass(editDialog.getName()));
      }
      editDialog.dispose();
      BehaviorMapPanel.getWindow().view().unfreezeView();
      return true;
  }

  /**
   * Variant of edit that also collects the two submap names. All three names are checked against
   * the root map, and the && stops at the first failure. Unlike edit, it does not freeze the view.
   */
  public boolean editNewConSubmap(String name) {
      BehaviorMapPanel.sizeChange = false;
      String description = (String)getAttribute("description");
      EditNewConSubmapDialog editDialog = new EditNewConSubmapDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("ADD_CSTATE_TITLE"), name, description);
      editDialog.pack();
      editDialog.setLocationRelativeTo(ADUI.ADUIFrame);
      editDialog.setVisible(true);

      if (editDialog.getName() == null || editDialog.getCancel()) {
          editDialog.dispose();
          return false;
      }


      try {

          State state = ADUI.app.getBehaviorMap().getMap();


          boolean retValue = BehaviorMapPanel.checkName(editDialog.getName(), state);
          retValue = retValue && BehaviorMapPanel.checkName(editDialog.getSubmap1Name(), state);
          retValue = retValue && BehaviorMapPanel.checkName(editDialog.getSubmap2Name(), state);

          if(retValue == false){
             ADUI.showMessageDialog(null,
                                    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + "!",
                                    ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
             return false;
          }

        }
        catch (Exception e) {
            ADUI.showMessageDialog(null,
                                   ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + ": " + e.getMessage(),
                                   ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                   JOptionPane.ERROR_MESSAGE);
            if(e instanceof RuntimeException){
                e.printStackTrace();
            }
            return false;
        }

      setAttribute("description", editDialog.getDescription());

      if (getClassNameFigure() != null) {
          getClassNameFigure().setText(editDialog.getName());
      } else {
          setModellerClass(new JModellerClass(editDialog.getName()));
      }

      // The submap names are kept for autoAddNonSubmap, which uses them when the state reports no
      // names.
      subMap1 = editDialog.getSubmap1Name();
      subMap2 = editDialog.getSubmap2Name();


      editDialog.dispose();
      return true;
  }

   /**
    * After the default removal, and only when remove is true, this clears the selection, drops the
    * tree node and child drawing stored under this name, and repaints.
    */
   public void removeFromContainer(FigureChangeListener c) {
        super.removeFromContainer(c);
        if(remove){
            BehaviorMapPanel.window.view().clearSelection();
              BehaviorMapPanel.tree.removeNode(getModellerClass().getName());
             BehaviorMapPanel.removeDrawing(getModellerClass().getName());
            ((StandardDrawingView)BehaviorMapPanel.window.view()).repaint();
        }
    }


  /**
   * Builds the menu with three actions: edit, delete and open. Edit reuses edit() with the current
   * name as the starting value.
   */
  protected JPopupMenu createPopupMenu(){
    JPopupMenu popupMenu = new JPopupMenu();
    popupMenu.add ( new AbstractAction(ADUI.getResourceBundle().getString("BM_EDIT")) {
        public void actionPerformed(ActionEvent event) {
          edit(getModellerClass().getName());
        }
      });
      popupMenu.add ( new AbstractAction(ADUI.getResourceBundle().getString("BM_DELETE")) {
              public void actionPerformed(ActionEvent event) {
              Object[] options = {ADUI.getResourceBundle().getString("YES_BUTTON"),ADUI.getResourceBundle().getString("NO_BUTTON")};
                 // The No button is the default, and only choosing the first option (Yes)
                 // continues with the delete.
                 int option = JOptionPane.showOptionDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("DELETE_STATE_WARNING"),
                                      ADUI.getResourceBundle().getString("DELETE_STATE_WARNING_TITLE"),
                                      JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                      null,options,options[1]);
                 if(option != 0)
                     return;

                 // A referenced state is not removed. Instead the user sees its references, with
                 // transitions shown as from-->to(number), a missing end shown as Null, and other
                 // named objects shown by name.
                 if(ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName()).isReferenced(true) == true){
                     ADCObject[] objects = ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName()).getReferences(true);
                     String names = "";
                     for(int i = 0; i < objects.length; i++){
                       if(objects[i] instanceof Transition){


                         State toState = ((Transition)objects[i]).getToState();
                         State fromState = ((Transition)objects[i]).getFromState();
                         String toStateName = "Null";
                         String fromStateName = "Null";
                         
                         if(toState != null)
                             toStateName = toState.getName();

                         if(fromState != null)
                             fromStateName = fromState.getName();
                               
                         int number = ADUI.MapPanel.findTransitionNumber(((ADCNamedObject)objects[i]).getName());
                         names = names + fromStateName + "-->" + toStateName + "(" + number + ")";
                         
                         if(i < objects.length -1)
                             names = names + ", ";
                       }else if (objects[i] instanceof ADCNamedObject){
                         names = names + ((ADCNamedObject)objects[i]).getName();
                         if(i < objects.length -1)
                             names = names + ", ";
                       }
                     }
                     ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR") + names,
                                            ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR_TITLE"),
                                            JOptionPane.ERROR_MESSAGE);
                     return;
                 }

                 // Removal is requested from the figure's listener, which ends in
                 // removeFromContainer doing the tree and drawing cleanup.
                 listener().figureRequestRemove (new FigureChangeEvent(ConcurrentSubmapFigure.this, displayBox()));
             }
          });

           popupMenu.add ( new AbstractAction(ADUI.getResourceBundle().getString("BM_OPEN")) {
              public void actionPerformed(ActionEvent event) {
                 // Select this state's node among the children of the current tree node.
                 Enumeration children = BehaviorMapPanel.tree.current.children();
                 while (children.hasMoreElements()){
                   DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
                   BehaviorMapTreeNode bmNode = (BehaviorMapTreeNode)node.getUserObject();
                   if (bmNode.getName().equals(getModellerClass().getName())){
                       TreePath treepath = new TreePath(node.getPath());
                       // Clearing the selection first makes the tree treat the path as a new
                       // selection even when it is already selected.
                       BehaviorMapPanel.tree.setSelectionPath(null);
                       BehaviorMapPanel.tree.setSelectionPath(treepath);
                       return;
                   }

                 }
              }
          });
    popupMenu.setLightWeightPopupEnabled(true);
    return popupMenu;
  }

  protected void setClassNameFigure(TextFigure newClassNameFigure) {
    myConcurrentSubmapNameFigure = newClassNameFigure;
  }

  public TextFigure getClassNameFigure() {
    return myConcurrentSubmapNameFigure;
   }

  protected void setModellerClass(JModellerClass newClass) {
    myClass = newClass;
  }

  public JModellerClass getModellerClass() {
    return myClass;
  }

  /**
   * Whatever figure the event names, this always asks for the removal of the whole composite over
   * its full display box.
   */
  public void figureRequestRemove(FigureChangeEvent e) {
    //delete this figure from drawing.
     e.getFigure();
     listener().figureRequestRemove (new FigureChangeEvent(this, displayBox()));
     ((StandardDrawingView)BehaviorMapPanel.window.view()).repaint();
  }

  
  /**
   * The handles resize the whole composite by its bounding box, not the polygon vertices.
   */
  public Vector handles() {
    Vector handles = new Vector();
    BoxHandleKit.addHandles(this, handles);
    return handles;
  }


  public boolean isEmpty() {
    return (figureCount() == 0);
  }

  /**
   * Rebuilds a figure that was saved by write. The name is read first and the presentation figure
   * second. The name goes through the validating setText before the label wrapper and popup menu
   * are rebuilt.
   */
  public void read(StorableInput dr) throws IOException {
        readIn = true;
        getClassNameFigure().setText(dr.readString());
        setPresentationFigure((Figure)dr.readStorable());
        ((BasicMapFigure)getPresentationFigure()).setNewFlag(false);
        ((MapPolygonFigure)this.getPresentationFigure()).setText(getClassNameFigure());
        removeAll();
        addNameFigure();
        getClassNameFigure().setFont(BehaviorMapPanel.defaultFont);
        setAttribute("POPUP_MENU", createPopupMenu());

        // The vertices are enumerated before update and then written back in order, starting at
        // index 0, through setPointAt.
        Enumeration points = ((MapPolygonFigure)getPresentationFigure()).points();
        update();
        int i = 0;
        while(points.hasMoreElements()){
           Point point = (Point)points.nextElement();
           ((MapPolygonFigure)getPresentationFigure()).setPointAt(point, i ++);
        }
        
        // The description is taken from the matching state in the behavior map. Names with no such
        // state are added to BehaviorMapPanel.mismatches.
        State state = ADUI.app.getBehaviorMap().findStateByName(getClassNameFigure().getText());
        if(state != null)
          setAttribute("description", state.getDescription());
        else{
          BehaviorMapPanel.mismatches.addElement(getClassNameFigure().getText());
        }
    }

    /**
     * Writes the name and then the presentation figure. read consumes them in this order, so the
     * two must change together.
     */
    public void write(StorableOutput dw) {
        dw.writeString(getModellerClass().getName());
        dw.writeStorable(getPresentationFigure());
    }

    /**
     * After default deserialization, the popup menu attribute is built again from createPopupMenu.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
            s.defaultReadObject();
            setAttribute("POPUP_MENU", createPopupMenu());
  }

}
