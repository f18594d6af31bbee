package com.brirelio.adui;

import com.brirelio.adc.ADCException;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The JPanel for defining variables based on trend data.
 */
public class TrendVarDefinitionPanel extends CueCardPanel {

    /**
     * These defaults fill the fields at construction. getPeriod, getInterval and
     * getMaxTimeSeriesPoints also use them when the field text is empty; getOffset falls back to
     * the interval text instead.
     */
    private String defaultPeriod = "30";
    private String defaultInterval = "1";
    private String defaultMaxPoints = "52";
    private String defaultOffset = "1";

    private Dialog ownerDialog;
    private ExpressionEditorPanel expressionEditor;

    private JComboBox timeSeriesCombo;
    private JComboBox aggregationCombo;
    private JLabel aggregationLabel;
    private JComboBox varTypeCombo;
    private JComboBox evalCombo;
    private JComboBox fillCombo;
    private JLabel fillLabel;
    private JTextField periodField;
    private JLabel periodLabel;
    private JTextField intervalField;
    private JLabel intervalLabel;
    private JCheckBox offsetCtrlCheck;       // control check box.
    private JTextField maxPointsField;
    private JLabel maxPointsLabel;
    private JTextField offsetField;          // offset field.
    private JLabel offsetLabel;              //  offset label
    private JComboBox usePartialIntervalsCombo;
    private JLabel usePartialIntervalsLabel;

    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;
    
