/*
 * Struts dispatch action with two entry points. searchAcsUsers looks up users from three request
 * fields and forwards to a page named in the request. getTableModel builds a TableModel for a
 * named source and forwards to the select-from-table template. For the handlers source, the model
 * lists the handlers of one handling group, fetched through the handling group service, with three
 * shown columns and four result values per row, sorted by last name. Both entry points catch every
 * exception, store it wrapped in a ClientException as the JSP exception attribute, and forward to
 * the global error page instead.
 */
package com.lannezo.wms.util.web.gui.template;

import com.norlelor.wms.core.administration.handlinggroup.service.HandlingGroupServiceRemote;
import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.handlinggroup.data.HandlerVO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

/**
   Action used for searching users on any form.
 */
public class TemplateHelperAction extends FocusBaseAction {
    
    /**
     * The only tableSource value that getTableModel turns into a model.
     */
    public static final String TABLE_SOURCE_HANDLERS = "HANDLERS";
    
    public ActionForward searchAcsUsers(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response) throws IOException, ServletException {

        String dispatchPage = StringUtil.nullToEmpty(request.getParameter("dispatchPage"));
        try {
            AcsUserBeanData acsUser = new AcsUserBeanData();
            acsUser.setUserName(StringUtil.nullToEmpty(request.getParameter("acsUsername")));
            acsUser.setFirstName(StringUtil.nullToEmpty(request.getParameter("acsFirstname")));
            acsUser.setLastName(StringUtil.nullToEmpty(request.getParameter("acsLastname")));

            List<AcsUserBeanData> acsUserBeanDataCollection = new ArrayList<AcsUserBeanData>();
    
            // The service is queried only when at least one of user name, first name or last name
            // is non-blank; with all three blank the page receives an empty list.
            if (!StringUtil.isBlank(acsUser.getUserName()) || 
                !StringUtil.isBlank(acsUser.getFirstName()) || 
                !StringUtil.isBlank(acsUser.getLastName())) {
                AcsUserServiceRemote acsUserServiceRemote = ServiceLocator.getService(AcsUserServiceRemote.class);
                acsUserBeanDataCollection = acsUserServiceRemote.searchAcsUser(acsUser);
            }

            request.setAttribute("acsUserBeanDataCollection", acsUserBeanDataCollection);
        } catch (Exception e) {
            // On failure the forward to dispatchPage is skipped, and the original exception is
            // passed to the wrapper along with its message.
            ApplicationException exWrap = new ClientException("The search for users failed due to:" + e.getMessage(), "Unexpected error", this.getClass().getName() + "searchAcsUsers()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        // The forward name comes from the dispatchPage request parameter, so the calling form
        // chooses where the results are shown.
        return mapping.findForward(dispatchPage);
    }

    public ActionForward getTableModel(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {
        try {
        
            String tableSource = getAndAssertValue(request, "tableSource");
            
            TableModel tableModel = null;
            
            if (tableSource.equals(TABLE_SOURCE_HANDLERS)) {
                tableModel = createHandlersTableModel(request, response);
            }
            
            // An unrecognised source leaves tableModel null, and it is still stored and forwarded
            // to the template without error.
            request.setAttribute("tableModel", tableModel);
        } catch (Exception e) {
            // The raw parameter is read again here because tableSource is declared inside the try
            // block.
            ApplicationException exWrap = new ClientException("TableModel from source '" + request.getParameter("tableSource") + "' could not be created due to:" + e.getMessage(), "Unexpected error", this.getClass().getName() + "getTableModel()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("selectFromTableTemplate");
    }

    private TableModel createHandlersTableModel(HttpServletRequest request, HttpServletResponse response) throws Exception {
      String handlingGroupId = getAndAssertValue(request, "handlingGroupId");
      
      // Create the table model
      String[] columnNames = {"Signatur", "Förnamn", "Efternamn"};
      // Three names and three widths pass the TableModel length check, and the header widths give
      // a total width of 95 + 95 + 95 = 285.
      int[] columnHeaderWidths = {95, 95, 95};
      int[] columnWidths = {95, 95, 95};
      TableModel tableModel = new TableModel(columnNames, columnHeaderWidths, columnWidths);
      
      
      HandlingGroupServiceRemote handlingGroupService = ServiceLocator.getService(HandlingGroupServiceRemote.class);
      HandlingGroupAdministrationComposite handlingGroupAdministrationComposite = handlingGroupService.loadHandlingGroupAdministrationComposite(handlingGroupId, true);
      
      Iterator groups = handlingGroupAdministrationComposite.getHandlingGroupVOs();
     
      HandlingGroupVO handlingGroupVO = null;
      // Only the first handling group returned is read; if there is none, the model stays empty
      // but is still sorted and returned.
      if(groups.hasNext()) {
          handlingGroupVO = (HandlingGroupVO) groups.next();
      
         Iterator users = handlingGroupVO.getHandlerUserVOs();
         while(users.hasNext()) {
             HandlerVO handler = (HandlerVO) users.next();
             String[] rowData = { handler.getUsername(), handler.getFirstname(), handler.getLastname() };
             // Result values carry the user id first, then the same three shown values, for the
             // hidden fields described in TableModel.
             String[] resultData = { handler.getUserId(), handler.getUsername(), handler.getFirstname(), handler.getLastname() };
             // addRow throws IllegalStateException unless rowData has exactly three entries,
             // matching the column count.
             tableModel.addRow(rowData, resultData);
         }
         
      }      

      // Index 2 is the Efternamn column; rows with a blank value there sort first and compare
      // equal to each other.
      TableModelHelper tmh = new TableModelHelper(TableModelHelper.COMPARE_AS_STRING, 2);
      tmh.sort(tableModel);
      
      return tableModel;
    }
}
