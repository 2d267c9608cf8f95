package com.lannezo.wms.command;

import com.lannezo.command.CommandContainerProvider;
import com.lannezo.command.CommandManager;
import com.lannezo.command.ContainerCommandBase;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.logging.Logger;
import com.lannezo.wms.command.delegate.CommandServicesDelegate;
import com.lannezo.wms.command.ejb.service.itf.CommandService;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHome;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHomeLocal;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceLocal;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * The command manager of WMS. Container commands (WMSEJBCommandBase) are run through the
 * CommandService bean, which gives them the transaction scope they ask for:
 * <ul>
 * <li>EXECUTION_LOCAL - through the local CommandService of the calling component,</li>
 * <li>EXECUTION_REMOTE - through the remote CommandService (CommandServicesDelegate, or the
 * provider url/user/password given to WMSEJBCommandBase.getInstance),</li>
 * <li>EXECUTION_DIRECT - in the calling thread, inside the caller's transaction.</li>
 * </ul>
 * Other commands are run directly by CommandManager.
 */
public class WMSCommandManager extends CommandManager {

	private static final Logger log = Logger.getInstance(WMSCommandManager.class);

	private static WMSCommandManager instance = null;

	protected WMSCommandManager() {
		// Every command run through this manager uses the provider below to reach the container.
		super(new WMSCommandContainerProvider());
	}

	/**
	 * Synchronized so that concurrent first calls still create one shared instance.
	 */
	public static synchronized WMSCommandManager getInstance() {
		if (instance == null) {
			instance = new WMSCommandManager();
		}
		return instance;
	}

	/**
	 * Runs container commands through the CommandService bean.
	 */
	static class WMSCommandContainerProvider implements CommandContainerProvider {

		public ContainerCommandBase executeCommandLocal(ContainerCommandBase command) throws ApplicationException {
			WMSEJBCommandBase ejbCommand = toEJBCommand(command);
			// A command that asks for no transaction control runs where it is called
			if (ejbCommand._getTransactionScope() == ContainerCommandBase.TRANSACTION_NOT_CONTROLLED) {
				return executeCommandDirect(ejbCommand);
			}
			// All other scopes go to the local CommandService, which runs the command in the scope
			// the command asks for.
			CommandServiceLocal service = getLocalCommandService();
			return service.executeCommand(ejbCommand, ejbCommand._getTransactionScope());
		}

		public ContainerCommandBase executeCommandRemote(ContainerCommandBase command) throws ApplicationException {
			WMSEJBCommandBase ejbCommand = toEJBCommand(command);
			// NOT_CONTROLLED cannot mean "in the caller's thread" on another server, so the remote
			// call runs with SUPPORTS instead.
			int transactionScope = ejbCommand._getTransactionScope();
			if (transactionScope == ContainerCommandBase.TRANSACTION_NOT_CONTROLLED) {
				transactionScope = ContainerCommandBase.TRANSACTION_SCOPE_SUPPORTS;
			}
			// A provider URL on the command takes precedence over the CommandServicesDelegate, and
			// the command then runs on that server.
			if (ejbCommand._getProviderUrl() != null) {
				return executeOnProvider(ejbCommand, transactionScope);
			}
			// The delegate is fetched for the user carried by the command.
			CommandServicesDelegate delegate = (CommandServicesDelegate) DelegateFactory.getInstance().getDelegate(
					CommandServicesDelegate.class, ejbCommand._getUser());
			return delegate.executeCommand(ejbCommand, transactionScope);
		}

		public ContainerCommandBase executeCommandDirect(ContainerCommandBase command) throws ApplicationException {
			// Runs in the calling thread, inside the caller's transaction, and returns the same
			// instance. The other paths return the instance the service returns, so callers should
			// read results from the returned command.
			command._execute();
			return command;
		}

		private WMSEJBCommandBase toEJBCommand(ContainerCommandBase command) throws ApplicationException {
			// Any other ContainerCommandBase is rejected with a LogicException before a service is
			// looked up.
			if (!(command instanceof WMSEJBCommandBase)) {
				throw new LogicException("Command " + command.getClass().getName()
						+ " must extend WMSEJBCommandBase to be executed in the container");
			}
			return (WMSEJBCommandBase) command;
		}

		/**
		 * The local CommandService is looked up by the reference of the calling component and, if
		 * the component declares none, by its global name.
		 */
		private CommandServiceLocal getLocalCommandService() throws ApplicationException {
			EJBHomeFactory hFact = null;
			try {
				hFact = EJBHomeFactory.getFactory();
			} catch (Exception e) {
				throw new ClientException("Could not get the EJB home factory: " + e.getMessage(), "", "", "", e);
			}
			CommandServiceHomeLocal home = null;
			try {
				// The component's own reference is tried first. A failure here is only logged at
				// debug level, and the global JNDI name is tried next. Only the second failure
				// reaches the caller.
				home = (CommandServiceHomeLocal) hFact.lookUpLocalHome(CommandServiceHomeLocal.class,
						CommandServiceHomeLocal.COMP_NAME);
			} catch (Exception e) {
				log.debug("No " + CommandServiceHomeLocal.COMP_NAME + ", trying " + CommandServiceHomeLocal.JNDI_NAME);
				try {
					home = (CommandServiceHomeLocal) hFact.lookUpLocalHome(CommandServiceHomeLocal.class,
							CommandServiceHomeLocal.JNDI_NAME);
				} catch (Exception e2) {
					throw new ClientException("Could not look up CommandServiceHomeLocal: " + e2.getMessage(), "", "", "", e2);
				}
			}
			try {
				// A new CommandServiceLocal is created for each command.
				return home.create();
			} catch (Exception e) {
				throw new ClientException("Could not create CommandServiceLocal: " + e.getMessage(), "", "", "", e);
			}
		}

		/**
		 * Runs the command on the server the command was created for.
		 */
		private ContainerCommandBase executeOnProvider(WMSEJBCommandBase command, int transactionScope)
				throws ApplicationException {
			try {
				// User and password are added only when set. Without them the InitialContext uses
				// its default credentials for that URL.
				Hashtable env = new Hashtable();
				env.put(Context.PROVIDER_URL, command._getProviderUrl());
				if (command._getProviderUser() != null) {
					env.put(Context.SECURITY_PRINCIPAL, command._getProviderUser());
				}
				if (command._getProviderPassword() != null) {
					env.put(Context.SECURITY_CREDENTIALS, command._getProviderPassword());
				}
				EJBHomeFactory hFact = new EJBHomeFactory(new InitialContext(env));
				CommandServiceHome home = (CommandServiceHome) hFact.lookUpHome(CommandServiceHome.class,
						CommandServiceHome.JNDI_NAME);
				CommandService service = home.create();
				return service.executeCommand(command, transactionScope);
			} catch (ApplicationException e) {
				throw e;
			} catch (Exception e) {
				throw new ClientException("Could not execute command " + command.getClass().getName() + " on "
						+ command._getProviderUrl() + ": " + e.getMessage(), "", "", "", e);
			}
		}
	}
}
