package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.runutils.DataSpec;
import com.brirelio.adc.runutils.ExportMgr;
import com.brirelio.adc.runutils.Log;
import com.brirelio.adc.runutils.ProgressBarLogger;
import com.brirelio.adc.runutils.StatusLogger;
import com.brirelio.adc.runutils.TpSpec;
import com.brirelio.adc.runutils.TxnProcessingMgr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * RunModePanel is the "Run" card of the ADUI. It holds a transaction file
 * for each data source of the application and a status pane, and runs the
 * run mode jobs: processing the transaction files, defining and running an
 * export, checking the export queue and setting the time control mode.
 */
public class RunModePanel extends JPanel {

    /**
     * Parent of the file choosers opened by OpenFileListener.
     */
    static Component owner;
    private Application app;
    private Vector dataFilePanels = new Vector();
    private JPanel filesPanel;
    private JTextPane statusPane;
    private JButton processButton;
    private JButton defineExportButton;
    private JButton exportButton;
    private JButton checkQueueButton;
    private JButton timeControlButton;
    private DefExportDataDialog exportDialog;
    private DefTimeControlDialog timeControlDialog;

    public RunModePanel(Application app) {

	this.app = app;
	owner = this;
	this.setLayout(new BorderLayout());

	filesPanel = new JPanel();
	filesPanel.setLayout(new BoxLayout(filesPanel, BoxLayout.Y_AXIS));
	filesPanel.setBorder(new TitledBorder(ADUIUtil.getMessageString("runDataFilesTitle")));
	this.add(filesPanel, BorderLayout.NORTH);

	statusPane = new JTextPane(new TextDocument());
	statusPane.setEditable(false);
	JScrollPane statusScroll = new JScrollPane(statusPane);
	statusScroll.setBorder(new TitledBorder(ADUIUtil.getMessageString("runStatusTitle")));
	statusScroll.setPreferredSize(new Dimension(900, 400));
	this.add(statusScroll, BorderLayout.CENTER);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	processButton = new JButton(ADUIUtil.getMessageString("processButton"));
	defineExportButton = new JButton(ADUIUtil.getMessageString("defineExportButton"));
	exportButton = new JButton(ADUIUtil.getMessageString("exportButton"));
	checkQueueButton = new JButton(ADUIUtil.getMessageString("checkQueueButton"));
	timeControlButton = new JButton(ADUIUtil.getMessageString("timeControlButton"));
	ActionListener actionListener = new MyActionListener();
	JButton[] buttons = {processButton, defineExportButton, exportButton, checkQueueButton, timeControlButton};
	for (int i = 0; i < buttons.length; i++) {
	    buttons[i].addActionListener(actionListener);
	    buttonPanel.add(buttons[i]);
	}
	this.add(buttonPanel, BorderLayout.SOUTH);

	setDataFiles(readDataSourceOrder());
    }

    /**
     * Gives a new application to the panel. The export definition is
     * dropped, because the export dialog lists the names of its application.
     */
    public void setApplication(Application app) {
	DefaultTableModel files = getDSTable();
	if (files == null)
	    files = readDataSourceOrder();
	this.app = app;
	if (exportDialog != null)
	    exportDialog.dispose();
	exportDialog = null;
	setDataFiles(files);
    }

    /**
     * Lists the data sources and the names of the export dialog again, as
     * they may have changed in edit mode.
     */
    public void updateDataItems() {
	if (app == null)
	    return;
	setDataFiles(getDSTable());
	if (exportDialog != null)
	    updateExportDialog();
    }

    /**
     * Returns the data sources in their order, each with its file (null when
     * none is chosen), or null when no application is open.
     */
    public DefaultTableModel getDSTable() {
	if (app == null)
	    return null;
	DefaultTableModel table = new DefaultTableModel(0, 2);
	for (int i = 0; i < dataFilePanels.size(); i++) {
	    DataFilePanel panel = (DataFilePanel) dataFilePanels.get(i);
	    String fileName = panel.fileNameField.getText().trim();
	    table.addRow(new Object[] {panel.dataSource, fileName.length() == 0 ? null : fileName});
	}
	return table;
    }

    /**
     * Reads the table back from the property "DataSourceOrder", which
     * ADUI.saveProperty writes as name and file of each row, separated by
     * commas.
     */
    private DefaultTableModel readDataSourceOrder() {
	DefaultTableModel table = new DefaultTableModel(0, 2);
	String dsOrder = ADUI.getProperty("DataSourceOrder");
	if (dsOrder != null) {
	    String[] fields = dsOrder.split(",", -1);
	    for (int i = 0; i + 1 < fields.length; i += 2)
		table.addRow(new Object[] {fields[i], fields[i + 1]});
	}
	return table;
    }

    /**
     * Builds a DataFilePanel for each data source of the application: first
     * those in the rows of the table, with their files, then the others.
     */
    private void setDataFiles(DefaultTableModel files) {
	dataFilePanels.clear();
	filesPanel.removeAll();
	if (app != null) {
	    Vector order = new Vector();
	    Hashtable fileNames = new Hashtable();
	    for (int i = 0; i < files.getRowCount(); i++) {
		order.add(files.getValueAt(i, 0));
		if (files.getValueAt(i, 1) != null)
		    fileNames.put(files.getValueAt(i, 0), files.getValueAt(i, 1));
	    }
	    Vector all = ADUIUtil.arrayToVector(
		app.getDataModel().getTransactionMessageFormatManager().getTransactionMessageFormatNames());
	    order.retainAll(all);
	    all.removeAll(order);
	    order.addAll(all);
	    for (int i = 0; i < order.size(); i++) {
		String name = (String) order.get(i);
		DataFilePanel panel = new DataFilePanel(name, (String) fileNames.get(name));
		dataFilePanels.add(panel);
		filesPanel.add(panel);
	    }
	}
	filesPanel.revalidate();
	filesPanel.repaint();
    }

