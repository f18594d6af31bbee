/*
 * A leaf state with no children or transitions of its own, tagged StateTypes.SIMPLE; all its
 * behaviour is inherited from StateImpl.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.map.SimpleState;
import com.brirelio.adc.map.StateTypes;
import com.brirelio.adcimpl.ApplicationImpl;

public class SimpleStateImpl extends StateImpl implements SimpleState
{
    public SimpleStateImpl( ApplicationImpl impl, ADCObject parent )
    {
        super(impl, parent, StateTypes.SIMPLE);
    }
}
