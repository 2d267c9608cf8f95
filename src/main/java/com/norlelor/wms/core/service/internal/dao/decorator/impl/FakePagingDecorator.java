/*
 * Passes queries through without any paging: both methods ignore offset and rowCount and return
 * the query text unchanged, so callers get every row the ordered query yields.
 */
package com.norlelor.wms.core.service.internal.dao.decorator.impl;

import com.norlelor.wms.core.service.internal.dao.decorator.PagingQueryDecorator;

public class FakePagingDecorator
     implements PagingQueryDecorator
{
    @Override
    public String decorateTopQuery( CharSequence orderedSqlQry,
                                    int rowCount )
    {
        return orderedSqlQry.toString();
    }



    public String  decoratePageableQuery( CharSequence orderedSqlQry,
                                          int offset,
                                          int rowCount )
    {
        return orderedSqlQry.toString();
    }
}
