package com.norlelor.wms.core.service.internal.dao.decorator;

/**
 * Builds dialect-specific paging SQL around a query that is already ordered; the wrapped text is
 * appended verbatim, so it must not already carry its own limit clause.
 */
public interface PagingQueryDecorator
{
    /**
     * Decorates a query to return only top rows.
     *
     * @param orderedSqlQry
     *        original query
     * @param rowCount
     *        Number of top rows to return.
     *
     * @return
     *        decorated query
     */
    public String decorateTopQuery( CharSequence orderedSqlQry,
                                    int rowCount );



    /**
     * Decorates a query to return page of rows. One can also obtain only top rows use decorateTopQuery().
     *
     * @param orderedSqlQry
     *        original ordered query
     * @param offset
     *        number of skipped rows
     * @param rowCount
     *        number of rows to return
     *
     * @return
     *        decorated query
     */
    public String decoratePageableQuery( CharSequence orderedSqlQry,
                                         int offset,
                                         int rowCount );
}
