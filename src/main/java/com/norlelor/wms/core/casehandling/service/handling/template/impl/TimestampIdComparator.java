/*
 * Sorts case timestamp connections ascending by numeric timestamp id, which getDuplicateTimestamps
 * relies on for both its sort and binary search; non-numeric ids throw NumberFormatException.
 */
package com.norlelor.wms.core.casehandling.service.handling.template.impl;

import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.Comparator;

public class TimestampIdComparator implements Comparator<CaseTimestampConnectionData>
{
    public int compare( CaseTimestampConnectionData o1, CaseTimestampConnectionData o2 )
    {
        int id1 = Integer.parseInt( o1.getTimestampId() );
        int id2 = Integer.parseInt( o2.getTimestampId() );

        return id1 - id2;
    }
}
