/*
 * Offers static shortcuts for building container commands and running commands. Every getCommand
 * overload delegates to WMSEJBCommandBase.getInstance, whose argument order differs between
 * overloads. execute forwards to the default CommandManager, and getUserFromRequest picks the user
 * name source from a system property.
 */
package com.lannezo.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import javax.ejb.SessionContext;
import javax.servlet.http.HttpServletRequest;

public class CommandUtil {

	/**
	 * Read once when the class loads, so later changes to the app.server property have no effect.
	 */
	private static String appServer = System.getProperty("app.server");

	public static String getUserFromRequest(HttpServletRequest request)
	{
		// Under jboss the name comes from the request's user principal; any other or missing value
		// uses getRemoteUser.
		if (appServer != null && appServer.equals("jboss"))
			return request.getUserPrincipal().getName();
		else
			return request.getRemoteUser();
	}

	public static ContainerCommandBase getCommand(
			Class aClass, SessionContext ctx) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, ctx);
	}

	public static ContainerCommandBase getCommand(Class aClass, SessionContext ctx, int transactionType) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, transactionType, ctx);
	}
	
	public static ContainerCommandBase getCommand(
			Class aClass, SessionContext ctx, String username) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, ctx, username);
	}

	public static ContainerCommandBase getCommand(Class aClass, SessionContext ctx, int transactionType, String username) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, ctx, transactionType, username);
	}

	public static ContainerCommandBase getCommand(Class aClass) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass);
	}
	
	/**
	 * Arguments go to getInstance as execution then transactionType, the reverse of this method's
	 * own parameter order.
	 */
	public static ContainerCommandBase getCommand(Class aClass, int transactionType, int execution) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, execution, transactionType);
	}
	
	public static ContainerCommandBase getCommand(Class aClass, int transactionType) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, transactionType);
	}
	
	public static ContainerCommandBase getCommand(Class aClass, int transactionType, String username) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, transactionType, username);
	}

	/**
	 * With only a username given, the command runs remotely with a required transaction.
	 */
	public static ContainerCommandBase getCommand(Class aClass, String username) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass,ContainerCommandBase.EXECUTION_REMOTE,ContainerCommandBase.TRANSACTION_SCOPE_REQUIRED, username);
	}

	/**
	 * Throws NullPointerException if no default CommandManager has been set.
	 */
	public static Command execute(Command command) throws ApplicationException {
		return CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
	}

	/**
	 * Same target as the overload taking transactionType and username, but here the caller also
	 * supplies the execution scope.
	 */
	public static ContainerCommandBase getCommand(Class aClass, int execution, int transactionScope, String username) throws ApplicationException {
		return WMSEJBCommandBase.getInstance(aClass, execution, transactionScope, username);
		
	}

}
