/*
 * Looks up installation and measurand information for a meter reading. The setter stores a copy of
 * the caller's reading, and execution searches the installation database with it. The stored
 * reading is then replaced by the search result, which the getter returns.
 */
package com.lannezo.wms.meterreading.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.sql.Connection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterReadingFindCommand extends WMSEJBCommandBase {

	public MeterReadingVO mrvo; 
	
	public MeterReadingVO getInstMeasurandInfo()
			throws ApplicationException
		{
			String locDsName = "InstallationDB";
			Connection conn = null;
			try
			{
				conn = ConnectionFactory.getFactory().getConnection(locDsName);
				OracleSearchInstallationDAO cdao = new OracleSearchInstallationDAO();
				cdao.setApplication("FOCUS");
				// The DAO is tagged with a fixed application name and the name of the calling
				// principal from the bean context.
				cdao.setUser(ctx.getCallerPrincipal().getName());
				return cdao.searchInstMeasurandInfo(mrvo, conn);
			}
		
			catch(ApplicationException ex)
			{
				// Application errors pass through unchanged, and any other failure is wrapped in
				// an EJBException.
				throw ex;
			}
			catch(Exception ce)
			{
				throw new EJBException(ce);
			}
			finally
			{
				// This runs on every exit path, including when getConnection threw and conn is
				// still null.
				ConnectionFactory.closeConnection(conn);
			}
		}
	
	@Override
	protected void myExecute() throws ApplicationException {
		mrvo = getInstMeasurandInfo();
	}
	
	public void setMeterReading(MeterReadingVO mrvo) {
		try {
			// A clone is stored so that later changes to the caller's object do not affect the
			// search. If cloning is unsupported, the caller's object itself is kept.
			this.mrvo = (MeterReadingVO) mrvo.clone();
		} catch (CloneNotSupportedException e) {
			this.mrvo = mrvo;
		}
	}

	public MeterReadingVO getMeterReading() {
		return mrvo;
	}

}
