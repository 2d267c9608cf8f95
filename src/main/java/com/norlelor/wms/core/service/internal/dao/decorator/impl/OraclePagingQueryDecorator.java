/*
 * Builds Oracle paging by wrapping the ordered query in subselects filtered on ROWNUM. Wrapping
 * the query lets ROWNUM count rows after the inner ORDER BY has run.
 */
package com.norlelor.wms.core.service.internal.dao.decorator.impl;

import com.norlelor.wms.core.service.internal.dao.decorator.PagingQueryDecorator;

public class OraclePagingQueryDecorator
       implements PagingQueryDecorator
{

    public String  decorateTopQuery( CharSequence orderedSqlQry,
                                     int rowCount )
    {
        StringBuilder sb = new StringBuilder( orderedSqlQry.length() + 50 );

        sb.append( "SELECT qa0.* FROM (" )
          .append( orderedSqlQry.toString() )
          .append( ") qa0 WHERE ROWNUM <= " )
          .append( Math.max( 0, rowCount ) );

        return sb.toString();
    }



    public String  decoratePageableQuery( CharSequence orderedSqlQry,
                                          int offset,
                                          int rowCount )
    {
        StringBuilder sb = new StringBuilder( orderedSqlQry.length() + 100 );

        // For offset 20 and rowCount 10, the middle select keeps rows with ROWNUM up to 30 and
        // exposes that number as ROWNUM#0. The outer select then keeps rows with ROWNUM#0 above
        // 20, giving rows 21 to 30.
        sb.append( "SELECT qa1.* FROM (SELECT qa0.*, ROWNUM AS ROWNUM#0 FROM (" )
          .append( orderedSqlQry )
          .append( ") qa0 WHERE ROWNUM <= " )
          .append( Math.max( 0, offset + rowCount ) )
          .append( ") qa1 WHERE ROWNUM#0 > " )
          .append( Math.max( 0, offset ) );

        return sb.toString();
    }

}
