package com.lannezo.wms.command.delegate;

import com.lannezo.command.ContainerCommandBase;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.command.ejb.service.itf.CommandService;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHome;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.Context;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Businessdelegate for servicen CommandServicesBean. I denna finns metoder som
 * tillåter exekvering av command ejbar. CommandService innehåller end metod för
 * exekvering av command.
 * 
 */

public class CommandServicesDelegate extends BaseDelegate {
	
	/**
	 * Set only by init; each executeCommand method dereferences it, so calling one before a
	 * successful init throws NullPointerException.
	 */
	CommandService commandService;
	
	/**
	 * Konstruktor
	 */
	public CommandServicesDelegate() {
		// Tom konstruktor
	}
	
	/**
	 * Slår upp CommandServiceHome och skapar CommandService. Om systemegenskapen
	 * RUN_MAIN_METHOD är "true" och PROVIDER_URL är satt görs uppslaget som
	 * fristående klient mot angiven server.
	 * 
	 * @param principal
	 *            Inloggad användare
	 */
	@Override
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			CommandServiceHome cshome = null;
			// The standalone branch is taken only when RUN_MAIN_METHOD equals "true" ignoring case
			// and PROVIDER_URL is set; otherwise the container lookup below is used.
			if ("true".equalsIgnoreCase(System.getProperty("RUN_MAIN_METHOD"))
					&& System.getProperty("PROVIDER_URL") != null) {
				Hashtable env = new Hashtable();
				env.put(Context.INITIAL_CONTEXT_FACTORY,
						"com.evermind.server.ApplicationClientInitialContextFactory");
				env.put(Context.PROVIDER_URL, System.getProperty("PROVIDER_URL"));
				env.put(Context.SECURITY_PRINCIPAL, "example-user");
				env.put(Context.SECURITY_CREDENTIALS, "PASSWORD_PLACEHOLDER");

				// The JNDI settings are merged into the JVM-wide system properties, so they remain
				// in effect for every later naming lookup in this process, not just this one.
				Properties p = System.getProperties();
				p.putAll(env);
				System.setProperties(p);

				// The factory gets empty arguments here and is expected to pick up the JNDI
				// settings from the system properties set just above.
				EJBHomeFactory hFact = EJBHomeFactory.getFactory("", "");
				cshome = (CommandServiceHome) hFact.lookUpHome(CommandServiceHome.class,
						CommandServiceHome.JNDI_NAME);
			} else {
				// super.init runs only on the container branch, so in standalone mode nothing that
				// BaseDelegate.init sets up for the principal is available.
				super.init(principal);
		    cshome = (CommandServiceHome) lookUpHome(CommandServiceHome.class, CommandServiceHome.JNDI_NAME);
			}

		// Both branches assign cshome before this line; if a lookup returns null, the
		// NullPointerException is caught below and wrapped as a ClientException.
		commandService = cshome.create();

	} catch (ClientException e) {
			// Rethrown as is so a ClientException from super.init or the lookup is not wrapped a
			// second time by the generic handler.
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error(getClass().getName(), "init", e);
			throw new ClientException(
					"Exception in CommandServicesDelegate, could not look up CommandServiceHome: " + e.getMessage(),
					"", "", "", e);
		}
	}

/**
 * transactionScope is passed through unchecked; the bean accepts 1 (caller's transaction), 2
 * (required) or 3 (requires new) and throws LogicException for any other value.
 */
public ContainerCommandBase executeCommand(WMSEJBCommandBase command,
		int transactionScope) throws ApplicationException {
		try {
			// ApplicationException from the command passes through unchanged; only EJBException
			// and RemoteException are turned into ClientException.
			return commandService.executeCommand(command, transactionScope);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod uppstod när kommando "
							+ command.getClass().getName()
							+ " skulle exekveras ", "Oväntat fel",
					getClass().getName() + ".executeCommand()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
					"Ett oväntat fel uppstod uppstod när kommando "
							+ command.getClass().getName()
							+ " skulle exekveras ", "Oväntat fel",
					getClass().getName() + ".executeCommand()", "KSS", re);
		}
	}
	
	/**
	 * Metoden anropas av den Command som vill utföra ett kommando med
	 * 'TX_REQUIRED'. Commando som exekveras i samma transaktion som det
	 * anropande commandot.
	 * 
	 * @param command
	 *            Commandobject som önskas exkeveras
	 * @return Det exekverade ContainerCommandBase objektet
	 */
public ContainerCommandBase executeCommandWithRequired(WMSEJBCommandBase command)
			throws ApplicationException {
		try {
			return commandService.executeCommandWithRequired(command);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod uppstod när kommando "
							+ command.getClass().getName()
							+ " skulle exekveras ", "Oväntat fel",
					getClass().getName() + ".executeCommandWithRequired()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
					"Ett oväntat fel uppstod uppstod när kommando "
							+ command.getClass().getName()
							+ " skulle exekveras ", "Oväntat fel",
					getClass().getName() + ".executeCommandWithRequired()", "KSS", re);
		}
	}
	
	/**
	 * Metoden anropas av den Command som vill utföra ett kommando med
	 * 'TX_REQUIRES_NEW'.
	 * 
	 * @param command
	 *            Commandobject som önskas exkeveras
	 * @return Det exekverade ContainerCommandBase objektet
	 */
public ContainerCommandBase executeCommandWithRequiresNew(
			WMSEJBCommandBase command) throws ApplicationException {
		try {
			return commandService.executeCommandWithRequiresNew(command);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod uppstod när kommando "
							+ command.getClass().getName()
							+ " skulle exekveras ", "Oväntat fel",
					getClass().getName() + ".executeCommandWithRequiresNew()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
					"Ett oväntat fel uppstod uppstod när kommando "
							+ command.getClass().getName()
							+ " skulle exekveras ", "Oväntat fel",
					getClass().getName() + ".executeCommandWithRequiresNew()", "KSS", re);
		}
	}
}
