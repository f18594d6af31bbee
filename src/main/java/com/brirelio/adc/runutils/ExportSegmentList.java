package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.SegmentList;

/**
 * Contains a list of segment/event groups that are exported for a
 * xsd=Exportspec of type SEGMENT_QUERY
 */
public class ExportSegmentList extends ExportNameList {
    /**
     * Keeps the given list itself, so added names change the owning LocationQuery.
     */
    protected ExportSegmentList(SegmentList list) {
        super(list);
    }

    /**
     * The base no-arg constructor leaves _list null, so it must be assigned here.
     */
    public ExportSegmentList() {
        _list = new SegmentList();
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("SegmentList:");
        sb.append(super.toString());
        return sb.toString();
    }
}
