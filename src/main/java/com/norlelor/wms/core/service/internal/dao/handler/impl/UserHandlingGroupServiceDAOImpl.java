/*
 * Stores and loads user handling-group rows in ArendeDB by two routes. The store methods run
 * OracleUserHandlingGroupDAO calls on a Connection supplied through an anonymous
 * ManualConnectionHandler, and they turn its ConstraintException into DAOException. Loading
 * instead uses the Spring JDBC template created in init. It queries a table whose name is resolved
 * once when the class loads and maps each row with a nested mapper.
 */
package com.norlelor.wms.core.service.internal.dao.handler.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.handler.UserHandlingGroupServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.dao.handleradmin.OracleUserHandlingGroupDAO;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.util.KSSUtil;

@Stateless
public class UserHandlingGroupServiceDAOImpl
       extends PersistenceBase
       implements UserHandlingGroupServiceDAO
{
    @Resource( name="ArendeDB" )
    private DataSource dataSource;


    /**
     * Resolved statically through PersistenceBase.getTableName, so the name is fixed for the life
     * of the class and shared by every bean instance.
     */
    private static final String WMS_CASE_DISTRICT_HANDLER_TABLE_NAME = PersistenceBase.getTableName( "ArendeDB", "WMS_CASE_DISTRICT_HANDLER" );


    @PostConstruct
    public void init()
    {
        // loadUserHandlingGroup needs this template; the store methods do not use it.
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate( dataSource );
    }




    /**
     * Store handling groups based on old values
     * @param userHandlingGroupBeanData
     */
    public Void storeUserHandlingGroupByOldVal( final UserHandlingGroupBeanData userHandlingGroupBeanData )
    {
        return new ManualConnectionHandler<Void>( this.dataSource )
            {
                @Override
                public Void runDAOCalls( Connection conn )
                       throws DAOException
                {
                    // A new DAO is created per call, so nothing is kept between invocations.
                    OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();
                    try
                    {
                        return dao.storeUserHandlingGroupByOldVal( userHandlingGroupBeanData, conn );
                    }

                    catch( ConstraintException ce )
                    {
                        // Only the message text is passed on, not the ConstraintException object.
                        // Other exceptions from the store call leave runDAOCalls unchanged.
                        throw new DAOException( ce.getMessage() );
                    }
                }
            }.runQuery();
    }




    /**
     * Store handling groups.
     * @param userHandlingGroupBeanData
     */
    public Void storeUserHandlingGroup( final UserHandlingGroupBeanData userHandlingGroupBeanData )
    {
        return new ManualConnectionHandler<Void>( this.dataSource )
            {
                @Override
                public Void runDAOCalls( Connection conn )
                       throws DAOException
                {
                    OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();
                    try
                    {
                        // Differs from storeUserHandlingGroupByOldVal only in the DAO method
                        // called; the error handling is the same.
                        return dao.storeUserHandlingGroup( userHandlingGroupBeanData, conn );
                    }

                    catch( ConstraintException ce )
                    {
                        throw new DAOException( ce.getMessage() );
                    }
                }
            }.runQuery();
    }





    /**
     * Load handling groups.
     * @param handlingGroupID
     * @param userId
     */
    public List<UserHandlingGroupBeanData>  loadUserHandlingGroup( String handlingGroupID, String userId )
    {
          // Both filters are equality tests, so a null handlingGroupID or userId matches no row
          // and the query then returns an empty list.
          String sql = "SELECT HANDLING_GROUP_ID, USER_ID, SORT_ORDER FROM " +
                       WMS_CASE_DISTRICT_HANDLER_TABLE_NAME +
                       " WHERE HANDLING_GROUP_ID = ?  AND USER_ID = ?";

          // Arguments bind in placeholder order: handling group first, then user.
          return jdbcTemplate.query( sql, new UserHandlingGroupBeanDataRowMapper(), new Object[]{handlingGroupID, userId} );
    }


    /**
     * Row Mapper for the UserHandlingGroupBeanData.
     */
    public class UserHandlingGroupBeanDataRowMapper
           implements RowMapper<UserHandlingGroupBeanData>
    {
        /**
         * Builds one bean per row; the rowNum argument is not needed because each row maps on its
         * own.
         */
        public UserHandlingGroupBeanData mapRow( ResultSet rs, int rowNum )
               throws SQLException
        {
            UserHandlingGroupBeanData data = new UserHandlingGroupBeanData();

            // Every column is passed through KSSUtil.NVL before being set, so the bean gets
            // whatever that helper returns for null columns.
            data.setUserId(          KSSUtil.NVL( rs.getString("USER_ID")           ) );
            data.setHandlingGroupId( KSSUtil.NVL( rs.getString("HANDLING_GROUP_ID") ) );
            data.setSortOrder(       KSSUtil.NVL( rs.getString("SORT_ORDER")        ) );

            return data;
        }
    }
}
