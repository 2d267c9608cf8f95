/*
 * Fetches the districts of a region by handing an ArendeDB connection to a CaseDAO obtained from a
 * DAO factory. The work is wrapped in a ManualConnectionHandler.
 */
package com.norlelor.wms.core.service.internal.dao.errand.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.errand.ErrandServiceDAO;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.service.cases.DistrictVO;

@Stateless
public class ErrandServiceDAOImpl
       extends PersistenceBase
       implements ErrandServiceDAO
{
    @Resource( name="ArendeDB" )
    private DataSource dataSource;



    @Override
    public List<DistrictVO> getDistrictListByRegion( final DistrictVO dvo )
    {
        return new ManualConnectionHandler<List<DistrictVO>>( this.dataSource )
            {
                @Override
                public List<DistrictVO> runDAOCalls( Connection conn )
                       throws DAOException
                {
                    try
                    {
                        // The DAO is looked up by the factory key on every call and cast to
                        // CaseDAO.
                        CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance( "CASE_DAO_FACTORY" ).getDAO();

                        return (List<DistrictVO>)dao.getDistrictListByRegion( conn , dvo );
                    }

                    catch( Exception exc )
                    {
                        // Any exception, including a failed cast or lookup, is rewrapped as
                        // DAOException, the only checked exception runDAOCalls may throw.
                        throw new DAOException( exc );
                    }
                }
            }.runQuery();
    }

}
