/*
 * Struts dispatch action behind the command administration page: it shows a cached command library
 * entry and runs the command that entry names, using values from the request. Both working methods
 * fill a blank CommandLibraryData from the request only to get its cache id, then replace it with
 * the entry cached by CommandLibraryCacheLoader. executeCommand creates the entry's implementation
 * class, sets each setter found by CommandReflectionUtil from a "setter_" parameter, and hands the
 * command to WMSCommandManager. Failures are logged, wrapped in a ClientException and sent to the
 * global error page.
 */
package com.lannezo.wms.command.web.action;

import com.lannezo.command.CommandBase;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.command.cache.CommandLibraryCacheLoader;
import com.lannezo.wms.command.data.CommandLibraryData;
import com.lannezo.wms.command.util.CommandReflectionUtil;
import com.lannezo.wms.command.util.CommandSetterData;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.logging.BaseLogHandler;

public class CommandAction extends FocusBaseAction {
    /**
     * Default entry point: it only forwards to the admin page and loads nothing.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        return mapping.findForward("commandAdmin");
    }

    public ActionForward getCommandInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
           
            CommandLibraryData data = new CommandLibraryData();
            // Request values are copied onto the bean only to work out the cache id. The cached
            // entry then replaces this instance, so any other submitted values are dropped.
            RequestUtils.populate(data, request);
            data = (CommandLibraryData)Cache.getInstance().getCachedItem(CommandLibraryCacheLoader.class, data.getCacheId());
            request.setAttribute("commandData", data);

           

            return mapping.findForward("commandAdmin");
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getCommandInfo", "Ett tekniskt fel har uppst\u00e5tt", e);
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod", "Ov\u00e4ntat fel", this.getClass().getName()
                    + "newConcase()", "KSS", e);
            // Stored under the standard JSP exception attribute so the error page can show it.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    public ActionForward executeCommand(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
            CommandLibraryData data = new CommandLibraryData();
            RequestUtils.populate(data, request);
            data = (CommandLibraryData)Cache.getInstance().getCachedItem(CommandLibraryCacheLoader.class, data.getCacheId());

            // newInstance needs a public no-argument constructor. This plain instance decides,
            // through the instanceof check, how the real command is built.
            Class cmdClass = Class.forName(data.getImplementation());
            CommandBase command = (CommandBase)cmdClass.newInstance();

            if (command instanceof WMSEJBCommandBase) {
                // Commands of this type are rebuilt through the WMSEJBCommandBase factory together
                // with the requesting user, and the plain instance is set aside.
                command = WMSEJBCommandBase.getInstance(cmdClass, 2,
                        2, CommandUtil.getUserFromRequest(request));
            }

            Collection setters = CommandReflectionUtil.getCommandSetters(data.getImplementation());
            Iterator it = setters.iterator();
            while (it.hasNext()) {
                CommandSetterData setter = (CommandSetterData)it.next();
                // A setter named Param1 reads the parameter setter_Param1, and a missing parameter
                // gives null.
                Object value = request.getParameter("setter_" + setter.getName());
                // Only int and boolean are converted. For int, "42" becomes Integer 42, while a
                // missing or non-numeric value throws NumberFormatException, which is handled by
                // the catch below.
                if (setter.getType().equals(int.class)) {
                    value = new Integer((String)value);
                }
                // new Boolean gives true only for "true" in any letter case, so a missing
                // parameter becomes false. Any other type receives the raw String, and invoke
                // throws unless the setter accepts it.
                if (setter.getType().equals(boolean.class)) {
                    value = new Boolean((String)value);
                }

                // Looked up by exact name and parameter type, which matches the method the setter
                // list came from.
                Method meth = cmdClass.getMethod("set" + setter.getName(), setter.getType());
                meth.invoke(command, value);
            }

            command = (CommandBase)WMSCommandManager.getInstance().executeCommand(command);

            return mapping.findForward("commandAdmin");
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "executeCommand", "Ett tekniskt fel har uppst\u00e5tt", e);
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod", "Ov\u00e4ntat fel", this.getClass().getName()
                    + "newConcase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
}
