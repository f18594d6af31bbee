/*
 * Builds a Swing panel that collects one behavior condition: a member taken from either the state
 * names or the segment names, a condition, and, only for the "Time In" condition, an operator, a
 * value (typed or built in an expression dialog) and a time unit. The state and segment radio
 * buttons drive MemberListener, which refills the member combo from the application's behavior map
 * or segment manager and rebuilds the condition list, leaving out "Time In" for segments.
 * ConditionListener enables the operator, value and unit rows and the output panel's trigger-once
 * option only while "Time In" is selected, and setEnabled applies the same rule after enabling
 * every child. The constructor creates all components, then wires the listeners, then calls reset,
 * which selects "state" and fills the lists.
 */
package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.segments.SegmentManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The panel for collecting behavior-based parameters.
 */

public class BehaviorBasedPanel extends JPanel 
{
  /**
   * Supplies the state names and segment names, and is passed to the expression dialog;
   * setApplication replaces it.
   */
  private Application app;
  /**
   * Its trigger-once option is switched on or off together with the "Time In" rows.
   */
  private OutputParametersPanel outputParamsPanel;

  /**
   * Reset selects a button during construction, so getMemberType can read the selection's action
   * command, "state" or "segment".
   */
  private ButtonGroup memberType;
  /**
   * Kept as a field so setMemberType can invoke it directly.
   */
  private MemberListener memberListener;

  /**
   * Holds either state names or segment names, depending on the selected radio button; its
   * contents are replaced on every switch.
   */
  private JComboBox memberCombo;
  private JRadioButton stateButton;
  private JRadioButton segmentButton;
  private JComboBox conditionCombo;
  private JLabel operatorLabel;
  private JComboBox operatorCombo;
  private JLabel valueLabel;
  private JTextField valueField;
  private JButton expressionButton;
  private JLabel unitLabel;
  private JComboBox unitCombo;


  /**
   * Constructor.
   */

  public BehaviorBasedPanel(Application app, OutputParametersPanel outputParamsPanel)
  {
    super();

    this.app = app;
    this.outputParamsPanel = outputParamsPanel;

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();

    setLayout(gridbag);
    // One constraints object is reused for every component; each row resets gridx, gridy and
    // gridwidth before setConstraints, which stores a copy.
    cons.fill = GridBagConstraints.HORIZONTAL;

    // Row 1
    cons.gridx = 0; cons.gridy = 0;
    // The member combo spans all three columns, as do the condition, operator and unit combos from
    // column 1.
    cons.gridwidth = 3;
    memberCombo = new JComboBox();
    memberCombo.setPreferredSize(new Dimension(150, 25));
    gridbag.setConstraints(memberCombo, cons);
    add(memberCombo);

    // Row 2
    cons.gridx = 0; cons.gridy = 1;
    cons.gridwidth = 1;
    stateButton = new JRadioButton(ADUIUtil.getMessageString("stateLabel"));
    stateButton.setActionCommand("state");
    gridbag.setConstraints(stateButton, cons);
    add(stateButton);
    cons.gridx = 1;
    segmentButton = new JRadioButton(ADUIUtil.getMessageString("segmentLabel"));
    segmentButton.setActionCommand("segment");
    gridbag.setConstraints(segmentButton, cons);
    add(segmentButton);
    memberType = new ButtonGroup();
    memberType.add(stateButton);
    memberType.add(segmentButton);

    // Row 3
    cons.gridx = 0; cons.gridy = 2;
    JLabel conditionLabel = new JLabel(ADUIUtil.getMessageString("conditionLabel"));
    gridbag.setConstraints(conditionLabel, cons);
    add(conditionLabel);
    cons.gridx = 1;
    cons.gridwidth = 2;
    // Kept in a local so MemberListener can hold the full list; the condition combo is later
    // rebuilt from that list, not from its own current items.
    Vector conditions = ADUIUtil.getDataStrings("behaviorConditions");
    conditionCombo = new JComboBox(conditions);
    gridbag.setConstraints(conditionCombo, cons);
    add(conditionCombo);

    // Row 4
    cons.gridx = 0; cons.gridy = 3;
    cons.gridwidth = 1;
    operatorLabel = new JLabel(ADUIUtil.getMessageString("operatorLabel"));
    gridbag.setConstraints(operatorLabel, cons);
    add(operatorLabel);
    cons.gridx = 1;
    cons.gridwidth = 2;
    operatorCombo = new JComboBox(ADUIUtil.getDataStrings("behaviorOperators"));
    gridbag.setConstraints(operatorCombo, cons);
    add(operatorCombo);

    // Row 5
    cons.gridx = 0; cons.gridy = 4;
    cons.gridwidth = 1;
    valueLabel = new JLabel(ADUIUtil.getMessageString("valueLabel"));
    gridbag.setConstraints(valueLabel, cons);
    add(valueLabel);
    cons.gridx = 1;
    valueField = new JTextField(10);
    gridbag.setConstraints(valueField, cons);
    add(valueField);
    cons.gridx = 2;
    expressionButton = new JButton(ADUIUtil.getMessageString("expLabel"));
    // A zero margin keeps the expression button narrow in column 2, beside the value field.
    expressionButton.setMargin(new Insets(0, 0, 0, 0));
    gridbag.setConstraints(expressionButton, cons);
    add(expressionButton);

    // Row 6
    cons.gridx = 0; cons.gridy = 5;
    cons.gridwidth = 1;
    unitLabel = new JLabel(ADUIUtil.getMessageString("unitLabel"));
    gridbag.setConstraints(unitLabel, cons);
    add(unitLabel);
    cons.gridx = 1;
    cons.gridwidth = 2;
    unitCombo = new JComboBox
      (ADUIUtil.getDataStrings("dateUnits", false));
    gridbag.setConstraints(unitCombo, cons);
    add(unitCombo);

    // Listeners are attached only after every component exists, because the handlers touch several
    // of these fields.
    memberListener = new MemberListener(conditions);
    stateButton.addActionListener(memberListener);
    segmentButton.addActionListener(memberListener);
    conditionCombo.addActionListener(new ConditionListener());
    expressionButton.addActionListener(new ExpressionListener(LtScriptTypes.INTEGER, "Value"));

    // Selects state mode, fills the member and condition lists and sets the default values.
    reset();
  }


