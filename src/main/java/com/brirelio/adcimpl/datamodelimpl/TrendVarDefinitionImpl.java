/*
 * Holds the settings of a trend variable (value type, fill mode, period, interval, aggregation
 * operator, time-series use, maximum points, partial intervals and offset) and ties them to the
 * application's variables validator. Setters that have a check validate the candidate value
 * against the current values of the related settings, store it whatever the outcome, and call
 * updateVariable only when the check passed; setters without a check always call it. validate()
 * reruns every check over the stored values. The XML form writes either MaxTimeSeriesPoints or
 * Period and Interval depending on the time-series flag, and fromXML sets the flag before reading
 * that group.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.TrendAggregationOperatorTypes;
import com.brirelio.adc.datamodel.TrendFillModeTypes;
import com.brirelio.adc.datamodel.TrendVariableTypes;
import com.brirelio.adc.datamodel.VarTrendDefinition;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* Concrete class for trend variable defintions
*/
public class TrendVarDefinitionImpl
   extends VariableDefinitionImpl
   implements VarTrendDefinition
{
    // Default field values
    final static private boolean                    DEFAULT_SELFEVALUATING = false;
    final static private TrendFillModeTypes         DEFAULT_FILLMODE = TrendFillModeTypes.ZERO;
    final static private int                        DEFAULT_PERIOD = 30;
    final static private int                        DEFAULT_INTERVAL = 1;
    final static private TrendAggregationOperatorTypes   DEFAULT_AGGREGATIONTYPE =  TrendAggregationOperatorTypes.ADDITION;
    final static private boolean                    DEFAULT_USETIMESERIES = false;
    /**
     * One shared Integer serves both as the field default and as the fallback when the XML
     * attribute is absent.
     */
    final static private Integer                    DEFAULT_MAXTIMESERIESPOINTS = new   Integer( 52 );
    final static private boolean                    DEFAULT_USEPARTIALINTERVALS = false;
    final static private int                        DEFAULT_OFFSET = 1;

    private boolean                 _isSelfEvaluating = DEFAULT_SELFEVALUATING;
    /**
     * Unlike the other settings, the variable type starts from a literal rather than a DEFAULT
     * constant.
     */
    private TrendVariableTypes      _variableType = TrendVariableTypes.FLOAT;
    private TrendFillModeTypes      _fillMode = DEFAULT_FILLMODE;
    private int                     _period = DEFAULT_PERIOD;
    private int                     _interval = DEFAULT_INTERVAL;
    private TrendAggregationOperatorTypes _aggregationOperator = DEFAULT_AGGREGATIONTYPE;
    private boolean                 _useTimeSeries = DEFAULT_USETIMESERIES;
    private Integer                 _maxTimeSeriesPoints = DEFAULT_MAXTIMESERIESPOINTS;
    private boolean                 _usePartialIntervals = DEFAULT_USEPARTIALINTERVALS;
    private int                     _offset = DEFAULT_OFFSET;

    /**
     * Used as the root element name in getConfigurationString and returned by getXMLTypeName;
     * getType returns the same text from its own literal.
     */
    final static private String    XML_TYPE_NAME = "TrendVarDefinition";

    /**
     * Construct a <CODE>TrendVarDefinitionImpl</CODE> instance.
     *
     *
     * @param application the owning application.
     * @param parent the parent of this instance.
     * @param isCustomer true if the variable is associated with the customer
     * instance.
     */
    public TrendVarDefinitionImpl(ApplicationImpl application, ADCObject parent, boolean isCustomer)
    {
        super(application, parent, isCustomer, null);
    }


    public boolean getSelfEvaluating()
    {
        return _isSelfEvaluating;
    }


    public TrendVariableTypes getVariableType()
    {
        return _variableType;
    }


    public TrendFillModeTypes getFillMode()
    {
        return _fillMode;
    }


    public int getPeriod()
    {
        return _period;
    }


    public int getInterval()
    {
        return _interval;
    }


    public TrendAggregationOperatorTypes getAggregationOp()
    {
        return _aggregationOperator;
    }


    public boolean getUseTimeSeries()
    {
        return _useTimeSeries;
    }


    public Integer getMaxTimeSeriesPoints()
    {
        return _maxTimeSeriesPoints;
    }


    public boolean getUsePartialIntervals()
    {
        return _usePartialIntervals;
    }


    public int getOffset()
    {
        return _offset;
    }


    public void setSelfEvaluating(boolean selfEvaluating)
        throws InvalidApplicationException
    {
        _isSelfEvaluating = selfEvaluating;
        // This setting has no dedicated check, so the validator is updated every time.
        getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setVariableType(TrendVariableTypes variableType)
        throws InvalidApplicationException
    {
        // The check runs before assignment so the validator sees the candidate value; the value is
        // stored even when the check fails, leaving an invalid setting that validate() will report
        // later.
        boolean validateResults =
            validateVariableType(variableType);
        _variableType = variableType;
        if (validateResults)
            getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setFillMode(TrendFillModeTypes fillMode)
        throws InvalidApplicationException
    {
        _fillMode = fillMode;
        getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setPeriod(int period)
        throws InvalidApplicationException
    {
        // The && short-circuits, so the combined check is skipped when the period alone fails. It
        // uses the current interval and offset: with defaults, setPeriod(60) checks
        // validatePeriod(false, 60) and then validateIntervalPeriodOffset(false, 1, 60, 1, false).
        boolean validateResults =
            validatePeriod(_useTimeSeries, period) &&
            validateIntervalPeriodOffset(_useTimeSeries, _interval, period, _offset, _usePartialIntervals);
        _period = period;
        if (validateResults)
            getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setInterval(int interval)
        throws InvalidApplicationException
    {
        // Same pattern as setPeriod, checking the new interval with the current period and offset.
        boolean validateResults =
            validateInterval(_useTimeSeries, interval) &&
            validateIntervalPeriodOffset(_useTimeSeries, interval, _period, _offset, _usePartialIntervals);
        _interval = interval;
        if (validateResults)
            getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setAggregationOp(TrendAggregationOperatorTypes aggregationOp)
        throws InvalidApplicationException
    {
        _aggregationOperator = aggregationOp;
        getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setUseTimeSeries(boolean useTimeSeries)
        throws InvalidApplicationException
    {
        // Switching time-series use rechecks period, interval, their combination with the offset,
        // and the maximum point count, since every one of those checks takes the flag; all must
        // pass for the validator to be updated.
        boolean validateResults =
            validatePeriod(useTimeSeries, _period) &&
            validateInterval(useTimeSeries, _interval) &&
            validateIntervalPeriodOffset(useTimeSeries, _interval, _period, _offset, _usePartialIntervals) &&
            validateMaxTimeSeriesPoints(useTimeSeries, _maxTimeSeriesPoints);
         _useTimeSeries = useTimeSeries;
        if (validateResults)
            getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setMaxTimeSeriesPoints(Integer maxTimeSeriesPoints)
        throws InvalidApplicationException
    {
        // The check takes the current time-series flag, so the same point count can pass or fail
        // depending on that flag.
        boolean validateResults =
            validateMaxTimeSeriesPoints(_useTimeSeries, maxTimeSeriesPoints);
        _maxTimeSeriesPoints = maxTimeSeriesPoints;
        if (validateResults)
            getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setUsePartialIntervals(boolean usePartialIntervals)
        throws InvalidApplicationException
    {
        boolean validateResults =
            validateIntervalPeriodOffset(_useTimeSeries, _interval, _period, _offset, usePartialIntervals);
        // Only the combined check depends on the partial-intervals flag, so it is the only one
        // rerun.
        _usePartialIntervals = usePartialIntervals;
        if (validateResults)
            getValidator().getVariablesValidator().updateVariable(this, true);
    }


    public void setOffset(int offset)
        throws InvalidApplicationException
    {
        // The offset is checked alone first, then with the current interval and period.
        boolean validateResults =
            validateOffset(offset) &&
            validateIntervalPeriodOffset(_useTimeSeries, _interval, _period, offset, _usePartialIntervals);
        _offset = offset;
        if (validateResults)
            getValidator().getVariablesValidator().updateVariable(this, true);
    }


    /**
     * The validateX methods take candidate values as parameters rather than reading fields, which
     * lets setters check a value before storing it; each passes getName() to identify this
     * variable to the validator.
     */
    public boolean validateVariableType(TrendVariableTypes variableType)
        throws InvalidApplicationException
    {
        return getValidator().getVariablesValidator().validateTrendVariableVariableType(getName(), variableType);
    }


    public boolean validatePeriod(boolean useTimeSeries, int period)
        throws InvalidApplicationException
    {
        return getValidator().getVariablesValidator().validateTrendPeriod(getName(), useTimeSeries, period);
    }


    public boolean validateInterval(boolean useTimeSeries, int interval)
        throws InvalidApplicationException
    {
        return getValidator().getVariablesValidator().validateTrendInterval(getName(), useTimeSeries, interval);
     }


    public boolean validateMaxTimeSeriesPoints(boolean useTimeSeries, Integer maxTimeSeriesPoints)
        throws InvalidApplicationException
    {
        return getValidator().getVariablesValidator().validateMaxTimeSeriesPoints(getName(), useTimeSeries, maxTimeSeriesPoints);
    }


    public boolean validateOffset(int offset)
        throws InvalidApplicationException
    {
        return getValidator().getVariablesValidator().validateTrendOffset(getName(), offset);
     }


    public boolean validateIntervalPeriodOffset(boolean useTimeSeries, int interval, int period, int offset, boolean usePartialIntervals)
        throws InvalidApplicationException
    {
        return getValidator().getVariablesValidator().validateIntervalPeriodOffset(getName(), useTimeSeries, interval, period, offset, usePartialIntervals);
    }


    /**
     * Validates this object.
     *
     * @return <CODE>true</CODE> if the object is valid; otherwise,
     * <CODE>false</CODE>.
     */
    public boolean validate()
        throws InvalidApplicationException
    {
        // The & operator is used so every check runs even after an earlier one fails.
        return
            super.validate() &
            validateVariableType(_variableType) &
            validatePeriod(_useTimeSeries, _period) &
            validateInterval(_useTimeSeries, _interval) &
            validateOffset(_offset) &
            validateMaxTimeSeriesPoints(_useTimeSeries, _maxTimeSeriesPoints) &
            validateIntervalPeriodOffset(_useTimeSeries, _interval, _period, _offset, _usePartialIntervals);
    }


    /**
     * Write this object's configuration into the passed <CODE>Document</CODE> object.
     *
     * @param dom the configuration's dom object.
     * @param appRoot the root <CODE>Element</CODE> to write to.
     */
    public void toXML(Document dom, Element appRoot)
    {
        super.toXML(dom, appRoot);

        // Primitive values are boxed before being written as attributes.
        ADCXMLHelper.setAttributeValue(appRoot, "SelfEvaluating",  new Boolean(getSelfEvaluating()));
        ADCXMLHelper.setAttributeValue(appRoot, "VariableType", getVariableType());
        ADCXMLHelper.setAttributeValue(appRoot, "AggregationOp",   getAggregationOp());
        ADCXMLHelper.setAttributeValue(appRoot, "FillMode",   getFillMode());
        ADCXMLHelper.setAttributeValue(appRoot, "UseTimeSeries",  new Boolean(getUseTimeSeries()));
        ADCXMLHelper.setAttributeValue(appRoot, "Offset",  new Integer(getOffset()));
        ADCXMLHelper.setAttributeValue(appRoot, "UsePartialIntervals",  new Boolean(getUsePartialIntervals()));

        // Only one group is written: MaxTimeSeriesPoints when time series is on, Period and
        // Interval when it is off. The group left out keeps its in-memory value and is not saved.
        if (getUseTimeSeries())
            ADCXMLHelper.setAttributeValue(appRoot, "MaxTimeSeriesPoints", getMaxTimeSeriesPoints());
        else
        {
            ADCXMLHelper.setAttributeValue(appRoot, "Period", new Integer(getPeriod()));
            ADCXMLHelper.setAttributeValue(appRoot, "Interval", new Integer(getInterval()));
        }
    }


    /**
     * Reads this object's configuration from <CODE>appRoot</CODE>
     *
     * @param appRoot the root <CODE>Element</CODE> to read.
     */
    public void fromXML(Element appRoot)
        throws InvalidXMLException, InvalidApplicationException
    {
        super.fromXML(appRoot);

        // Order matters: UseTimeSeries is set before Offset, UsePartialIntervals and the branch
        // below, so their checks use the loaded flag. The combined checks in setOffset and
        // setUsePartialIntervals still see the period and interval held before this call, because
        // those are read last.
        setSelfEvaluating(ADCXMLHelper.getBooleanAttributeValue(appRoot, "SelfEvaluating", true, new Boolean(DEFAULT_SELFEVALUATING)));
        // VariableType is the only attribute here read with a null default.
        setVariableType(ADCXMLHelper.getTrendVariableTypesAttributeValue(appRoot, "VariableType", false, null));
        setAggregationOp(ADCXMLHelper.getTrendAggregationOperatorTypesAttributeValue(appRoot, "AggregationOp", true, DEFAULT_AGGREGATIONTYPE));
        setFillMode(ADCXMLHelper.getTrendFillModeTypesAttributeValue(appRoot, "FillMode", true, DEFAULT_FILLMODE));
        setUseTimeSeries(ADCXMLHelper.getBooleanAttributeValue(appRoot, "UseTimeSeries", true, Boolean.FALSE));
        setOffset(ADCXMLHelper.getIntegerAttributeValue(appRoot, "Offset", true, new Integer(DEFAULT_OFFSET)));
        setUsePartialIntervals(ADCXMLHelper.getBooleanAttributeValue(appRoot, "UsePartialIntervals", true, new Boolean(DEFAULT_USEPARTIALINTERVALS)));
        // Reads the same group that toXML writes for the loaded flag; the other group keeps its
        // current values.
        if (getUseTimeSeries())
        {
            setMaxTimeSeriesPoints(ADCXMLHelper.
                getIntegerAttributeValue(appRoot, "MaxTimeSeriesPoints", true, DEFAULT_MAXTIMESERIESPOINTS));
        }
        else
        {
            setPeriod(ADCXMLHelper.getIntegerAttributeValue(appRoot, "Period", true, new Integer(DEFAULT_PERIOD)));
            setInterval(ADCXMLHelper.getIntegerAttributeValue(appRoot, "Interval", true, new Integer(DEFAULT_INTERVAL)));
        }
    }


    /**
    * Get the variable's type.
    *
    * @return the concrete type.
    */
    public String getType()
    {
        return "TrendVarDefinition";
    }


    /**
     * Returns the variable definition's configuration string (xml).
     *
     * @return the variable definitions configuration string (xml).
     */
    public String getConfigurationString()
    {
        // Builds a fresh document whose root element is named XML_TYPE_NAME, writes this variable
        // into that root and serialises it.
        Document dom = ADCXMLHelper.createNewXMLDocument(XML_TYPE_NAME);
        toXML(dom, ((Element)dom.getDocumentElement()));

        return ADCXMLHelper.generateXMLString(dom);
    }


    /**
     * Get the name of type that will describe this member when
     * writing to XML.
     *
     * @return the XML type name.
     */
    public String getXMLTypeName()
    {
        return XML_TYPE_NAME;
    }
}
