/*
 * Draws an entry state on a behaviour map as a MapRectangleFigure holding a centred, editable
 * name. initialize clears the new-flag of the previously created map figure, makes this
 * presentation figure the current one in MapSelectionTool and, when BehaviorMapPanel.add is set,
 * asks for a name through edit and adds a tree node. Renames go through the anonymous TextFigure
 * built in setClassName, whose setText checks the name and references before updating the tree,
 * the transitions and the modeller class. read and write persist the name and then the
 * presentation figure. The static flags BehaviorMapPanel.sizeChange and MapSelectionTool.editOk
 * tell other code how an edit ended.
 */
package com.brirelio.adui;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.standard.BoxHandleKit;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import com.brirelio.adc.map.State;

import java.awt.Font;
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

public class EntryStateFigure extends GraphicalCompositeFigure implements 
                                                         MapFigure {

    // map figure
    static int[] x = new int[] {1,1,20,20};
    /**
     * Paired with x, the points (1,1), (1,20), (20,20) and (20,1) trace the corners of a square.
     */
    static int[] y = new int[] {1,20,20,1};

    /**
     * Holds the name text laid out by MapFigureLayouter; it is rebuilt by addNameFigure and stays
     * null until then, which changePadding checks for.
     */
    GraphicalCompositeFigure nameFigure = null;

    // Instance vars

    private JModellerClass myClass;

    /**
     * A figure that forms the name area of an entity.
     */
    private TextFigure mySimpleStateNameFigure;
    
    // Class vars

    /**
     * For serialisation.
     */
    static final long serialVersionUID = 6098176631854387694L;

    /**
     * Constructs class figure.
     */
    public EntryStateFigure() {
        // initialize and read cast the presentation figure to BasicMapFigure and
        // MapRectangleFigure, so a figure passed to the other constructor must satisfy both casts.
        this(new MapRectangleFigure());
    }

    /**
     * Constructs class figure.
     */
    public EntryStateFigure(Figure newPresentationFigure) {
        super(newPresentationFigure);
    }

    //---- initialize -------------------------------------------

    protected void initialize() {

        // Only the most recently created map figure keeps its new flag; the previous one loses it
        // before this figure takes its place.
        if (MapSelectionTool.mapFigure != null) {
            // disable the flag
            MapSelectionTool.mapFigure.setNewFlag(false);
        }

        MapSelectionTool.mapFigure = (BasicMapFigure)getPresentationFigure();

        this.removeAll();

        if (BehaviorMapPanel.add) {

            setAttribute("description","");
            String name = BehaviorMapPanel.getNewName("EntryState");
            // On a first initialize the name figure does not exist yet, so a successful edit
            // stores the entered name through setModellerClass; a failed or cancelled edit returns
            // here, leaving no name figure, popup menu, listener or super.initialize call.
            if (!edit(name)) {
                return;
            }
        }
        else
            setModellerClass(new JModellerClass(""));

        // setClassName must run before the font and text calls below, which act on the figure it
        // creates; the setText call therefore passes through that figure's name checks.
        this.setClassName();
            
        this.getClassNameFigure().setFont(new Font("Helvetica",
                                                   Font.BOLD,
                                                   11));
        this.getClassNameFigure().setText(getModellerClass().getName());

        // addNameFigure measures the current name, so it must follow the setText call above.
        addNameFigure();
        ((MapRectangleFigure)getPresentationFigure()).setText(getClassNameFigure());

        setAttribute("POPUP_MENU",createPopupMenu());

        addFigureChangeListener(new BMFigureChangeListener());

        // If adding the tree node throws, initialize returns before super.initialize runs.
        try {
            if (BehaviorMapPanel.add) {
                BehaviorMapPanel.tree.addNode(getModellerClass().getName(),
                                              "EntryState",
                                              (String)getAttribute("description"));

            }
        }
        catch (Exception e) { return;
        }

        super.initialize();

    }

    /**
     * Centres the name horizontally: for a name 40 pixels wide, left = 7 + (78 - 40) / 2 = 26;
     * with integer division a width of 41 gives 7 + 18 = 25, and a name wider than 92 pixels gives
     * a negative left. Width is measured with BehaviorMapPanel.defaultFont.
     */
    void addNameFigure() {
        nameFigure = new GraphicalCompositeFigure(new TextFigure());
        nameFigure.add(getClassNameFigure());
        nameFigure.setLayouter(new MapFigureLayouter(nameFigure,
                                 58));
        FontMetrics fm = ADUI.ADUIFrame.getFontMetrics(BehaviorMapPanel.defaultFont);
        int width = fm.stringWidth(getModellerClass().getName());

        // center the name horizontally within the figure
        ((MapFigureLayouter)nameFigure.getLayouter()).setLeft(7+((78-width)/2));

        // must set an initial insets to make valid left in getting bounds
        int height;
        height = 34;
        // These even 34-pixel top and bottom insets hold only until changePadding replaces them
        // with height-based values.
        nameFigure.getLayouter().setInsets(new Insets(height,4,height,4));
        add(nameFigure);

    }

    /**
     * The description lives only in the "description" attribute; edit and the tree calls read it
     * from there.
     */
    public void setDescription(String des) {
        setAttribute("description",des);
    }

    /**
     * Sets the class name figure. This method does not change anything to the
     * style of the figure  but the content.
     */
    public void setClassName() {
        // The name figure overrides setText so that each rename, whether typed in place or coming
        // from edit, read or initialize, is validated first; a rejected name leaves the text and
        // the modeller class unchanged.
        setClassNameFigure(
            new TextFigure() {
                public void setText(String newText) {
                    // Empty text is ignored without a message and without touching the shared
                    // flags.
                    if (newText.length() == 0) return;

                    // editing a name in the text figure
                    try {
                        State state;

                        // The state is looked up by the current name; with no name yet, checkName
                        // receives null.
                        if (getModellerClass().getName() == null) state = null;
                        else state = ADUI.app.getBehaviorMap().findStateByName(getModellerClass().getName());

                        boolean retValue = BehaviorMapPanel.checkName(newText,state);

                        if (retValue == false) {
                            ADUI.showMessageDialog(null,
                                ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + "!",
                                ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                                JOptionPane.ERROR_MESSAGE);

                            BehaviorMapPanel.sizeChange = true;
                            MapSelectionTool.editOk = false;
                            return;
                        }



                        // A referenced state may still be set to its own name; only a real rename
                        // of a referenced state is refused.
                        retValue = BehaviorMapPanel.checkReference(state,false);

                        if ((!retValue) && !newText.equals(getModellerClass().getName())) {
                            ADUI.showMessageDialog(null,
                                ADUI.getResourceBundle().getString("STATE_RENAME_REFERENCED_ERROR"),
                                ADUI.getResourceBundle().getString("STATE_REFERENCED_ERROR_TITLE"),
                                JOptionPane.ERROR_MESSAGE);

                            BehaviorMapPanel.sizeChange = true;
                            MapSelectionTool.editOk = false;
                            return;
                        }
                    }
                    catch (Exception e) {
                        ADUI.showMessageDialog(null,
                            ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + ": " + e.getMessage(),
                            ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                            JOptionPane.ERROR_MESSAGE);

                        // Every exception is reported with its message, but only runtime
                        // exceptions also print a stack trace.
                        if (e instanceof RuntimeException) e.printStackTrace();

                        BehaviorMapPanel.sizeChange = true;
                        MapSelectionTool.editOk = false;
                        return;
                    }

                    
                    
                    // The tree node and transitions are updated using the old name as the key, so
                    // setName must come after them; swapping the order would look them up by the
                    // new name.
                    super.setText(newText);

                    if (getModellerClass().getName() != null) {
    
                        BehaviorMapPanel.tree.updateNode(getModellerClass().getName(),
                                                         newText,
                                                         (String)EntryStateFigure.this.getAttribute("description"));

                        // make sure all transition info ok
                        BehaviorMapPanel.transitionList.updateTransitions(getModellerClass().getName(),
                                                                          newText);
                    }

                    getModellerClass().setName(newText);
                    
                    // Re-centres the name using the new width, because the modeller class now
                    // holds the new name.
                    changePadding();

                    EntryStateFigure.this.update();

                    BehaviorMapPanel.sizeChange = true;
                    

                }

                public void figureChanged(FigureChangeEvent e) {
                    super.figureChanged(e);
                }

                public void changePadding() {
                    try {

                        // For a 100 by 48 display box and a 40-pixel name, the top inset becomes
                        // 48 * 7 / 16 = 21 and left becomes (100 - 40) / 2 = 30; any exception is
                        // swallowed and the layout stays as it was.
                        Rectangle r = EntryStateFigure.this.getPresentationFigure().displayBox();

                        if (nameFigure != null) {
                            FontMetrics fm = ADUI.ADUIFrame.getFontMetrics(BehaviorMapPanel.defaultFont);
                            int width = fm.stringWidth(getModellerClass().getName());

                            nameFigure.getLayouter().setInsets(
                                new Insets(((r.height*7)/16),
                                           4,0,4));

                            ((MapFigureLayouter)nameFigure.getLayouter()).setLeft((r.width-width)/2);
                        }
                    }
                    catch (Exception e) {};
                }

                // Padding is recomputed before listeners are told of the change, so they see the
                // centred layout.
                public void changed() {
                    changePadding();
                    super.changed();
                }
            }
        );
    }



    //--- edit ----------------------------------------------------------------
    /**
     * Displays a dialog to edit the name and description of the
     * state.
     * @param name previous name of state.
     * @return A boolean to indicate whether editing was successful.
     */
    public boolean edit(String name) {

        // sizeChange starts false and every failing or cancelled path sets it true before
        // returning.
        BehaviorMapPanel.sizeChange = false;

        // set up the dialog to edit state
        String description = (String)getAttribute("description");

        EditStateDialog editDialog = new EditStateDialog(ADUI.ADUIFrame,
                                                         "Edit Entry State",
                                                         name,
                                                         description);

        editDialog.pack();
        editDialog.setLocationRelativeTo(ADUI.ADUIFrame);
        // The dialog's fields are read right after setVisible, so the view stays frozen while the
        // dialog is open, and every return path unfreezes it.
        BehaviorMapPanel.getWindow().view().freezeView();
        editDialog.setVisible(true);

        // set the attributes back

        if ((editDialog.getName() != null) && !editDialog.getCancel() ) {

            try {

                // The name is checked only when it changed; in add mode the check runs against the
                // whole map returned by getMap, otherwise against the state that has the old name.
                if (!name.equals(editDialog.getName())) {
                    State state;
                    if (BehaviorMapPanel.add) state = ADUI.app.getBehaviorMap().getMap();
                    else state = ADUI.app.getBehaviorMap().findStateByName(name);

                    boolean retValue = BehaviorMapPanel.checkName(editDialog.getName(),state);

                    if (retValue == false) {
                        ADUI.showMessageDialog(null,
                            ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR") + "!",
                            ADUI.getResourceBundle().getString("BMADC_EDIT_STATE_ERROR_TITLE"),
                            JOptionPane.ERROR_MESSAGE);

                        editDialog.dispose();
                        BehaviorMapPanel.sizeChange = true;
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

            if (e instanceof RuntimeException) e.printStackTrace();

            editDialog.dispose();
            BehaviorMapPanel.sizeChange = true;
            BehaviorMapPanel.getWindow().view().unfreezeView();
            return false;
        }



            // The description is saved before the name; when the name figure exists the rename
            // goes through its setText checks.
            setAttribute("description",editDialog.getDescription());

            if (getClassNameFigure() != null)
                getClassNameFigure().setText(editDialog.getName());
            else
                setModellerClass(new JModellerClass(editDialog.getName()));

            editDialog.dispose();

            BehaviorMapPanel.getWindow().view().unfreezeView();

            return true;
        }
        // Reached when the dialog was cancelled or returned no name.
        editDialog.dispose();

        BehaviorMapPanel.sizeChange = true;

        BehaviorMapPanel.getWindow().view().unfreezeView();

        return false;
    }

    public void removeFromContainer(FigureChangeListener c) {

        super.removeFromContainer(c);

        // The tree node is found by the current name, so it must still match the name the node was
        // added under.
        BehaviorMapPanel.tree.removeNode(this.getModellerClass().getName());
    }

    protected JPopupMenu createPopupMenu() {

        JPopupMenu popupMenu = new JPopupMenu();

        popupMenu.add(new AbstractAction( ADUI.getResourceBundle().getString("BM_EDIT") ) {
            public void actionPerformed(ActionEvent event) {
                // The Edit menu entry reopens edit with the current name, so an unchanged name
                // skips the name check.
                EntryStateFigure.this.edit(EntryStateFigure.this.getModellerClass().getName());
            }
        });

        popupMenu.setLightWeightPopupEnabled(true);

        return popupMenu;
    }

    //---- layouting --------------------------------------------------

    /**
     * Sets the text figure containing the class name.
     */
    protected void setClassNameFigure(TextFigure newClassNameFigure) {
        mySimpleStateNameFigure = newClassNameFigure;
    }

    /**
     * Returns the figure containing the class name.
     */
    public TextFigure getClassNameFigure() {
        return mySimpleStateNameFigure;
    }

    protected void setModellerClass(JModellerClass newClass) {
        myClass = newClass;
    }

    public JModellerClass getModellerClass() {
        return myClass;
    }

    public void figureRequestRemove(FigureChangeEvent e) {

        e.getFigure();

        BehaviorMapPanel.tree.removeNode(this.getModellerClass().getName());
        // The removal request is forwarded on behalf of this whole composite, with its display
        // box, rather than for the child that sent the event.
        listener().figureRequestRemove(new FigureChangeEvent(this, displayBox()));
    }

    public Vector handles() {
        Vector handles = new Vector();
        // Handles sit on the bounds of the whole composite.
        BoxHandleKit.addHandles(this, handles);
        return handles;
    }

    public boolean isEmpty() {
        // True after removeAll and when initialize returned early from a failed edit.
        return (figureCount() == 0);
    }

    //---- persistence ------------------------------------------------

    public void read(StorableInput dr) throws IOException {
        // Reads in the same order write uses: name string, then presentation figure. The name
        // figure must already exist, and this setText also passes through its checks.
        getClassNameFigure().setText(dr.readString());

        setPresentationFigure((Figure)dr.readStorable());

        ((BasicMapFigure)getPresentationFigure()).setNewFlag(false);
 
        ((MapRectangleFigure)getPresentationFigure()).setText(getClassNameFigure());


        removeAll();

        addNameFigure();

        getClassNameFigure().setFont(BehaviorMapPanel.defaultFont);

        setAttribute("POPUP_MENU",createPopupMenu());

        // The display box is saved before update and restored afterwards, so relaying out the
        // rebuilt name figure does not move or resize the state.
        Rectangle rec = getPresentationFigure().displayBox();
        update();
        getPresentationFigure().displayBox(rec);

        State state = ADUI.app.getBehaviorMap().findStateByName(getClassNameFigure().getText());

        // Names with no matching state in the behaviour map are collected in
        // BehaviorMapPanel.mismatches instead of getting a description.
        if (state != null) setAttribute("description",state.getDescription());
        else BehaviorMapPanel.mismatches.addElement(getClassNameFigure().getText());

    }

    public void write(StorableOutput dw) {
        // Must stay in step with read: the name first, then the presentation figure.
        dw.writeString(getModellerClass().getName());
        dw.writeStorable(getPresentationFigure());
    }

    private void readObject(ObjectInputStream s)
        throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        // After default deserialisation the popup menu attribute is created again, as read and
        // initialize also do.
        setAttribute("POPUP_MENU",createPopupMenu());
    }
}