  /** Gets the selected member. */

  public String getMember()
  {
    return (String)memberCombo.getSelectedItem();
  }


  /** Sets the selected member. */

  public void setMember(String member)
  {
    memberCombo.setSelectedItem(member);
  }


  /** Gets the selected member type. */

  public String getMemberType()
  {
    return memberType.getSelection().getActionCommand();
  }


  /** Sets the selected member type. */

  public void setMemberType(String type)
  {
    // Passing null throws NullPointerException.
    if (type.equalsIgnoreCase("state"))
    {
      stateButton.setSelected(true);
      // setSelected does not fire the radio button's action listener, so the listener is called
      // here directly to rebuild the member and condition lists. Any type other than "state", in
      // any case, selects segments.
      memberListener.actionPerformed
        (new ActionEvent(stateButton, ActionEvent.ACTION_PERFORMED, "state"));
    }
    else
    {
      segmentButton.setSelected(true);
      memberListener.actionPerformed
        (new ActionEvent(segmentButton, ActionEvent.ACTION_PERFORMED, "segment"));
    }
  }


  /** Gets the selected condition. */

  public String getCondition()
  {
    return (String)conditionCombo.getSelectedItem();
  }


  /** Sets the selected condition. */

  public void setCondition(String condition)
  {
    conditionCombo.setSelectedItem(condition);
  }


  /** Gets the selected operator. */

  public String getOperator()
  {
    return (String)operatorCombo.getSelectedItem();
  }


  /** Sets the selected operator. */

  public void setOperator(String operator)
  {
    operatorCombo.setSelectedItem(operator);
  }


  /** Gets the value. */

  public String getValue()
  {
    return valueField.getText();
  }


  /** Sets the value. */

  public void setValue(String value)
  {
    valueField.setText(value);
  }


  /** Gets the time unit. */

  public String getUnit()
  {
    return (String)unitCombo.getSelectedItem();
  }


  /** Sets the time unit. */

  public void setUnit(String unit)
  {
    unitCombo.setSelectedItem(unit);
  }


  /** Resets the panel to its default values. */

  public void reset()
  {
    // Force update of states and conditions combo-boxes
    setMemberType("state");

    // The member list can be empty when there are no states, and setSelectedIndex(0) on an empty
    // combo throws IllegalArgumentException.
    if (memberCombo.getItemCount() > 0)
    {
      memberCombo.setSelectedIndex(0);
    }
    // These calls require the condition, operator and unit lists to be nonempty.
    conditionCombo.setSelectedIndex(0);
    operatorCombo.setSelectedIndex(0);
    // The default value for a "Time In" condition is 1.
    valueField.setText("1");
    unitCombo.setSelectedIndex(0);
  }


  /** Updates the states combo-box. */

  public void updateStates()
  {
    BehaviorMap behaviorMap = app.getBehaviorMap();

    Vector names =
      ADUIUtil.arrayToVector(behaviorMap.getStateNames());

    // The previous selection is saved before clearing. When switching from segments, it is a
    // segment name and is restored only if a state has the same name. Otherwise the selection
    // stays on the first name added.
    String item = (String)memberCombo.getSelectedItem();
    memberCombo.removeAllItems();

    for (int i = 0; i < names.size(); i++)
    {
      memberCombo.addItem(names.get(i));
    }

    if (!ADUIUtil.isEmpty(item))
    {
      memberCombo.setSelectedItem(item);
    }
  }


  /** Updates the segments combo-box. */

  public void updateSegments()
  {
    SegmentManager segManager = app.getSegmentManager();

    Vector names =
      ADUIUtil.arrayToVector(segManager.getSegmentNames());

    // Same restore rule as updateStates: a previous name not among the segment names leaves the
    // first segment selected.
    String item = (String)memberCombo.getSelectedItem();
    memberCombo.removeAllItems();

    for (int i = 0; i < names.size(); i++)
    {
      memberCombo.addItem(names.get(i));
    }

    if (!ADUIUtil.isEmpty(item))
    {
      memberCombo.setSelectedItem(item);
    }
  }


