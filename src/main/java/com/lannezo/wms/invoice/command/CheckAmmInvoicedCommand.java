/*
 * Answers whether an installation's AMM has been invoiced: set the installation id, run the
 * command, then read isAmmInvoiced, which stays false until execution.
 */
package com.lannezo.wms.invoice.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.InvoiceConnectionCommandBase;
import com.lannezo.wms.invoice.dao.AmmCheckDAO;
import com.lannezo.wms.invoice.dao.AmmCheckDAOFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.io.Serializable;
import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;

public class CheckAmmInvoicedCommand extends InvoiceConnectionCommandBase implements Serializable {
	protected String sInstallationId;
	protected boolean bResult;

	protected void myExecute(BaseCustomerAccessDAO dao, Connection conn) throws ApplicationException {		
		// An active energy panel property with its invoice condition check turned off forces true
		// and skips the query.
		if (WMSConfig.isEnergyPanelPropertyActive() && WMSConfig.getEnergyPanelProperty().isTurnOffInvoiceConditionCheck() ) {
			bResult = true;
		} else {
			// The cast relies on the DAO coming from AmmCheckDAOFactory, whose implementations
			// provide checkAmmInvoiced.
			bResult = ((AmmCheckDAO) dao).checkAmmInvoiced(sInstallationId, conn);
		}
	}

	protected Class getDAOFactoryClass() {
		return AmmCheckDAOFactory.class;
	}

	public void setInstallationId(String sInstallationId) {
		this.sInstallationId = sInstallationId;
	}

	public boolean isAmmInvoiced() {
		return bResult;
	}
}
