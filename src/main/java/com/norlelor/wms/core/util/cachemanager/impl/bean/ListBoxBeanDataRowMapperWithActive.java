/*
 * Builds one list-box entry per row like the plain mapper, but also copies the active column. It
 * stores name and description exactly as read, so an SQL NULL stays null rather than becoming an
 * empty string.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.lannezo.util.ListBoxBeanData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ListBoxBeanDataRowMapperWithActive  implements RowMapper<ListBoxBeanData>
{
	public ListBoxBeanData mapRow( ResultSet rs, int rowNum ) throws SQLException
	{
		ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
		listBoxBeanData.setId( rs.getString( "id" ) );
		listBoxBeanData.setName( rs.getString( "aName" ) );
		listBoxBeanData.setDescription( rs.getString( "aDesc" ) );
		listBoxBeanData.setActive( rs.getString( "active" ) );
		return listBoxBeanData;
	}
}