    private Log getLog() throws Exception {
	return new Log(ADUI.propertyFile, 2, false);
    }

    private DefExportDataDialog getExportDialog() {
	if (exportDialog == null) {
	    exportDialog = new DefExportDataDialog(ADUI.ADUIFrame, true, app, ExportMgr.createSpec());
	    exportDialog.addComponentListener(new RunModeDialogListener());
	    updateExportDialog();
	    exportDialog.pack();
	}
	return exportDialog;
    }

    private void updateExportDialog() {
	exportDialog.updateEventTriggers();
	exportDialog.updateStates();
	exportDialog.updateSegments();
	exportDialog.updateVariables();
    }

    private DefTimeControlDialog getTimeControlDialog() {
	if (timeControlDialog == null) {
	    timeControlDialog = new DefTimeControlDialog(ADUI.ADUIFrame, true);
	    timeControlDialog.addComponentListener(new RunModeDialogListener());
	    timeControlDialog.pack();
	}
	return timeControlDialog;
    }

    /**
     * Sends the transactions of the chosen files to the engine of the
     * application on the server, in the time control mode set.
     */
    private void processTransactions() throws Exception {
	TpSpec tpSpec = new TpSpec();
	for (int i = 0; i < dataFilePanels.size(); i++) {
	    DataFilePanel panel = (DataFilePanel) dataFilePanels.get(i);
	    String fileName = panel.fileNameField.getText().trim();
	    if (fileName.length() > 0) {
		DataSpec dataSpec = new DataSpec(panel.dataSource);
		dataSpec.addFile(fileName);
		tpSpec.addDataSpec(dataSpec);
	    }
	}
	tpSpec.setTimeControl(getTimeControlDialog().isTimeControlAccuracy());
	Log log = getLog();
	TxnProcessingMgr txnMgr = new TxnProcessingMgr(tpSpec, false, log, app);
	// The manager's own status logger keeps its messages from the UI, so
	// loggers that hand them on are given to it.
	StatusLogger statusLogger = new StatusLogger(log, tpSpec.getStatusMsgLevel());
	ProgressBarLogger progressLogger = new ProgressBarLogger(log);
	txnMgr.setStatusLogger(statusLogger);
	txnMgr.setProgressBarLogger(progressLogger);
	showDialog(new ProgressDialog(ADUI.ADUIFrame, true, statusPane, txnMgr, app.getName(),
	    progressLogger, statusLogger));
    }

    private void showDialog(JDialog dialog) {
	dialog.pack();
	dialog.setLocationRelativeTo(ADUI.ADUIFrame);
	dialog.setVisible(true);
	dialog.dispose();
	ADUI.ADUIFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Writes the date and the text of an exception that kept a job from
     * starting to the status pane.
     */
    private void showError(Exception e) {
	TextDocument doc = (TextDocument) statusPane.getDocument();
	doc.append(ADUIUtil.getCurrentDateString() + " " + e.toString() + "\n");
	statusPane.setCaretPosition(doc.getLength());
    }

    class MyActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    try {
		if (e.getSource() == processButton) {
		    processTransactions();
		} else if (e.getSource() == defineExportButton) {
		    DefExportDataDialog dialog = getExportDialog();
		    dialog.setLocationRelativeTo(ADUI.ADUIFrame);
		    dialog.setVisible(true);
		} else if (e.getSource() == exportButton) {
		    ExportMgr exportMgr = new ExportMgr(app, getLog());
		    showDialog(new ExportProgressDialog(ADUI.ADUIFrame, true, statusPane, exportMgr,
			getExportDialog().getExportSpec()));
		} else if (e.getSource() == checkQueueButton) {
		    showDialog(new QueueProgressDialog(ADUI.ADUIFrame, true, statusPane,
			new ExportMgr(app, getLog())));
		} else if (e.getSource() == timeControlButton) {
		    DefTimeControlDialog dialog = getTimeControlDialog();
		    dialog.setLocationRelativeTo(ADUI.ADUIFrame);
		    dialog.setVisible(true);
		}
	    } catch (Exception ex) {
		showError(ex);
	    }
	}
    }

    /**
     * A data source with the name of its transaction file and a button to
     * choose the file.
     */
    class DataFilePanel extends JPanel {
	String dataSource;
	JTextField fileNameField;

	DataFilePanel(String dataSource, String fileName) {
	    this.dataSource = dataSource;
	    this.setLayout(new FlowLayout(FlowLayout.LEFT));
	    JLabel nameLabel = new JLabel(dataSource);
	    nameLabel.setPreferredSize(new Dimension(200, 20));
	    this.add(nameLabel);
	    fileNameField = new JTextField(fileName, 50);
	    this.add(fileNameField);
	    JButton browseButton = new JButton(ADUIUtil.getMessageString("browseButton"));
	    browseButton.addActionListener(new OpenFileListener(this));
	    this.add(browseButton);
	}
    }
}