  /**
   * Updates the list of state conditions based on the current member type.
   */

  public void updateConditionCombo(Vector items, boolean stateFlag)
  {
    // Filters the full list rather than the combo's current items, so "Time In" returns when
    // switching back to states. For example, items [A, Time In, B] with stateFlag false give [A,
    // B].
    conditionCombo.removeAllItems();

    for (int i = 0; i < items.size(); i++)
    {
      String item = (String)items.get(i);

      if (!stateFlag)
      {
        if(!item.equals("Time In"))
          conditionCombo.addItem(item);
      }
      else
      {
        conditionCombo.addItem(item);
      }
    }

  }

  /**
   * Enables or disables the complete panel.
   */

  public void setEnabled(boolean flag)
  {
    // Every child is enabled or disabled first, and then the "Time In" rows are disabled again
    // unless that condition is selected. This matches what ConditionListener would set.
    int numComponents = getComponentCount();

    for (int i = 0; i < numComponents; i++)
    {
      getComponent(i).setEnabled(flag);
    }

    if(!(getCondition().equals("Time In")))
    {
      operatorLabel.setEnabled(false);
      operatorCombo.setEnabled(false);
      valueLabel.setEnabled(false);
      valueField.setEnabled(false);
      expressionButton.setEnabled(false);
      unitLabel.setEnabled(false);
      unitCombo.setEnabled(false);
      outputParamsPanel.setTriggerOnceEnabled(false);
    }
    else
      outputParamsPanel.setTriggerOnceEnabled(true);

  }


  /** Sets the current Application instance. */

  public void setApplication(Application app)
  {
    this.app = app;
  }


  /** The listener for the member radio buttons. */

  public class MemberListener implements ActionListener
  {
	/**
	 * This list is a copy of the constructor's list, so it still contains "Time In" after the
	 * combo has been rebuilt without it.
	 */
	private Vector items;
	  
	public MemberListener(Vector items)
	{
	  this.items = new Vector(items);
	}
	  

    public void actionPerformed(ActionEvent e)
    {
      // The position is captured before the rebuild clears the combo. It is reapplied by index,
      // not by name, so after "Time In" is removed, the same index can select a different
      // condition.
      int index = conditionCombo.getSelectedIndex();

      if (e.getSource() == stateButton)
      {
    	updateStates();
    	updateConditionCombo(items, true);
      }
      else
      {
        updateSegments();
        updateConditionCombo(items, false);
      }

      try
      {
        conditionCombo.setSelectedIndex(index);
      }
      catch (IllegalArgumentException ex)
      {
        // The old index can be past the end of the shorter segment list. For example, index 2 on
        // the two-item list [A, B] throws, and the first condition is selected instead.
        conditionCombo.setSelectedIndex(0);
      }
    }
  }


  /** The listener for the condition combo-box. */

  public class ConditionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      String condition = getCondition();
      // The combo fires action events while it is cleared and refilled, and getSelectedItem is
      // null when it is empty. Returning here leaves the enabled states unchanged until a real
      // condition is selected.
      if (condition == null)
      {
        return;
      }

      boolean flag = false;

      // Only an exact, case-sensitive match on "Time In" enables the rows.
      if (condition.equals("Time In"))
        flag = true;

      operatorLabel.setEnabled(flag);
      operatorCombo.setEnabled(flag);
      valueLabel.setEnabled(flag);
      valueField.setEnabled(flag);
      expressionButton.setEnabled(flag);
      unitLabel.setEnabled(flag);
      unitCombo.setEnabled(flag);
      outputParamsPanel.setTriggerOnceEnabled(flag);
    }
  }

  /** The listener for the expression button; opens the expression dialog. */

  public class ExpressionListener implements ActionListener
  {
    /**
     * The no-argument constructor leaves type and field null and check false. The two-argument
     * form sets check, so the dialog receives the type and field name.
     */
    LtScriptTypes type;
    String field;
    boolean check = false;

    public ExpressionListener()
    {
    }

    public ExpressionListener(LtScriptTypes type, String field)
    {
      this.type = type;
      this.field = field;
      check = true;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The dialog opens only when ADUI.getTag() returns 2 and ADUI.getPanel() is true; otherwise
      // the click does nothing.
      if (ADUI.getTag() == 2 && ADUI.getPanel())
      {
        DefExpressionDialog dialog = new DefExpressionDialog
          (ADUIUtil.getOwnerFrame(getParent()), true, app, check, type, field);

        // The dialog starts from the current text of the value field.
        dialog.setExpression(valueField.getText());
        dialog.pack();
        dialog.setVisible(true);
        dialog.setDefaultCloseOperation(dialog.DISPOSE_ON_CLOSE);

        // The value field is overwritten only when the dialog reports a change, so closing it
        // without edits keeps the typed value.
        if (dialog.hasChanged())
        {
          valueField.setText(dialog.getExpression());
        }

        dialog.dispose();
      }
    }
  }
}
