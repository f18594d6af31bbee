/*
 * Trend variable definition combining a numeric type, fill mode, aggregation operator, the period,
 * interval and offset timing settings, and time-series options; every setter may throw
 * InvalidApplicationException.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public interface VarTrendDefinition extends VariableDefinition {

	public boolean getSelfEvaluating();
	public void setSelfEvaluating(boolean selfEvaluating) 
		throws InvalidApplicationException;

	public TrendVariableTypes getVariableType();
	public void setVariableType(TrendVariableTypes trendVariableType) 
		throws InvalidApplicationException;

	public TrendFillModeTypes getFillMode();
	public void setFillMode(TrendFillModeTypes fillMode)
		throws InvalidApplicationException;
	
	/**
	 * The package's trend exceptions describe rules between these values: interval not above
	 * period, period divisible by interval, offset not above interval, and period minus interval
	 * divisible by offset.
	 */
	public int getPeriod();
	public void setPeriod(int period) 
		throws InvalidApplicationException;

	public int getInterval();
	public void setInterval(int interval) 
		throws InvalidApplicationException;

	public TrendAggregationOperatorTypes getAggregationOp();
	public void setAggregationOp(TrendAggregationOperatorTypes aggregationOp) 
		throws InvalidApplicationException;

	public boolean getUseTimeSeries();
	public void setUseTimeSeries(boolean useTimeSeries) 
		throws InvalidApplicationException;

	/**
	 * Boxed Integer, unlike the int properties, so it can hold null.
	 */
	public Integer getMaxTimeSeriesPoints();
	public void setMaxTimeSeriesPoints(Integer timeSeriesPoints)
		throws InvalidApplicationException;

	public int getOffset();
	public void setOffset(int offset) 
		throws InvalidApplicationException;

	public boolean getUsePartialIntervals();
	public void setUsePartialIntervals(boolean usePartialIntervals) 
		throws InvalidApplicationException;
}
