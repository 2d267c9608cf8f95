/*
 * Spring RowMapper that builds one list-box entry per result-set row from the id, aName and aDesc
 * columns.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.ListBoxBeanData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ListBoxBeanDataRowMapper  implements RowMapper<ListBoxBeanData>
{
	public ListBoxBeanData mapRow( ResultSet rs, int rowNum ) throws SQLException
	{
		ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
		listBoxBeanData.setId( rs.getString( "id" ) );
		// When StringUtil.isBlank reports the value blank, an empty string is stored; otherwise
		// the column is read a second time and kept as it is.
		listBoxBeanData.setName( StringUtil.isBlank( rs.getString( "aName" ) ) ? "" : rs.getString( "aName" ) );
		listBoxBeanData.setDescription( StringUtil.isBlank( rs.getString( "aDesc" ) ) ? "" : rs.getString( "aDesc" ) );
		return listBoxBeanData;
	}
}
