/*
 * Sorts case timestamp connections ascending by timestamp order, parsed as integers from their
 * strings, so "2" comes before "10"; a non-numeric order throws NumberFormatException.
 */
package com.norlelor.wms.core.casehandling.service.handling.template.impl;

import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.Comparator;

public class TemplateTimestampOrderComparator implements Comparator<CaseTimestampConnectionData>
{

    public int compare( CaseTimestampConnectionData o1, CaseTimestampConnectionData o2 )
    {
        int order1 = Integer.parseInt( o1.getTimestampOrder() );
        int order2 = Integer.parseInt( o2.getTimestampOrder() );

        return order1 - order2;
    }

}
