/*
 * Lets web service classes create a command bound to an HTTP request through
 * WMSEJBCommandBase.getInstance. The request is passed in on each call rather than stored.
 */
package com.lannezo.wms.util.web;

import com.lannezo.command.CommandBase;
import com.lannezo.wms.command.WMSEJBCommandBase;

import javax.servlet.http.HttpServletRequest;

public class WebServiceBase
{
	public CommandBase getCommand(Class clazz, HttpServletRequest request) throws Exception {
		
		return WMSEJBCommandBase.getInstance(clazz,request);
		
	}
}