    /**
     * Class constuctor.
     * 
     *
     * @param owner
     * @param expressionEditor
     */
    public TrendVarDefinitionPanel(Dialog owner, ExpressionEditorPanel expressionEditor) {
        ownerDialog = owner;
        this.expressionEditor = expressionEditor;

        // Create an outer panel to hold the titled border,
        // and a gridbag panel inside of the outer panel.
        setLayout(new BorderLayout());

        //--------------------------------------------------------------
        // Create all of the GUI components for the Trend related fields.
        //--------------------------------------------------------------

        JPanel inputPanel = new JPanel();

        // Make an etched border with a left aligned title, and
        // an empty margin inside of it.
        TitledBorder outerBorder = new TitledBorder(
            new EtchedBorder(),
            ADUIUtil.getMessageString("trendTitle"),
            TitledBorder.LEFT,
            TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

        // Create a container for all of the left-justified text fields.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);
        // One constraints object is reused for every cell. GridBagLayout stores its own copy at
        // each setConstraints call, so later changes to cons do not move components already
        // placed.
        cons.fill = GridBagConstraints.HORIZONTAL;

        // Add a label and combo box for the time series mode.
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.insets = new Insets(1, 1, 1, 1);
        JLabel tendTimeSeriesLabel = new JLabel(ADUIUtil.getMessageString("trendTimeSeriesLabel"));
        gridbag.setConstraints(tendTimeSeriesLabel, cons);
        inputPanel.add(tendTimeSeriesLabel);
        cons.gridx = 1;
        timeSeriesCombo = new JComboBox<>(ADUIUtil.getDataStrings("trendModes"));
        // The combo's natural height is read before its width is forced to 200. The period field
        // reuses that height so the two line up.
        int comboHeight = timeSeriesCombo.getPreferredSize().height;
        timeSeriesCombo.setPreferredSize(new Dimension(200, comboHeight));
        gridbag.setConstraints(timeSeriesCombo, cons);
        inputPanel.add(timeSeriesCombo);

        // Add a label and text box for the Aggregation period.
        cons.gridx = 2;
        periodLabel = new JLabel(ADUIUtil.getMessageString("trendPeriodLabel"));
        gridbag.setConstraints(periodLabel, cons);
        inputPanel.add(periodLabel);
        cons.gridx = 3;
        periodField = new JTextField();
        periodField.setPreferredSize(new Dimension(200, comboHeight));
        gridbag.setConstraints(periodField, cons);
        inputPanel.add(periodField);

        // Add a label and combo box for the Variable type.
        cons.gridx = 0;
        cons.gridy = 1;
        JLabel typeLabel = new JLabel(ADUIUtil.getMessageString("variableTypeLabel"));
        gridbag.setConstraints(typeLabel, cons);
        inputPanel.add(typeLabel);
        cons.gridx = 1;
        varTypeCombo = new JComboBox<>(ADUIUtil.getDataStrings("trendVarTypes"));
        gridbag.setConstraints(varTypeCombo, cons);
        inputPanel.add(varTypeCombo);

        // Add a label and text box for the Interval field.
        cons.gridx = 2;
        intervalLabel = new JLabel(ADUIUtil
                .getMessageString("trendIntervalLabel"));
        gridbag.setConstraints(intervalLabel, cons);
        inputPanel.add(intervalLabel);
        cons.gridx = 3;
        intervalField = new JTextField();
        gridbag.setConstraints(intervalField, cons);
        inputPanel.add(intervalField);

        // Add a label and combo box for the Self-Evaluating flag.
        cons.gridx = 0;
        cons.gridy = 2;
        JLabel evalLabel = new JLabel(ADUIUtil.getMessageString("trendEvalLabel"));
        gridbag.setConstraints(evalLabel, cons);
        inputPanel.add(evalLabel);
        cons.gridx = 1;
        evalCombo = new JComboBox<>(ADUIUtil.getDataStrings("trendTrueFalse"));
        gridbag.setConstraints(evalCombo, cons);
        inputPanel.add(evalCombo);

        // offsetCtrlCheck checkbox, control when to use "offsetField".
        cons.gridx = 3;
        offsetCtrlCheck = new JCheckBox(ADUIUtil
                .getMessageString("trendOffsetControl"));
        gridbag.setConstraints(offsetCtrlCheck, cons);
        inputPanel.add(offsetCtrlCheck);

        // Add a label and combo box for the fill mode.
        cons.gridx = 0;
        cons.gridy = 3;
        fillLabel = new JLabel(ADUIUtil.getMessageString("trendFillLabel"));
        gridbag.setConstraints(fillLabel, cons);
        inputPanel.add(fillLabel);
        cons.gridx = 1;
        fillCombo = new JComboBox<>(ADUIUtil.getDataStrings("trendFillModes"));
        gridbag.setConstraints(fillCombo, cons);
        inputPanel.add(fillCombo);

        // offsetField.
        cons.gridx = 2;
        offsetLabel = new JLabel(ADUIUtil.getMessageString("trendOffsetLabel"));
        gridbag.setConstraints(offsetLabel, cons);
        inputPanel.add(offsetLabel);
        cons.gridx = 3;
        offsetField = new JTextField();
        gridbag.setConstraints(offsetField, cons);
        inputPanel.add(offsetField);

        // Add a label and combo box for the aggregation operator.
        cons.gridx = 0;
        cons.gridy = 4;
        aggregationLabel = new JLabel(ADUIUtil.getMessageString("trendAggregationLabel"));
        gridbag.setConstraints(aggregationLabel, cons);
        inputPanel.add(aggregationLabel);
        cons.gridx = 1;
        aggregationCombo = new JComboBox<>(ADUIUtil
                .getDataStrings("trendAggregations"));
        gridbag.setConstraints(aggregationCombo, cons);
        inputPanel.add(aggregationCombo);

        // usePartialIntervalsCombo.
        cons.gridx = 2;
        usePartialIntervalsLabel = new JLabel(ADUIUtil
                .getMessageString("trendUsePartialIntervalLabel"));
        gridbag.setConstraints(usePartialIntervalsLabel, cons);
        inputPanel.add(usePartialIntervalsLabel);
        cons.gridx = 3;
        usePartialIntervalsCombo = new JComboBox<>(ADUIUtil
                .getDataStrings("trendTrueFalse"));
        gridbag.setConstraints(usePartialIntervalsCombo, cons);
        inputPanel.add(usePartialIntervalsCombo);

        // Add a label and text box for max number of points.
        cons.gridx = 0;
        cons.gridy = 5;
        maxPointsLabel = new JLabel(ADUIUtil
                .getMessageString("trendMaxPointsLabel"));
        gridbag.setConstraints(maxPointsLabel, cons);
        inputPanel.add(maxPointsLabel);
        cons.gridx = 1;
        maxPointsField = new JTextField();
        gridbag.setConstraints(maxPointsField, cons);
        inputPanel.add(maxPointsField);

        // Add the panel and button panel to the Cue card.
        add(inputPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);
        
        // Set the default values for the widgets, set their enabled states, and
        // add listeners to them.

        timeSeriesCombo.setSelectedItem("Interval");
        varTypeCombo.setSelectedItem("Float");
        // setSelectedItem leaves a non-editable combo unchanged when the item is not in its list,
        // so this tests the item actually selected.
        if (timeSeriesCombo.getSelectedItem().toString().equals("Interval")) {
            offsetCtrlCheck.setEnabled(true);
        } else {
            offsetCtrlCheck.setEnabled(false);
        }

        // Max points apply only to Time Series mode. The offset field stays disabled until the
        // offset check box is ticked.
        maxPointsLabel.setEnabled(false);
        maxPointsField.setEnabled(false);
        offsetLabel.setEnabled(false);
        offsetField.setEnabled(false);

        evalCombo.setSelectedItem("False");
        aggregationCombo.setSelectedItem("Addition");
        fillCombo.setSelectedItem("Zero");
        usePartialIntervalsCombo.setSelectedItem("False");

        periodField.setText(defaultPeriod);
        intervalField.setText(defaultInterval);
        maxPointsField.setText(defaultMaxPoints);
        offsetField.setText(defaultOffset);

        // The time series combo controls which fields are enabled and disabled.
        MyComboListener comboListener = new MyComboListener();
        timeSeriesCombo.addActionListener(comboListener);
        evalCombo.addActionListener(comboListener);

        // When the focus leaves the interval box, copy the interval into the
        // offset field unless the offset control box is checked.
        intervalField.addFocusListener(new IntervalFieldFocusListener(this));

        offsetCtrlCheck.addActionListener(new OffsetControlListener());

        // Listeners for the buttons at the bottom of the panel.
        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);

    }

