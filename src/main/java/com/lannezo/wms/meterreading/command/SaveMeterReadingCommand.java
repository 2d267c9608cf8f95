/*
 * Saves one meter reading through the imports manager EJB, using its operation without rollback
 * and without a new transaction. The caller sets the reading, and execution looks up the local
 * home, creates a manager and passes the reading to it. Nothing happens when no reading is set.
 */
package com.lannezo.wms.meterreading.command;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The SaveMeterReadingCommand is used to save a MeterReading with no rollback and without a new transaction
 */
public class SaveMeterReadingCommand extends WMSEJBCommandBase implements Serializable {
	// Needed as attributes for myExecute 
	protected MeterReadingVO mrvo = null;
	
	@Override
	protected void myExecute() throws ApplicationException {
		// SKriv in avläsningen!
		if(mrvo != null) {
			BaseLogHandler.debug(this.getClass().getName(), "process", "Spara mätarställning!!!");
			// A new manager bean is looked up and created on each execution.
			getImportsManager().saveMeterReadingWoRollbackAndNoNewTx(mrvo);
		}
	}
	
	/**
	 * The reading is stored as given, not copied.
	 */
	public void setMetereadingVO(MeterReadingVO mrvo) {
		this.mrvo = mrvo;
	}
	
	protected ImportsManagerLocal getImportsManager() throws ApplicationException {
        try {
            EJBHomeFactory  hFact = EJBHomeFactory.getFactory();
            // lookup home
            ImportsManagerHomeLocal home = 
                (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                                                         "java:comp/env/ejb/ImportsManagerBeanLocal");
            // return this if successful
            return home.create();
        } catch (Exception e) {
            // Any lookup or creation failure, including a failed cast of the home, becomes a
            // ClientException that keeps the original cause.
            throw new ClientException("Fel när ImportsManagerLocal skulle hämtas", "", "", "", e);
        }
	}
}
