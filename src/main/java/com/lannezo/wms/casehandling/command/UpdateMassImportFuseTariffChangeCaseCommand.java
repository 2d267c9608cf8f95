/*
 * Saves one fuse tariff change case through the DAO on the "ArendeDB" connection, with the caller
 * principal's name and "Focus" as user and application. The case is set beforehand with the
 * chaining setCaseToUpdate, and myExecute hands it to the DAO as is. The connection is closed in
 * finally and failures leave as EJBException.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.sql.Connection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.imports.OracleMassImportFuseTariffDAO;
import se.melritix.kss.ejb.service.imports.FuseTariffChangeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

public class UpdateMassImportFuseTariffChangeCaseCommand extends WMSEJBCommandBase {
    
    /** Logger */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(UpdateMassImportFuseTariffChangeCaseCommand.class);

    /**
     * Not checked before use; whatever the setter stored goes straight to the DAO.
     */
    protected FuseTariffChangeCaseVO caseToUpdate;

    public UpdateMassImportFuseTariffChangeCaseCommand setCaseToUpdate(FuseTariffChangeCaseVO caseToUpdate) {
        this.caseToUpdate = caseToUpdate;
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
          dao.setUser(ctx.getCallerPrincipal().getName());
          dao.setApplication("Focus");

          dao.updateFuseTariffCaseChange(caseToUpdate, conn);

      } catch (DAOException daoe) {
        throw new EJBException(daoe);
      } catch (ConnectionFactoryException cfe) {
          // Only the string form of this ClientException reaches the EJBException, so the
          // connection error is kept as text, not as a cause.
          ClientException ce = new ClientException("System cannot access Errand database.", "Database access",
              getClass().getName() + ".updateFuseTariffChangeCaseStatus()",
              "Arendedatabasen / KSS",
              cfe);
          throw new EJBException(ce.toString()); 

      } catch (Exception e) {
        // TODO: log the error
        throw new EJBException(e);
      }
      finally {
          // Close errors are swallowed so they cannot mask the update's result or its exception.
          try {
              if (conn != null) conn.close();
          } catch (Exception ignore) {}
      }
    }

}