    /**
     * Gets self evaluating.
     * 
     *
     * @return the self evaluating flag
     */
    public boolean getSelfEvaluating() {
        // Matching ignores case, and any selection other than "True" reads as false.
        String value = (String) evalCombo.getSelectedItem();
        if (value.equalsIgnoreCase("True")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets self evaluating.
     * 
     *
     * @param selfEvaluating a new value for the self evaluating flag
     */
    public void setSelfEvaluating(boolean selfEvaluating) {
        if (selfEvaluating) {
            evalCombo.setSelectedItem("True");
        } else {
            evalCombo.setSelectedItem("False");
        }
    }

    /**
     * Gets variable type.
     * 
     *
     * @return the variable type
     */
    public String getVariableType() {
        return (String) varTypeCombo.getSelectedItem();
    }

    /**
     * Sets variable type.
     * 
     *
     * @param variableType the variable type
     */
    public void setVariableType(String variableType) {
        varTypeCombo.setSelectedItem(variableType);
    }

    /**
     * Gets fill mode.
     * 
     *
     * @return the fill mode
     */
    public String getFillMode() {
        return (String) fillCombo.getSelectedItem();
    }

    /**
     * Sets fill mode.
     * 
     *
     * @param fillMode a new value for the fill mode
     */
    public void setFillMode(String fillMode) {
        fillCombo.setSelectedItem(fillMode);
    }

    /**
     * Gets period.
     * 
     *
     * @return the period
     * @throws ADCException 
     */
    public int getPeriod() throws ADCException {
        String period = periodField.getText();
        if (ADUIUtil.isEmpty(period)) {
            period = defaultPeriod;
        }
        // Validation runs before parseInt, so bad text surfaces as ADUIValueWrongTypeException
        // with the field name as prefix rather than as NumberFormatException.
        if (!ADUIValidation.isPositiveInteger(period)) {
            throw new ADUIValueWrongTypeException("Total Time: "
                    + ADUIValidation.message);
        }
        return Integer.parseInt(period);
    }

    /**
     * Sets period.
     * 
     *
     * @param period a new value for the period
     */
    public void setPeriod(int period) {
        periodField.setText(String.valueOf(period));
    }

    /**
     * Gets interval.
     * 
     *
     * @return the interval
     * @throws ADCException 
     */
    public int getInterval() throws ADCException {
        String interval = intervalField.getText();
        if (ADUIUtil.isEmpty(interval)) {
            interval = defaultInterval;
        }
        if (!ADUIValidation.isPositiveInteger(interval)) {
            throw new ADUIValueWrongTypeException("Interval: "
                    + ADUIValidation.message);
        }
        return Integer.parseInt(interval);
    }

    /**
     * Sets interval.
     * 
     *
     * @param interval a new value for the interval
     */
    public void setInterval(int interval) {
        intervalField.setText(String.valueOf(interval));
    }

    /**
     * Gets aggregation op.
     * 
     *
     * @return the aggregation op
     */
    public String getAggregationOp() {
        return (String) aggregationCombo.getSelectedItem();
    }

    /**
     * Sets aggregation op.
     * 
     *
     * @param aggregationOp a new value for the aggregation operator
     */
    public void setAggregationOp(String aggregationOp) {
        aggregationCombo.setSelectedItem(aggregationOp);
    }

    /**
     * Gets time series flag.
     * 
     *
     * @return the time series flag
     */
    public boolean getUseTimeSeries() {
        String value = (String) timeSeriesCombo.getSelectedItem();
        if (value.equalsIgnoreCase("Time Series")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets time series flag.
     * 
     *
     * @param useTimeSeries a new value for the time series flag
     */
    public void setUseTimeSeries(boolean useTimeSeries) {
        if (useTimeSeries) {
            timeSeriesCombo.setSelectedItem("Time Series");
        } else {
            timeSeriesCombo.setSelectedItem("Interval");
        }
    }

    /**
     * Gets max time series points.
     * 
     *
     * @return the max time series points
     * @throws ADCException 
     */
    public int getMaxTimeSeriesPoints() throws ADCException {
        String maxPoints = maxPointsField.getText();
        if (ADUIUtil.isEmpty(maxPoints)) {
            maxPoints = defaultMaxPoints;
        }
        // Only isInteger is checked here, so zero or a negative value is returned as is;
        // validate() is where a positive value is required.
        if (!ADUIValidation.isInteger(maxPoints)) {
            throw new ADUIValueWrongTypeException("Max Time Series Points: "
                    + ADUIValidation.message);
        }
        return Integer.parseInt(maxPoints);
    }

    /**
     * Sets max time series points.
     * 
     *
     * @param maxTimeSeriesPoints a new value for the max time series points
     */
    public void setMaxTimeSeriesPoints(int maxTimeSeriesPoints) {
        maxPointsField.setText(String.valueOf(maxTimeSeriesPoints));
    }

    /**
     * Gets time between mode.
     * 
     *
     * @return the time between mode
     */
    public String getTimeBetweenMode() {
        return null;
    }

    /**
     * Sets time between mode.
     * 
     *
     * @param timeBetweenMode a new value for the time between mode
     */
    public void setTimeBetweenMode(String timeBetweenMode) {
    }

    /**
     * Gets offset.
     * 
     *
     * @return the offset
     * @throws ADCException 
     */
    public int getOffset() throws ADCException {
        String offset = offsetField.getText();
        if (ADUIUtil.isEmpty(offset)) {
            // An empty offset is an error only under manual offset control. Otherwise the raw
            // interval text is used, without the defaultInterval fallback; for example, an empty
            // offset with interval "7" gives 7.
            if (offsetCtrlCheck.isSelected()) {
                throw new ADUIException(ADUIUtil.getMessageString("MISSING_OFFSET_ERROR_MESSAGE"));
            } else {
                //---------------------------------------------------
                // Use the interval for the offset.
                //---------------------------------------------------
                offset = intervalField.getText();
            }
        }
        if (!ADUIValidation.isInteger(offset)) {
            throw new ADUIValueWrongTypeException("Offset: "
                    + ADUIValidation.message);
        }
        return Integer.parseInt(offset);
    }

    /**
     * Sets offset.
     * 
     *
     * @param offset a new value for the offset
     */
    public void setOffset(int offset) {
        try {
            // getInterval() reads the interval field, so setInterval must run before setOffset for
            // this comparison to use the new interval. Example: with interval field "5", an offset
            // of 0 or 5 shows 5 and leaves manual control as it was, while an offset of 3 ticks
            // the check box and shows 3.
            if (offset == 0 || getInterval() == offset) {
                //---------------------------------------------------
                // A zero offset or one equal to the interval is
                // replaced by the interval value.
                //---------------------------------------------------
                offset = getInterval();
            } else {
                // A distinct offset switches on manual offset control.
                offsetCtrlCheck.setEnabled(true);
                // This enables the check box even when Time Series mode had disabled it.
                offsetField.setEnabled(true);
                offsetLabel.setEnabled(true);
                offsetCtrlCheck.setSelected(true);
            }
            // Reached only if getInterval() did not throw; otherwise the field keeps its old text
            // and the check box is left unchanged.
            offsetField.setText(String.valueOf(offset));
        } catch (ADCException ee) {
            // ignored
        }
    }

    /**
     * Gets use partial intervals.
     * 
     *
     * @return the use partial intervals
     */
    public boolean getUsePartialIntervals() {
        String value = (String) usePartialIntervalsCombo.getSelectedItem();
        if (value.equalsIgnoreCase("True")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets use partial intervals.
     * 
     *
     * @param usePartialIntervals a new value for the use partial intervals
     */
    public void setUsePartialIntervals(boolean usePartialIntervals) {
        if (usePartialIntervals) {
            usePartialIntervalsCombo.setSelectedItem("True");
        } else {
            usePartialIntervalsCombo.setSelectedItem("False");
        }
    }

    /**
     * Validates the input fields in this panel that apply to the
     * selected time series mode.
     */
    public void validate() {
        super.validate();
        // Only the fields for the selected mode are checked. This method overrides
        // Container.validate(), so any call to validate() on this panel runs these checks.
        if (getUseTimeSeries()) {
            String value = maxPointsField.getText();
            String[] mesgFields = {
                ADUIUtil.getMessageString("trendMaxPointsLabel")
            };
            ADUIValidation.isPositiveInteger(value, mesgFields);
        } else {
            String value = periodField.getText();
            String[] mesgFields = {
                ADUIUtil.getMessageString("trendPeriodLabel")
            };
            ADUIValidation.isPositiveInteger(value, mesgFields);

            value = intervalField.getText();
            mesgFields = new String[]{
                ADUIUtil.getMessageString("trendIntervalLabel")
            };
            ADUIValidation.isPositiveInteger(value, mesgFields);

            value = offsetField.getText();
            mesgFields = new String[]{
                ADUIUtil.getMessageString("trendOffsetLabel")
            };
            // Here the offset must be a positive integer, while getOffset() accepts any integer.
            ADUIValidation.isPositiveInteger(value, mesgFields);

        }
    }

    class MyComboListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Only the time series combo changes enabled states; events from evalCombo, which
            // shares this listener, pass through with no effect.
            if (timeSeriesCombo == e.getSource()) {
                if (((String) timeSeriesCombo.getSelectedItem())
                        .equalsIgnoreCase("Time Series")) {

                    // Time Series mode uses only max points. Aggregation, period, interval, offset
                    // and partial-interval inputs are disabled, along with the offset check box.
                    aggregationLabel.setEnabled(false);
                    aggregationCombo.setEnabled(false);
                    periodLabel.setEnabled(false);
                    periodField.setEnabled(false);
                    intervalLabel.setEnabled(false);
                    intervalField.setEnabled(false);

                    offsetCtrlCheck.setEnabled(false);

                    maxPointsLabel.setEnabled(true);
                    maxPointsField.setEnabled(true);

                    offsetLabel.setEnabled(false);
                    offsetField.setEnabled(false);
                    usePartialIntervalsLabel.setEnabled(false);
                    usePartialIntervalsCombo.setEnabled(false);
                } else {
                    aggregationLabel.setEnabled(true);
                    aggregationCombo.setEnabled(true);
                    periodLabel.setEnabled(true);
                    periodField.setEnabled(true);
                    intervalLabel.setEnabled(true);
                    intervalField.setEnabled(true);

                    // Returning to Interval mode enables the offset field only if manual control
                    // was left ticked.
                    boolean manual = offsetCtrlCheck.isSelected();
                    offsetLabel.setEnabled(manual);
                    offsetField.setEnabled(manual);
                    offsetCtrlCheck.setEnabled(true);

                    maxPointsLabel.setEnabled(false);
                    maxPointsField.setEnabled(false);

                    usePartialIntervalsLabel.setEnabled(true);
                    usePartialIntervalsCombo.setEnabled(true);
                }
            }
        }
    }

    static class IntervalFieldFocusListener extends FocusAdapter {

        private final TrendVarDefinitionPanel panel;

        IntervalFieldFocusListener(TrendVarDefinitionPanel panel) {
            this.panel = panel;
        }
        public void focusLost(FocusEvent e) {
            // The raw interval text is copied even when it is empty or not a number; ticking
            // manual offset control blocks the copy.
            if (!panel.offsetCtrlCheck.isSelected()) {
                panel.offsetField.setText(panel.intervalField.getText());
            }
        }
    }

    class OffsetControlListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Unticking resets the offset to getInterval(), which gives "1" when the interval
            // field is empty. If the interval text is invalid, the exception is swallowed and the
            // offset text stays as it was.
            boolean manual = offsetCtrlCheck.isSelected();
            offsetLabel.setEnabled(manual);
            offsetField.setEnabled(manual);
            try {
                if (!manual) {
                    offsetField.setText(Integer.toString(getInterval()));
                }
            } catch (ADCException ee) {
                // ignored
            }
        }

    }

    class MyActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // A pending edit in the expression table is committed before any button is handled.
            if (expressionEditor.getExpressionTable().isEditing()) {
                expressionEditor.getExpressionTable().getCellEditor().stopCellEditing();
            }
            // Help leaves the cue card and dialog open; OK on success and Cancel both end by
            // hiding them.
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil
                        .getMessageString("TREND_BO_TOPIC"), ownerDialog);
            } else {
                // For OK and Cancel the owner must be a DefVariableDialog. Cancel calls
                // closeDialog() and then still falls through to the hiding steps below.
                if (okButton == e.getSource()) {
                    ((DefVariableDialog) ownerDialog).setUpdating(true);
                    // The updating flag is set before updateVariable() and cleared only when the
                    // update fails. A failed update returns early, leaving the cue card and dialog
                    // showing.
                    if (!((DefVariableDialog) ownerDialog).updateVariable()) {
                        ((DefVariableDialog) ownerDialog).setUpdating(false);
                        return;
                    }
                }
                else if (cancelButton ==  e.getSource()) {
                    ((DefVariableDialog) ownerDialog).closeDialog();
                }
                //============
                // Hide CueCard
                //============
                expressionEditor.hideCueCard();

                //==========
                // Hide Panel
                //==========
                ownerDialog.setVisible(false);
            }
        }
    }

}
