/*
 * Builds MySQL paging by appending a LIMIT clause, plus OFFSET for pages, to the end of the
 * ordered query text.
 */
package com.norlelor.wms.core.service.internal.dao.decorator.impl;

import com.norlelor.wms.core.service.internal.dao.decorator.PagingQueryDecorator;

public class MySQLPagingQueryDecorator
       implements PagingQueryDecorator
{

    @Override
    public String decorateTopQuery( CharSequence orderedSqlQry,
                                    int rowCount )
    {
        StringBuilder sb = new StringBuilder( orderedSqlQry.length() + 50 );

        sb.append( orderedSqlQry.toString() )
          .append( " LIMIT " )
          .append( Math.max( 0, rowCount ) );

        return sb.toString();
    }



    public String  decoratePageableQuery( CharSequence orderedSqlQry,
                                          int offset,
                                          int rowCount )
    {
        StringBuilder sb = new StringBuilder( orderedSqlQry.length() + 100 );

        // For offset 20 and rowCount 10 the query gains LIMIT 10 OFFSET 20, which returns rows 21
        // to 30.
        sb.append( orderedSqlQry.toString() )
          .append( " LIMIT " )
          .append( Math.max( 0, rowCount ) )
          .append( " OFFSET " )
          .append( Math.max( 0, offset ) );

        return sb.toString();
    }
}
