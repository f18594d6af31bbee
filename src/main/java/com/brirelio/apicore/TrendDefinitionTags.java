package com.brirelio.apicore;

/**
 * The XML tags.
 *
 * This class contains all XML tags used to describe the trend variable
 * definition passed to the <ideaapi>lfxProcess</ideaapi> API. The following
 * example shows the Trend value definition of a monthly average total of a
 * tag called Utl1:
 * <pre><code>
 *  &lt;trendVarDefinition name="Utl1MonthlyAverageTotal"&gt;
 *      &lt;dataDefinition&gt;
 *          &lt;loader&gt;TruckLog&lt;/loader&gt;
 *          &lt;variable&gt;Utl1&lt;/variable&gt;
 *          &lt;psMethodID&gt;1&lt;/psMethodID&gt;
 *      &lt;/dataDefinition&gt;
 *      &lt;dataHandling&gt;
 *          &lt;fillMode&gt;previousValue&lt;/fillMode&gt;
 *      &lt;/dataHandling&gt;
 *      <strong>&lt;variableType&gt;Float&lt;/variableType&gt;
 *      &lt;period&gt;Monthly&lt;/period&gt;
 *      &lt;interval&gt;1&lt;/interval&gt;
 *      &lt;aggregationOp&gt;total&lt;/aggregationOp&gt;</strong>
 *  &lt;/trendVarDefinition&gt;
 * </code></pre>
 *
 */
public class TrendDefinitionTags
{

    //---------------------------------------------------------------------------
    //
    // Public Fields
    //
    //---------------------------------------------------------------------------

    /**
     * Namespace shared with XML message.
     * This namespace is used when parsing messages for the <ideaapi>
     * lfxProcess</ideaapi> API.
     */
    public static final String TARGET_NAMESPACE =
        "http://www.brirelio.com/2001/LifeTime";

    /**
     * trendVarDefinition: SelfEvaluating - boolean indicating if the
     * Trend variable is self evaluating.
     *
     * <pre>
     * &lt;xsd:element name="selfEvaluating" type="xsd:boolean"/&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_SELFEVALUATING = "SelfEvaluating";

    /**
     * trendVarDefinition: VariableType - a description of the data 
     * type of the Trend variable. Acceptable values are: 
     * "Float", "Integer". 
     *
     * <pre>
     * &lt;xsd:element name="variableType" minOccurs="1" maxOccurs="1"&gt;
     *      &lt;xsd:simpleType&gt;
     *          &lt;xsd:restriction base="xsd:string"&gt;
     *              &lt;xsd:enumeration value="Integer"/&gt;
     *              &lt;xsd:enumeration value="Float" /&gt;
     *          &lt;/xsd:restriction&gt;
     *      &lt;/xsd:simpleType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_VARIABLETYPE = "VariableType";

    /**
     * trendVarDefinition: FillMode - a description of how to set the
     * value of a Trend when no data is available to calculate a value.
     *
     * <pre>
     * &lt;xsd:element name="fillMode"&gt;
     *      &lt;xsd:simpleType&gt;
     *          &lt;xsd:restriction base="xsd:string"&gt;
     *              &lt;xsd:enumeration value="nullValue" /&gt;
     *              &lt;xsd:enumeration value="previousValue" /&gt;
     *              &lt;xsd:enumeration value="defaultValue" /&gt;
     *              &lt;xsd:enumeration value="previousDefaultRelation" /&gt;
     *          &lt;/xsd:restriction&gt;
     *      &lt;/xsd:simpleType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_FILLMODE = "FillMode";

    /**
     * trendVarDefinition: Period - a description of the LifeTime Period. 
     *
     * <pre>
     * &lt;xsd:element name="period" type="xsd:string" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_PERIOD = "Period";

    /**
     * trendVarDefinition: Interval - an integer telling the length of the 
     * LifeTime Period. 
     *
     * <pre>
     * &lt;xsd:element name="interval" type="xsd:int" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_INTERVAL = "Interval";

    /**
     * trendVarDefinition: AggregationOp - an optional tag describing the 
     * type of aggregation to use for the variable.
     *
     * <pre>
     * &lt;xsd:element name="aggregationOp" type="xsd:string" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_AGGREGATIONOP =
        "AggregationOp";

    /**
     * trendVarDefinition: UseTimeSeries - an optional tag describing 
	 * if the variable should be sent to the TimeSeries. 
     *
     * <pre>
     * &lt;xsd:element name="useTimeSeries" type="xsd:boolean" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_USETIMESERIES =
        "UseTimeSeries";

    /**
     * trendVarDefinition: MaxTimeSeriesPoints - an optional tag giving the 
	 * maximum number of points the TimeSeries should hold before purging 
	 * old points. 
     *
     * <pre>
     * &lt;xsd:element name="maxTimeSeriesPoints" type="xsd:int" nullable="true" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_MAXTIMESERIESPOINTS =
        "MaxTimeSeriesPoints";

    /**
     * trendVarDefinition: TimeBetweenMode - an optional tag describing if the 
	 * number of days between the last two data points will be used to calculate the 
	 * value between the last two data points. 
     *
     * <pre>
     * &lt;xsd:element name="timeBetweenMode" type="xsd:string" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_TIMEBETWEENMODE =
        "TimeBetweenMode";

    /**
     * trendVarDefinition: Offset - an optional tag describing the number 
	 * of days to offset the Time Series Trend from the current Trend. 
     *
     * <pre>
     * &lt;xsd:element name="offset" type="xsd:int" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_OFFSET = "Offset";

    /**
     * trendVarDefinition: UsePartialIntervals - an optional tag describing 
	 * if partial Intervals should be included in the Trend. 
     *
     * <pre>
     * &lt;xsd:element name="usePartialIntervals" type="xsd:boolean" /&gt;
     * </pre>
     */
    public static final String TRENDVARDEFINITION_USEPARTIALINTERVALS =
        "UsePartialIntervals";

    /**
     * variableType: Integer - a description of the data 
     * type of the Trend variable.
     *
     */
    public static final String VARIABLETYPE_INTEGER = "Integer";

    /**
     * variableType: Float - a description of the data 
     * type of the Trend variable.
     *
     */
    public static final String VARIABLETYPE_FLOAT = "Float";

    /**
     * timeBetweenMode: On - an optional description of whether to 
	 * use time between points.
     */
    public static final String TIMEBETWEENMODE_ON = "On";

    /**
     * timeBetweenMode: Off - an optional description of whether to 
	 * use time between points.
     */
    public static final String TIMEBETWEENMODE_OFF = "Off";

}
