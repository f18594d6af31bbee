package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.IllegalConfigurationException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import java.io.File;

/**
 * The class <code>TpSpec</code> defines the general setting of an 
 * application: poll interval, status message level, time control mode 
 * and the data specifications.
 * 
 */
public class TpSpec {

    /**
     * All state lives in this schema object; the getters and setters read and write it directly.
     */
    private LifeTimeCoreSchemas._TpSpec _tpSpec;

    /**
     * Returned by getPollInterval when the spec has no poll interval.
     */
    public static final int DEFAULT_POLL_INTERVAL = 150;

    /**
     * Same value as StatusLogger's production level; returned when no level is set.
     */
    public static final int DEFAULT_STATUS_LEVEL = 1;  // production

    /**
     * Create a new instance of TpSpec.
     */
    public TpSpec() {
	_tpSpec = new LifeTimeCoreSchemas._TpSpec();
    }

    /**
     * Create a new instance of TpSpec by using the TpSpec template file.
     * 
     * @param  tpSpecXmlFile   TpSpec template file.
     * @exception  XMLParsingException
     *             If the file cannot be parsed.
     * @exception  IllegalConfigurationException
     *             If the file does not contain the element tpSpec.
     */
    public TpSpec(File tpSpecXmlFile) throws XMLParsingException,
            IllegalConfigurationException {
        LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
        // Any root element other than tpSpec is rejected below, naming the file.
        LifeTimeCoreSchemas.XsBase tpSpec = binderFactory.fromXML(XMLHelper.parseXML(tpSpecXmlFile));
        if (tpSpec instanceof LifeTimeCoreSchemas._TpSpec) {
            _tpSpec = (LifeTimeCoreSchemas._TpSpec)tpSpec;
        } else {
            throw new IllegalConfigurationException(
                    tpSpecXmlFile.getAbsolutePath(),
                    "TpSpec does not contain the element tpSpec.");
        }
    }

    /**
     * Add a DataSpec object to this TpSpec Object.
     * 
     * @param  dataSpec   A DataSpec object.
     */
    public void addDataSpec(DataSpec dataSpec) {
	// Stores the DataSpec's underlying _data element, not the wrapper.
	_tpSpec.getDataList().add(dataSpec._data);
    }

    /**
     * Return the number of DataSpec objects in this TpSpec Object.
     * 
     * @return int
     */
    public int numDataSpecs() {
	return _tpSpec.getDataList().size();
    }

    /**
     * Return the DataSpec object contained by this TpSpec object
     * given an index value.
     * 
     * @param  index   An integer value between zero and total number 
     *                 of DataSpec objects in this TpSpec object 
     *                 (exclusive).
     * @return DataSpec
     */
    public DataSpec getDataSpec(int index) {
	// Builds a new wrapper on every call, so two calls with one index give different objects over
	// the same element.
	return new DataSpec((LifeTimeCoreSchemas._TpSpecData)_tpSpec.getDataList().get(index));
    }

    /**
     * true stores Accuracy mode, false stores Performance mode.
     */
    public void setTimeControl(boolean t) {
        LifeTimeCoreSchemas._TpSpecTimeControls tMode = new LifeTimeCoreSchemas._TpSpecTimeControls();
	if (t) {
            tMode.fromString("Accuracy");
	} else {
            tMode.fromString("Performance");
	}
	_tpSpec.setTimeControls(tMode);
    }

    /**
     * An unset time control reads as Accuracy (true); any stored value other than Accuracy reads
     * as false.
     */
    public boolean getTimeControl() {
        if (_tpSpec.getTimeControls() != null) {
            if (_tpSpec.getTimeControls().getValue().equals("Accuracy"))
                return true;
            else
                return false;
        } else
            return true;
    }

    public int getPollInterval() {
        if (_tpSpec.getPollInterval() != null)
            return _tpSpec.getPollInterval().getValue();
        else
            return TpSpec.DEFAULT_POLL_INTERVAL;
    }

    /**
     * Once set, getPollInterval returns this value instead of the default.
     */
    public void setPollInterval(int pollInterval) {
        LifeTimeCoreSchemas.XsPositiveInteger pInterval = new LifeTimeCoreSchemas.XsPositiveInteger();
        pInterval.setValue(pollInterval);
        _tpSpec.setPollInterval(pInterval);
    }

    public int getStatusMsgLevel() {
        if (_tpSpec.getStatusMsgLevel() != null)
            return _tpSpec.getStatusMsgLevel().getValue();
        else
            return TpSpec.DEFAULT_STATUS_LEVEL;
    }

    public void setStatusMsgLevel(int statusMsgLevel) {
        LifeTimeCoreSchemas._TpSpecStatusMsgLevel statusLevel = new LifeTimeCoreSchemas._TpSpecStatusMsgLevel();
        statusLevel.setValue(statusMsgLevel);
        _tpSpec.setStatusMsgLevel(statusLevel);
    }

    /**
     * Shows effective values with defaults filled in, e.g. an empty spec gives "TpSpec:
     * PollInterval:150 StatusMsgLevel:1 AccuracyMode:true".
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("TpSpec: ");
	sb.append("PollInterval:");
	sb.append(getPollInterval());
	sb.append(" StatusMsgLevel:");
	sb.append(getStatusMsgLevel());
	sb.append(" AccuracyMode:");
	sb.append(getTimeControl());
	for (int i = 0; i < numDataSpecs(); i++) { 
	    sb.append(" Data Spec: ");
	    sb.append(getDataSpec(i).toString());
	}
	return sb.toString();
    }

    /**
     * Confirm/denies the completion and correctness of all of the 
     * required fields associated with this object.  An exception is 
     * thrown if the object is incomplete.
     * 
     * @param  xmlFileName   Name of the configuration XML file this 
     *                       TpSpec is built from.
     * @exception  IllegalConfigurationException  Thrown if object is 
     *             incomplete.
     */
    public void validate(String xmlFileName) throws IllegalConfigurationException {
	// A spec with no data sources is invalid; otherwise each DataSpec is checked in order and the
	// first failure ends validation.
	if (numDataSpecs() == 0) { 
            throw new IllegalConfigurationException(xmlFileName, "No data sources defined.");
	}
	for (int i = 0; i < numDataSpecs(); i++) {
	    getDataSpec(i).validate(xmlFileName);
	}
    }
}
