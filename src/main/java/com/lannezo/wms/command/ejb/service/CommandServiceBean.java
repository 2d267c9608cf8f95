package com.lannezo.wms.command.ejb.service;

import com.lannezo.command.ContainerCommandBase;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHomeLocal;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceLocal;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Används för att utföra commandon i en viss transaktion. Ett klientanrop
 * anropar CommandServiceBeanSession som i sig i sin helhet är baserad på denna
 * bean. I och med detta kan alla metoder utföras från både klient och bean.
 * 
 */
public class CommandServiceBean implements SessionBean {

	public SessionContext objCtxt;

	/***************************************************************************
	 * Utför angivet Command under angiven transaktionskontroll
	 * 
	 * @param command
	 *            Commando
	 * @param transactionScope
	 *            Anger vilken transaktionskontroll som skall användas
	 *            (1 = anropande kods, 2 = required, 3 = requires new)
	 * @return Körd Command 
	 * @throws ApplicationException
	 *             Om transaktionskontrollen inte är giltig
	 */
	public ContainerCommandBase executeCommand(WMSEJBCommandBase command,
			int transactionScope) throws ApplicationException {
		// Scope 1 runs the command directly in this call, so it shares whatever transaction the
		// current bean method already has.
		if (transactionScope == 1) {
			return executeCommand(command);
		} else if (transactionScope == 2) {
			// Scopes 2 and 3 go through a local reference to this service so that the container
			// sees a new business call and applies that method's transaction attribute; a plain
			// this-call would bypass it.
			return getCommandService().executeCommandWithRequired(command);
		} else if (transactionScope == 3) {
			return getCommandService().executeCommandWithRequiresNew(command);
		} else {
			// Any scope other than 1, 2 or 3, including 0 and negative values, is rejected.
			throw new LogicException("Transaction scope: " + transactionScope
					+ " is not supported");
		}
	}

	/***************************************************************************
	 * Utför angivet Command under supports-kontrollen, dvs
	 * transaktionskontrollen som anropande kod har.
	 * 
	 * @param command
	 *            Commando
	 * @return Körd Command
	 * @throws ApplicationException
	 *             Om kommandot kastar ett fel
	 */
	public ContainerCommandBase executeCommandWithSupports(
			WMSEJBCommandBase command) throws ApplicationException {
		// All public variants share the same body; the transaction behaviour comes only from the
		// attribute the container applies to each method, not from code here.
		return executeCommand(command);
	}

	/**
	 * Utför angivet Command under required-kontrollen, dvs kommandot när i en
	 * transaktion sköter kontrollen själv. Om ingen finns skapas en.
	 * 
	 * @param command
	 *            Commando
	 * @return Körd Command
	 * @throws ApplicationException
	 *             Om kommandot kastar ett fel
	 */
	public ContainerCommandBase executeCommandWithRequired(
			WMSEJBCommandBase command) throws ApplicationException {
		return executeCommand(command);
	}

	/**
	 * Utför angivet Command under requires-new-kontrollen, dvs denna metod tar
	 * alltid hand om transaktionshanteringen, skapar alltid en ny transaktion
	 * som kommando får arbeta i.
	 * 
	 * @param command
	 *            Commando
	 * @return Körd Command
	 * @throws ApplicationException
	 *             Om kommandot kastar ett fel
	 */
	public ContainerCommandBase executeCommandWithRequiresNew(
			WMSEJBCommandBase command) throws ApplicationException {
		return executeCommand(command);
	}

	/**
	 * Utför angivet Command där metoden anropas. Sätter kommandots session
	 * context till denna beans session context.
	 **/
	private ContainerCommandBase executeCommand(WMSEJBCommandBase command)
			throws ApplicationException {
		// The context must be set before _execute so the command runs against this bean's session
		// context, which holds the current transaction.
		command._setSessionContext(objCtxt);
		command._execute();
		// The same instance is returned; across a remote call the caller receives a serialized
		// copy and must read results from the return value.
		return command;
	}

	/**
	 * Retrieve a stateless service object
	 * 
	 */
	private CommandServiceLocal getCommandService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CommandServiceHomeLocal csHome = (CommandServiceHomeLocal) hFact
					.lookUpLocalHome(CommandServiceHomeLocal.class,
							CommandServiceHomeLocal.COMP_NAME);
			CommandServiceLocal commandService = csHome.create();
			return commandService;
		} catch (HomeFactoryException hfe) {
			// Checked lookup and create failures are wrapped as EJBException, which the delegate
			// turns into ClientException.
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Dummy metod
	 */
	public void ejbActivate() throws java.rmi.RemoteException {
	}

	/**
	 * Dummy metod
	 */
	public void ejbPassivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
	}

	/**
	 * Dummy metod
	 */
	public void ejbRemove() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
	}

	/**
	 * Sätter objCtxt till aktuellt SessionContext.
	 * 
	 * @param sessionContext
	 *            SessionContext att sätta som aktuell kontext
	 * @exception javax.ejb.EJBException
	 * @exception java.rmi.RemoteException
	 */
	public void setSessionContext(SessionContext sessionContext)
			throws javax.ejb.EJBException, java.rmi.RemoteException {
		objCtxt = sessionContext;
	}

}
