/*
 * Searches fuse and tariff change cases on the "ArendeDB" connection using a filter value object,
 * then turns the fuse class and tariff codes on each hit into display names from cached lists. A
 * caller sets the filter through setFilter, runs the command through the base class and reads
 * getSearchResult afterwards. The connection is opened at the start of myExecute and closed in its
 * finally block, and every failure leaves as an EJBException.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.sql.Connection;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.imports.OracleMassImportFuseTariffDAO;
import se.melritix.kss.ejb.service.imports.FuseTariffChangeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class SearchMassImportFuseTariffChangeCaseCommand extends  WMSEJBCommandBase {

    /**
     * Null until a search runs; when the filter's main case id is blank no search runs and this
     * keeps its earlier value, which is null on a new command.
     */
    protected List<FuseTariffChangeCaseVO> searchResult;

    /** Logger */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(SearchMassImportFuseTariffChangeCaseCommand.class);

    /** Instance variables set by fluent methods */
    protected FuseTariffChangeCaseVO filter;

    public List<FuseTariffChangeCaseVO> getSearchResult() { 
        return searchResult;
    }
    
    /**
     * Returns this for chaining and must be called before execution, because myExecute reads the
     * filter without a null check and a null filter ends in an EJBException from the generic
     * catch.
     */
    public SearchMassImportFuseTariffChangeCaseCommand setFilter(FuseTariffChangeCaseVO filter) {
      this.filter = filter;
      return this;
    }

    /**
     * @see com.lannezo.wms.command.WMSEJBCommandBase#myExecute()
     */
    protected void myExecute() throws ApplicationException {
      
      Connection conn = null;
      try {
        ConnectionFactory connFty = ConnectionFactory.getFactory();
        conn    = connFty.getConnection("ArendeDB");
    
        OracleMassImportFuseTariffDAO dao = new OracleMassImportFuseTariffDAO();
        // The DAO is tagged with the caller principal's name as user and the fixed application
        // label "Focus".
        dao.setUser(ctx.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        if (!StringUtil.isBlank(filter.getMainCaseId()))
        {  
           searchResult = dao.searchFuseTariffChangeCases(filter, conn);

           if (null != searchResult && !searchResult.isEmpty())
           {
             for (FuseTariffChangeCaseVO fuseTariffChangeCaseVO: searchResult)
             {
                // The new fuse class code stays in place and its FUSE_CLASS_LIST name goes into a
                // separate name field, while the old fuse class below is overwritten by its name;
                // tariffs follow the same split with TARIFF_LIST, and blank codes get no lookup.
                if (!StringUtil.isBlank(fuseTariffChangeCaseVO.getNewFuseClass())) 
                  fuseTariffChangeCaseVO.setNewFuseClassName( ListBoxCacheManager.getSelectedNameFromCachList("FUSE_CLASS_LIST", 
                          fuseTariffChangeCaseVO.getNewFuseClass()));
                if (!StringUtil.isBlank(fuseTariffChangeCaseVO.getOldFuseClass())) 
                    fuseTariffChangeCaseVO.setOldFuseClass( ListBoxCacheManager.getSelectedNameFromCachList("FUSE_CLASS_LIST", 
                            fuseTariffChangeCaseVO.getOldFuseClass()));                     
                if (!StringUtil.isBlank(fuseTariffChangeCaseVO.getNewTariff())) 
                    fuseTariffChangeCaseVO.setNewTariffName(ListBoxCacheManager.getSelectedNameFromCachList("TARIFF_LIST", 
                            fuseTariffChangeCaseVO.getNewTariff()));
                if (!StringUtil.isBlank(fuseTariffChangeCaseVO.getOldTariff())) 
                    fuseTariffChangeCaseVO.setOldTariff( ListBoxCacheManager.getSelectedNameFromCachList("TARIFF_LIST", 
                            fuseTariffChangeCaseVO.getOldTariff()));
             }
           } 
        }
   
      } catch (DAOException daoe) {
        throw new EJBException(daoe);
      } catch (ConnectionFactoryException cfe) {
          // Only this ClientException's string form goes into the EJBException, so the connection
          // error survives as text, not as a cause.
          ClientException ce = new ClientException("System cannot access Errand database.", "Database access",
              getClass().getName() + ".searchFuseTariffChangeCasesByMainCaseId()",
              "Arendedatabasen / KSS",
              cfe);
          throw new EJBException(ce.toString()); 

      } catch (Exception e) {
          // TODO: log the error
          throw new EJBException(e);
      }
      finally {
          // A failing close is swallowed so it cannot replace the result or the exception already
          // on its way out.
          try {
              if (conn != null) conn.close();
          } catch (Exception ignore) {}
      }
    }

}
