/*
 * Gives DWR-called code access to commands and service delegates for the current HTTP request. The
 * constructor reads the request and response from WebContextFactory.get(), keeps them in fields,
 * and also places them in RequestThread and ResponseThread. It is therefore meant to be
 * constructed while DWR is handling a call, before any getter is used.
 */
package com.lannezo.wms.util.web;

import com.lannezo.command.CommandBase;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.util.localthread.ResponseThread;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.command.WMSEJBCommandBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import se.melritix.kss.delegate.MeasurandServicesDelegate;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class DWRAjaxUtil
{

	protected HttpServletRequest request;
	protected HttpServletResponse response;

	public DWRAjaxUtil()
	{
		WebContext ctx = WebContextFactory.get();
		this.request = ctx.getHttpServletRequest();
		this.response = ctx.getHttpServletResponse();

		// Publishing the request and response here makes them available to code that reads
		// RequestThread or ResponseThread instead of taking them as arguments.
		RequestThread.set(this.request);
		ResponseThread.set(this.response);
	}

	public CommandBase getCommand(Class clazz) throws Exception
	{

		return WMSEJBCommandBase.getInstance(clazz, this.request);

	}

	/**
	 * transactionScope is passed through unchanged to WMSEJBCommandBase.getInstance.
	 */
	public CommandBase getCommand(Class clazz, int transactionScope) throws Exception
	{

		return WMSEJBCommandBase.getInstance(clazz, transactionScope, this.request);

	}

	public MeasurandServicesDelegate getMeasurandServiceDelegate() throws Exception
	{
		return (MeasurandServicesDelegate)getDelegate(MeasurandServicesDelegate.class, this.request);
	}

	public CaseHandlingServiceDelegate getCaseHandlingServiceDelegate() throws Exception
	{
		return (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, this.request);
	}

	protected static BaseDelegate getDelegate(Class className, HttpServletRequest request) throws Exception
	{
		// newInstance needs an accessible no-argument constructor. The object is created before
		// its type is checked, so a wrong class is still instantiated before the
		// IllegalArgumentException.
		Object o = className.newInstance();
		if (o instanceof BaseDelegate)
		{
			BaseDelegate delegate = (BaseDelegate)o;
			// The delegate is initialised with a principal built from the request's remote user
			// name and an empty string.
			delegate.init(new FortumGenericPrincipal(request.getRemoteUser(), ""));
			return delegate;
		}
		else
		{
			throw new IllegalArgumentException("The class is not a valid Delegate! It must inherit BaseDelegate");
		}
	}
}
