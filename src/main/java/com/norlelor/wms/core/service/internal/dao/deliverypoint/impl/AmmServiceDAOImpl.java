/*
 * Looks up AMM services for one installation and network through a Spring JDBC template. The
 * template is built on the InstallationDB data source at post-construction. A nested row mapper
 * turns the query results into AmmAvailableServiceData objects.
 */
package com.norlelor.wms.core.service.internal.dao.deliverypoint.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.deliverypoint.AmmServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

@Stateless
public class AmmServiceDAOImpl
       extends PersistenceBase
       implements AmmServiceDAO
{
    @Resource( name="InstallationDB" )
    private DataSource dataSource;

    @PostConstruct
    public void init()
    {
        // The template is assigned to the jdbcTemplate field inherited from PersistenceBase, and
        // getAllAmmAvailableServicesByData relies on this having run first.
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate( dataSource);
    }



    public List<AmmAvailableServiceData>  getAllAmmAvailableServicesByData( AmmAvailableServiceData data )
    {
        // The installation and network filters sit in the LEFT JOIN's ON clause rather than in a
        // WHERE clause, so every library row is returned. Services not available for that
        // installation come back with null values in all columns taken from s.
        String sql = "select s.INSTALLATION_ID, s.NETWORK, l.AMM_SERVICE_ID, l.NAME, s.ACTIVE, s.MESSAGE_DATE, s.ACTIVATION_DATE, s.MESSAGE_ID "
                     + "from ANLADM.INFO_AMM_SERVICE_LIBRARY l LEFT JOIN ANLADM.INFO_AMM_AVAILABLE_SERVICE s "
                     + "on l.amm_service_id = s.amm_service_id and INSTALLATION_ID = ? and NETWORK = ? "
                     + "order by s.activation_date, s.installation_id";

        // The two placeholders bind installation id first and then network, in the order they
        // appear in the ON clause.
        return jdbcTemplate.query( sql, new AmmAvailableServiceDataRowMapper(), new Object[]{data.getInstallationId(), data.getNetwork()} );
    }


    private static class AmmAvailableServiceDataRowMapper
            implements RowMapper<AmmAvailableServiceData>
    {
        public AmmAvailableServiceData mapRow( ResultSet rs, int i )
                throws SQLException
        {
            AmmAvailableServiceData result = new AmmAvailableServiceData();

            result.setInstallationId(  rs.getString( "INSTALLATION_ID" ) );
            result.setNetwork(         rs.getString( "NETWORK"         ) );
            result.setAmmServiceId(    rs.getString( "AMM_SERVICE_ID"  ) );
            result.setAmmServiceName(  rs.getString( "NAME"            ) );
            result.setActive(          rs.getString( "ACTIVE"          ) );
            result.setMessageDate(     rs.getDate(   "MESSAGE_DATE"    ) );
            result.setActivationDate(  rs.getDate(   "ACTIVATION_DATE" ) );
            result.setMessageId(       rs.getString( "MESSAGE_ID"      ) );

            return result;
        }
    }

}
