/*
 * MySQL variant of the JDBC helpers. It reuses the schema and table lookups from the Oracle class.
 * It replaces sequence generation, LOB handling and paging with MySQL-specific versions. Sequence
 * values come from a stored function, not from a native sequence.
 */
package com.norlelor.wms.core.service.internal.dao.util;

import com.norlelor.wms.core.service.internal.dao.decorator.PagingQueryDecorator;
import com.norlelor.wms.core.service.internal.dao.decorator.impl.MySQLPagingQueryDecorator;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.support.lob.AbstractLobHandler;
import org.springframework.jdbc.support.lob.DefaultLobHandler;

public class MySQLJdbcUtilities extends OracleJdbcUtilities implements JdbcUtilities {

    private PagingQueryDecorator pagingQueryDecorator = new MySQLPagingQueryDecorator();


    @Override
    public Long getNextSequence(String sequenceName, SimpleJdbcTemplate jdbcTemplate){
        // The sequence name is uppercased and bound as a parameter, with an increment of one.
        final Long nextVal = jdbcTemplate.queryForLong(
                "select ammuser.nextSequenceValue(?, 1);", sequenceName.toUpperCase());

        // The stored function's zero result is treated as an unknown sequence and rejected.
        if(nextVal == null || nextVal == 0 ){
            throw new IllegalArgumentException("nextSequenceValue(): Sequence " + sequenceName  + " is not registered yet!");
        }

        return nextVal;
    }


    @Override
    public AbstractLobHandler getLobHandler() {
        return new DefaultLobHandler();
    }

    @Override
    public PagingQueryDecorator getPagingQueryDecorator() {
        return pagingQueryDecorator;
    }
}
