/*
 * Finds and removes load statements that assign a given variable in the master and detail record
 * definitions of a data model's transaction message formats. parseVariableName extracts the
 * assigned name from statement text of the form "set name = value". deleteLoadStatements and
 * getLoadStatementPositions walk each record's LoadStatementManager by position and compare that
 * parsed name with the requested one. Statement text that does not start with "set" is reported
 * through the application's conflict handler, or through an error dialog if the handler throws.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.Statement;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;

import java.util.Vector;

import javax.swing.JOptionPane;

public class VariableUtil {

/**
 * Runs the per-format removal once for each format name the manager reports.
 */
public static void deleteLoadStatements(DataModel dataModel, String varName) throws ADCException {
	TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
	String [] dataSourceNames = xactionManager.getTransactionMessageFormatNames();
	for (int i=0;i<dataSourceNames.length;i++) {
		String dsName = dataSourceNames[i];
		deleteLoadStatements(dataModel, dsName, varName);
	}
}

public static void deleteLoadStatements(DataModel dataModel, String dsName, String varName) throws ADCException {
	TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
	TransactionMessageFormat xactionMessage = null;
	TransactionRecordDefinition xactionRecord = null;
	LoadStatementManager loadStmtManager = null;
	xactionMessage = xactionManager.findTransactionMessageFormatByName(dsName);
	xactionRecord = xactionMessage.getMasterRecordDefinition();
	loadStmtManager = xactionRecord.getLoadStatementManager();
	for (int pos=0;pos<loadStmtManager.size();pos++) {
		Statement loadStmt = loadStmtManager.findLoadStatementByPosition(pos);
		String expression = loadStmt.getText();
		String parsedName = parseVariableName(expression);
		if (parsedName != null && parsedName.equals(varName)) {
			// Removal shifts the later statements down by one, so pos is stepped back and the
			// loop's increment revisits the same index; e.g. removing at 2 sets pos to 1, and the
			// statement that moved into slot 2 is checked next.
			loadStmtManager.removeLoadStatement(pos);
			if (pos >= 0) {
				pos--;
			}
		}
	}
	// A format may lack a detail record, so its statements are scanned only when one exists; the
	// master record is always scanned.
	xactionRecord = xactionMessage.getDetailRecordDefinition();
	if (xactionRecord != null) {
		loadStmtManager = xactionRecord.getLoadStatementManager();
		for (int pos=0;pos<loadStmtManager.size();pos++) {
			Statement loadStmt = loadStmtManager.findLoadStatementByPosition(pos);
			String expression = loadStmt.getText();
			String parsedName = parseVariableName(expression);
			if (parsedName != null && parsedName.equals(varName)) {
				loadStmtManager.removeLoadStatement(pos);
				if (pos >= 0) {
					pos--;
				}
			}
		}
	}
	return;
}

/** Get the load statement positions related to the transaction variable name.  Position 0 contains the positions of the master record 
	definition statements and position 1 contains the positions of the detail record definition statements.
*/

public static Vector getLoadStatementPositions(TransactionMessageFormat xactionMessage, String varName) throws ADCException {
	// Positions are indices at the time of the scan; removing one statement shifts every later
	// index, so callers holding this result must account for that.
	Vector positions = new Vector(2);
	TransactionRecordDefinition xactionRecord = xactionMessage.getMasterRecordDefinition();
	LoadStatementManager loadStmtManager = xactionRecord.getLoadStatementManager();
	Vector record = new Vector();
	for (int pos=0;pos<loadStmtManager.size();pos++) {
		Statement loadStmt = loadStmtManager.findLoadStatementByPosition(pos);
		String parsedName = parseVariableName(loadStmt.getText());
		if (parsedName != null && parsedName.equals(varName)) {
			record.add(new Integer(pos));
		}
	}	
	positions.add(record);
	xactionRecord = xactionMessage.getDetailRecordDefinition();
	// A fresh vector keeps detail positions separate from the master list already stored, and the
	// slot is still filled (empty) when there is no detail record.
	record = new Vector();	
	if (xactionRecord != null) {
		loadStmtManager = xactionRecord.getLoadStatementManager();
		for (int pos=0;pos<loadStmtManager.size();pos++) {
			Statement loadStmt = loadStmtManager.findLoadStatementByPosition(pos);
			String parsedName = parseVariableName(loadStmt.getText());
			if (parsedName != null && parsedName.equals(varName)) {
				record.add(new Integer(pos));
			}
		}
	}	
	positions.add(record);
	return positions;
}


public static String parseVariableName(String text) {
	String varName = null;
	if (text == null) {
		return null;
	}
	// Check whether the load statement starts with the word "SET"
	String lowered = new String(text);
	// Trimming and lowercasing let "  SET x = 1" match; the indices found here are later applied
	// to the trimmed original, so the returned name keeps its case.
	lowered = lowered.trim().toLowerCase();
	// Text not starting with "set" goes to the conflict handler and yields null. If the handler
	// throws, a dialog is shown and null is still returned.
	if (!lowered.startsWith("set")) { 
		try {
			ADUIConflictHandler usr = (ADUIConflictHandler )ApplicationBuilder.getConflictHandler();
			usr.handleConflict(new ADUIException(ADUI.getResourceBundle().getString("NON_SET_EXPRESSION") + text));
			return null;
		} catch (ADCException e) {
			ADUI.showMessageDialog(ADUI.ADUIFrame, ADUI.getResourceBundle().getString("NON_SET_EXPRESSION") + text, ADUI.getResourceBundle().getString("NON_SET_EXPRESSION_TITLE"), JOptionPane.ERROR_MESSAGE);  
			return null;
		}
	}
	// Requires a space after "set", so "setx=1" passes the prefix test above but yields null here.
	int indexSet = lowered.indexOf("set ");	
	if (indexSet == -1) {
		return null;
	}
	// The first "=" ends the name; text with no "=" assigns nothing and yields null.
	int indexEqual = lowered.indexOf("=");
	if (indexEqual == -1) {
		return null;	
	}
	// For "SET Total.count = 5", indexSet is 0 and indexEqual is 16, so substring(3,16) gives "
	// Total.count ", trimmed to "Total.count" and cut at the dot to "Total".
	varName = text.trim().substring(indexSet+"set".length(),indexEqual);
	varName = varName.trim();
	// For "set variable.member = something" keep only the part before the dot
	int index = varName.indexOf(".");
	if (index != -1) {
		varName = varName.substring(0,index);
	}
	return varName;	
}

}
