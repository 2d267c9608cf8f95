/*
 * Renders one case timestamp as HTML inside a JSP page. The page sets data, caseData,
 * timestampList and the GUI layout objects on the tag, then doStartTag writes its output in order:
 * separator labels, hidden form inputs, an optional group header row, and, for visible timestamps,
 * a table row. The columns of that row follow the configured GUI column list. Several independent
 * rules decide whether the row is read-only, and that result is passed to the column printers.
 * Group tables and outline spans opened by the first timestamp of a group are closed by the last
 * visible one. Sibling cases are fetched once and cached on the tag instance.
 */
package com.lannezo.wms.casehandling.web.taglibs;

import com.norlelor.wms.core.casehandling.function.CaseOperationConstants;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.casehandling.service.util.CaseTimestampCommentCacheUtil;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.norlelor.wms.core.service.internal.additional.WorkorderResultListDAOService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderGroupServiceRemote;
import com.norlelor.wms.core.util.CollectionUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampDocumentData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.constants.CaseTimestampGroupConstants;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampGUIData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.handler.TimestampHandler;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.data.TimestampGUIInfo;
import com.lannezo.wms.casehandling.web.data.TimestampGUIMemory;
import com.lannezo.wms.casehandling.web.data.TimestampListGUIInfo;
import com.lannezo.wms.integration.performer.cache.PerformerUnitCacheLoader;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.ejb.util.WorkOrderUtils;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class TimestampTag extends TagSupport
{
    /**
     * Tag attribute defaults, all kept as strings. widthHeaderImage is written verbatim into the
     * width attribute of the sign-image cell, so it must include its own unit, as in "5%".
     */
    protected String widthHeaderImage="5%";
	protected String sizeDate="8";
	protected String sizeSignature="10";
	protected String sizeFileInput="10";
	/**
	 * maxRowsComment is used as the textarea row count only for comments of 20 or more characters
	 * or comments containing the platform line separator; shorter ones get 1 row. maxColsComment
	 * sets cols on both textarea variants in printComment.
	 */
	protected String maxRowsComment="2";
	protected String maxColsComment="15";
    protected String rowHeight="26";
	
    /**
     * Form name referenced by the onChange scripts that printDate writes for non-draft timestamps
     * (non-negative caseTimestampId), so it must match the name of the enclosing HTML form on the
     * page.
     */
    protected String formName="wmscase_form";
    
	/**
	 * Timestamp being rendered; it must be set before doStartTag because almost every method reads
	 * it. For columns with an unrecognized header, doStartTag casts it to TimestampGUIData.
	 */
	protected BaseTimestampData data;
	/**
	 * Scanned for dependency, unlock and prohibition rules. It is separate from
	 * caseData.getTimestampList(), which the code uses for group boundaries, the latest 1141 check
	 * and separator conditions.
	 */
	protected TimestampList timestampList;
	protected BaseCaseData caseData;
    
    protected boolean showDocument=false;
    protected boolean showComment=true;

    /**
     * Column layout and table width. When the page leaves it null, doStartTag creates a default
     * instance and keeps it on the tag.
     */
    protected TimestampListGUIInfo timestampListGUIInfo;    
    /**
     * Remembered group expand states keyed
     * "timestampGroupExpand"+parentCaseTimestampId+"."+groupId; when null or lacking a key, the
     * group starts "closed".
     */
    protected TimestampGUIMemory timestampGUIMemory;
    
    /**
     * Context path, reassigned at the start of doStartTag and printTimestampHeader and then used
     * to build every image URL, including in printClock, printComment and the separator.
     */
    protected String WEBPATH;
    
    /**
     * Sub-cases of the main case other than this case. Loaded lazily and kept on the instance, so
     * a reused tag instance keeps the first list. It stays null when the timestamp does not create
     * cases, which makes printLink skip its sibling branch.
     */
    private List<BaseCaseData> caseSiblings;

    /**
     * Writes one timestamp and always includes the tag body. The order of steps matters: separator
     * labels first, then the hidden inputs the form posts, then the group header, then the visible
     * row, whose read-only flags are collected before any input is drawn. Each rule can only
     * switch to read-only; none switches back. Any exception is logged and rethrown as
     * JspTagException with only the message.
     */
    public int doStartTag() throws JspException 
	{   
		try 
		{
            // HTML comment with the timestamp's identifiers, readable in the page source; it goes
            // through the String.format path of println because values are passed.
            println ("<!-- Timestamp [%s:%s], CaseTimestampId [%s], ParentCaseTimestampId [%s], Hidden [%s], SortOrder [%s], OverriddenSO [%s] -->", 
                data.getTimestampId(), data.getHeader(), data.getCaseTimestampId(), data.getParentCaseTimestampId(), data.isHidden(), data.getSortOrder(), data.getOverriddenSortOrder());
            JspWriter out = pageContext.getOut();
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            WEBPATH=request.getContextPath();
                        
            // Separator labels are printed before anything else so they sit above this timestamp,
            // also when it is hidden.
            printTimestampListSeparator();
            
            StringBuilder unlockSB = new StringBuilder("");
            if(timestampListGUIInfo==null)
                timestampListGUIInfo= new TimestampListGUIInfo();
            boolean dependentReadonly = false;
            String signErrorMessage = "";
           
            // getCaseSiblings makes a service call, so it runs only for timestamps that can create
            // cases and only while caseSiblings has not been loaded yet.
            if ( TimestampHandler.getInstance().caseContainsTimestampCreatingCase( data )  && caseSiblings == null )
            	caseSiblings = getCaseSiblings();
            
            // A hidden timestamp gets no caseTimestampId input. printHiddenInput appends the
            // caseTimestampId to every name, e.g. "sequence" with id 42 becomes "sequence42".
            if(!data.isHidden())
            	printHiddenInput("caseTimestampId", data.getCaseTimestampId());
            
            printHiddenInput("timestampId", data.getTimestampId());
            printHiddenInput("sequence", String.valueOf(data.getSequence()));
            // Boolean flags are posted as "1" or "0" strings for the page scripts and the form
            // handler.
            printHiddenInput("hidden", data.isHidden() ?"1":"0");
            printHiddenInput("enabledBusinessLogic", data.isEnabledBusinessLogic()?"1":"0");
            printHiddenInput("enabledGUI", data.isEnabledGUI()?"1":"0");
            printHiddenInput("enabledSignatureChange", data.isEnabledSignatureChange()?"1":"0");
            printHiddenInput("enabledClearTimestamp", data.isEnabledClearTimestamp()?"1":"0");
            // Always starts at "0"; only client-side script changes it.
            printHiddenInput("cleared", "0");
            printHiddenInput("parentCaseTimestampId", data.getParentCaseTimestampId());
            printHiddenInput("timestampGroupId", data.getGroupId());
            printHiddenInput("timestampCreateCaseTypeId", data.getCreateCaseTypeId());
            
            // Written only for scheduled timestamps, the same condition printClock uses for the
            // clock icon.
            if ( data.getScheduleDate() != null )
    			printHiddenInput("timestampScheduleDate", WMSRequestUtil.format(DateTime.class, KSSUtil.formatDateToDateTime(data.getScheduleDate())));
			
			// Machine-readable date in a fixed "yyyy-MM-dd HH:mm:ss" pattern, independent of
			// display formatting; empty when unset. Used by both the visible and the hidden
			// branch.
			String dateString = "";
            if ( data.getTimestampDate() != null )
            	dateString = KSSUtil.formatDateToStringByPattern(data.getTimestampDate(), "yyyy'-'MM'-'dd HH':'mm':'ss");
            printHiddenInput("timestampDate", dateString); //REST
			
            //Used to know current signature-value
            printHiddenInput("signValue", "0");
            
            // The status-reason field is only needed while the timestamp is still unset and its
            // type asks for a reason, which isChangeStatusReason limits to ids 848 and 1001.
            if ( isChangeStatusReason(data.getTimestampId(), caseData.getStatusId()) && data.getTimestampDate() == null ) 	
            	out.println("<input type=\"hidden\" name=\"caseStatusReason\" id=\"caseStatusReason\">");
            
			// A hidden timestamp still attempts the group header when its group is a
			// timestamp-timestamp group, so that group can still be opened; printTimestampHeader
			// itself prints only for the first member of a group.
			if(!data.isHidden() ||CaseTimestampGroupConstants.isTimestampTimestampGroup(data.getGroupId()))
                printTimestampHeader();
            
            if(!data.isHidden())
            {    
    	        // Width is the configured table width minus 20, the same as the header table in
    	        // printTimestampHeader, so rows line up.
    	        out.println("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\""+(timestampListGUIInfo.getTableWidth()-20)+"\">");	    
    	       	out.println("<tr id=\"Timestamp"+data.getCaseTimestampId()+"Row\">"); 
                
    			// Display date formatted through WMSRequestUtil, unlike the fixed-pattern hidden
    			// dateString; empty when unset.
    			String date=data.getTimestampDate()!=null? 
    			    WMSRequestUtil.format(Date.class, KSSUtil.formatDate(data.getTimestampDate())):"";
    			// readonlyClass is inserted raw into the input tags of printDate and printSign,
    			// while readonly decides whether click handlers are attached. Both start editable.
    			String readonlyClass="class=\"textfield\" onFocus=\"this.className='textfieldFocus';\" onBlur=\"this.className='textfield';\"";
    			boolean readonly=false;
    			CaseTimestampConnectionData ctcData = null;
    			// Per-timestamp connection config for this case. A missing entry or a
    			// LogicException gives an empty CaseTimestampConnectionData, so the checks below
    			// can still call its getters; they compare with "1".equals, which accepts a null
    			// value.
    			try
    			{
    	        	Map<String, CaseTimestampConnectionData> map = new CaseConfigHandler().getCaseTimestamps(caseData);
    	        	ctcData = map.get(data.getTimestampId());
    	            if (ctcData == null) {
    	            	ctcData = new CaseTimestampConnectionData(); // Fyll upp med data
    	            }
    			} catch (LogicException le) {
    				ctcData = new CaseTimestampConnectionData(); // Fyll upp med data
    			}
    			
    			// Case status "3" or "4" locks the row unless this timestamp's config has
    			// enableChangesAfterClosed set to "1".
    			if (caseData!=null && caseData.getStatusId()!=null 
    					&& ((caseData.getStatusId().equals("3") && !"1".equals(ctcData.getEnableChangesAfterClosed()))
    	        			|| (caseData.getStatusId().equals("4") && !"1".equals(ctcData.getEnableChangesAfterClosed())))) 
    			{
    				readonlyClass="readonly class=\"textfieldReadOnly\"";
    				readonly=true;
    			}

                // Timestamps with the GUI flag disabled are always read-only.
                if (!data.isEnabledGUI()) {
                    readonlyClass="readonly class=\"textfieldReadOnly\"";
                    readonly=true;
                }
    			//Timestamp is set and it is not always to clear and it is not fixed not to change signature.
    			if ( data.getTimestampDate() != null && !data.isEnabledClearTimestamp() && !data.isEnabledSignatureChange() )
    			{
    				// A set timestamp with both clearing and signature change disabled is locked,
    				// e.g. date set, enabledClearTimestamp false, enabledSignatureChange false.
    				readonlyClass="readonly class=\"textfieldReadOnly\"";
    				readonly=true;
    			}
    			
    			//Should we disable signing on this timestamp because dependency is not set
                if ( !getTimestampList().dependentTimestampsIsSet( data ) )
                {
                	 // Unmet dependencies give the read-only style without the readonly attribute,
                	 // and readonly itself is not changed. The error message goes to the
                	 // errorMessage input read by the sign script, and dependentReadonly is passed
                	 // to printHeader.
                	 readonlyClass="class=\"textfieldReadOnly\"";
					 signErrorMessage = Lang.getText( "Timestamp cannot be set before" ) + ": " + data.getDependentTimestampNames();
					 dependentReadonly = true;
                }
                
                // In cab view the row stays editable only when the request attribute
                // allowSetTSInCabView equals the string "true"; both attributes are compared as
                // strings.
                if(request.getAttribute("isCabView") != null && "true".equals(request.getAttribute("isCabView"))){
                	if(!"true".equals(request.getAttribute("allowSetTSInCabView"))){
                		readonlyClass="readonly class=\"textfieldReadOnly\"";
    	            	readonly=true;
                	}
                }

                // When the AMM property disables sending work orders, performer unit "20" on
                // either the case or the timestamp locks these four timestamp ids.
                if ( WMSConfig.getAmmProperty().isSendWorkOrdersDisabled() && ("20".equals(caseData.getPerformerUnitId()) 
                	|| "20".equals(data.getPerformerUnitId())	) && 
                	(
                	 data.getTimestampId().equals("511") 
                	 || data.getTimestampId().equals("467")
                	 || data.getTimestampId().equals("512")
                	 || data.getTimestampId().equals("518") 
                	 
                	)
                   )
                {
                	readonlyClass="readonly class=\"textfieldReadOnly\"";
	            	readonly=true;
                }
                
                String imageClass="image";
                String nyroHref = "";
    	        // For ids 919 and 285 the image, like the label in printHeader, gets the nyroPopup
    	        // class and an href that opens the email popup for this case and timestamp.
    	        if( "919".equals(data.getTimestampId()) || "285".equals(data.getTimestampId()) )
    	        {
    	        	imageClass="image nyroPopup";
                    nyroHref= "href=\"sendEmailPopup?method=showPopup&caseId="+data.getCaseId()+"&timestampId="+data.getTimestampId()+"\" target=\"_blank\"";
    	        }    
                
    			out.println("<td width=\""+widthHeaderImage+"\" >");
    			// The img tag is left open here; the onClick branches or the plain ">" below close
    			// it. Id 1141 always gets the visitor icon with no setTimestamp hover; otherwise
    			// the checked icon when a date is set and the unchecked icon when it is not.
    			if ( data.getTimestampId().equals("1141") )
    			{	
    				out.print ("<img src=\""+WEBPATH+"/images/wms/iconVisitor.gif\" name=\"signImage"+
    				data.getCaseTimestampId()+"\" id=\"signImage"+data.getCaseTimestampId()+"\" " +
    						"onMouseover=\"this.style.cursor = 'hand';\"");				
    			}	
    			else if (data.getTimestampDate() != null && !data.getTimestampDate().equals("") )
    			{	
    				out.print ("<img src=\""+WEBPATH+"/images/wms/checked.gif\" name=\"signImage"+
    				data.getCaseTimestampId()+"\" id=\"signImage"+data.getCaseTimestampId()+"\" class=\""+imageClass+"\" "+ 
    				nyroHref+
    				" onMouseover=\"this.style.cursor = 'hand';setTimestamp("+data.getTimestampId()+")\"");	
    			}
    			else
    			{	
    				out.print ("<img src=\""+WEBPATH+"/images/wms/unchecked.gif\" name=\"signImage"+
    				data.getCaseTimestampId()+"\" id=\"signImage"+data.getCaseTimestampId()+"\" class=\""+imageClass+"\" "+ 
    				nyroHref+
    				" onMouseover=\"this.style.cursor = 'hand';setTimestamp("+data.getTimestampId()+")\"");	
    			}
    			
    			//Is this timestamp prohibited to be set because some other timestamp is set? do we have the right to change timestamp?
    			if ( !readonly && isProhibitedToBeSet() )
    			{
    				// Checked after the image is started but before handlers are chosen, so a
    				// timestamp prohibited by another set timestamp gets no onClick at all.
    				readonlyClass="readonly class=\"textfieldReadOnly\"";
    				readonly=true;
    			}
    			
    			//Found out which other timestampsToUnlock to unlock when this is set.
    			if (!readonly)
    			{	
			        // Builds the unlock script appended to the onClick. Every timestamp in
			        // timestampList that lists this timestamp id among its dependents is unlocked
			        // on click; e.g. if timestamp B depends on this id,
			        // "unlockTimestamp(thisCaseTimestampId, bCaseTimestampId);" is added.
			        Iterator it = timestampList.iterator();
			        while (it.hasNext()) 
			        {
			        	TimestampData tsData = (TimestampData) it.next();
                        if (tsData.getDependentTimestamps()!=null && tsData.getDependentTimestamps().length > 0)
                       	{	
                            for (int i=0;i<tsData.getDependentTimestamps().length;i++)
                            {
                                if (data.getTimestampId().equals(tsData.getDependentTimestamps()[i]))
                                {    
	                                unlockSB.append("unlockTimestamp("+data.getCaseTimestampId()+", "+ tsData.getCaseTimestampId()+");");
                                }
                            }	
                        }	
                    }	

                    // While this timestamp is unset, clicking it also locks the latest timestamp
                    // of each prohibited type, by appending a lockTimestamp call for each.
                    if (data.getProhibitedDependentTimestamps()!=null && data.getProhibitedDependentTimestamps().length > 0)
                    {	
                    	for (int i=0;i<data.getProhibitedDependentTimestamps().length;i++)
                    	{
    			        	if ( data.getTimestampDate() == null )
   						 	{
   						 		TimestampData timestampToLock = timestampList.getLatestTimestampOfType( data.getProhibitedDependentTimestamps()[i] );
                         		unlockSB.append( "lockTimestamp("+ data.getCaseTimestampId() +", "+ timestampToLock.getCaseTimestampId()+");" ); 
   						 	}	
	                    }	
    				}
    				
	    			// Handler order: 1141 first, then create-subcase and finished-report only
	    			// while unset, then status-reason types, else plain sign. printHeader uses the
	    			// same order for the label. For 1141, only the latest timestamp of that type
	    			// books the case; older ones open the historical case, and no unlock script is
	    			// added.
	    			if ("1141".equals(data.getTimestampId()))
	    			{	
	    				if(data.getCaseTimestampId().equals(caseData.getTimestampList().getLatestTimestampOfType("1141").getCaseTimestampId()))
	    					out.println(" onClick=\"bookCase('"+data.getCaseId()+"');\">");
	    				else
	    					out.println(" onClick=\"showHistoricalCase('"+data.getCaseTimestampId()+"');\">");					
	    			}
	    			else if (TimestampHandler.getInstance().isCreateSubCaseTimestamp( data ) && data.getTimestampDate() == null)
	    			{
	    				out.println(" onClick=\"getCaseTypeList(window.event,'"+data.getCaseTimestampId()+"');"+unlockSB+"\">");
	    			}
	    			else if (TimestampHandler.getInstance().isFinishedReportTimestamp( data ) && data.getTimestampDate() == null)
	    			{
	    				out.println(" onClick=\"finishedReportField(window.event,'"+data.getCaseTimestampId()+"');"+unlockSB+"\">");
	    			}
	    			else if( isChangeStatusReason( data.getTimestampId(), caseData.getStatusId() ))
	    			{
	    				out.println(" onClick=\"getCaseStatusReasonList(window.event,'"+data.getCaseTimestampId()+"','"+caseData.getStatusId()+"');" + unlockSB + "\">");
	    			}
	    			else
	    			{	
	    				out.println(" onClick=\"sign("+data.getCaseTimestampId()+");"+unlockSB+"\">");
	    			}
	        	}
	            else
	            {
	                // Read-only rows close the img tag without any click handler.
	                out.println (" >");
	            }
            
            // The clock icon is printed in the same cell, right after the sign image.
            printClock();			

			out.println("</td>");
            
            //Loop over the Gui config to collect data and then draw the column
            Iterator it = timestampListGUIInfo.getTimestampGuiList().iterator();
            // Columns follow the GUI config order and are dispatched by header name. index counts
            // only unrecognized headers, which take the extra HTML fields in turn: the first gets
            // ExtraHTML1, the second ExtraHTML2, the third ExtraHTML3, any further ones "&nbsp;".
            int index=0;
            while (it.hasNext())
            {
                TimestampGUIInfo guiInfo = (TimestampGUIInfo)it.next();
                if(guiInfo.getHeaderName().equals("Comment"))
                {
                	printComment(out, guiInfo.getWidth());
                }
                else if(guiInfo.getHeaderName().equals("Date"))
                {
                    printDate(out, guiInfo.getWidth(), readonlyClass, date);
                }
                else if(guiInfo.getHeaderName().equals("Document"))
                {
                    printDocs(out, guiInfo.getWidth(), request);
                }
                else if(guiInfo.getHeaderName().equals(""))
                {
                    printLink(out, guiInfo.getWidth());
                }
                else if(guiInfo.getHeaderName().equals("Timestamps"))
                {
                    // The Timestamps column is drawn 5 narrower than configured.
                    printHeader(out, guiInfo.getWidth()-5, readonly, dependentReadonly, unlockSB.toString());
                }
                else if(guiInfo.getHeaderName().equals("Sign"))
                {
                    printSign(guiInfo.getWidth(), readonlyClass);
                }
                else
                {
                    String html="&nbsp;";
                    if(index==0)
                        html=((TimestampGUIData)data).getExtraHTML1();
					else if(index==1)
						html=((TimestampGUIData)data).getExtraHTML2();
					else if(index==2)
						html=((TimestampGUIData)data).getExtraHTML3();	
                    out.println("<td width=\""+guiInfo.getWidth()+"%\">");
                    out.println(html);
                    out.println("</td>");
                    index++;
                }
            }
			out.println("</tr>");
            
            // The last visible timestamp of a group closes its table and the outline span opened
            // by printTimestampHeader, then a script shows the outline again when the group's
            // remembered expand input holds "open".
            if(isLastInGroup())
            {
                out.println("<tr><td height=\"1\" colspan=\"9\">");
                out.println("</td></tr>");
                out.println("<tr>");
                out.println("<td height=\"1\" colspan=\"9\" bgcolor=\"#336699\"></td>");
                out.println("</tr>");
                out.println("<tr><td height=\"1\" colspan=\"9\">");
                out.println("</td></tr>");
                out.println("</table>");
                out.println("</span>");
                
                //Shows correct indication outline surrounding subtimestamps. 
                println("<script type='text/javascript'>");
                // Same parent.group key as the timestampGroupExpand hidden input and the menu span
                // ids, so the script finds the right elements.
                println("    if (document.getElementById('timestampGroupExpand%s.%s').value == 'open') {", data.getParentCaseTimestampId(), data.getGroupId());
                println("        showhide('menu%s.%s');", data.getParentCaseTimestampId(), data.getGroupId());
                println("    }");
                println("</script>");
            }
            else
            	out.println("</table>");

            // Empty when dependencies are met; the sign script reads it to refuse setting the
            // timestamp.
            printHiddenInput("errorMessage", signErrorMessage); //USED IN JAVASCRIPT SIGN(INT)
            printHiddenInput("errorMessageEnabled", "1");
        } 
        else 
		{

            // Hidden timestamps print only hidden inputs so their date, signature and comment are
            // still posted with the form.
            printHiddenInput("timestampDate", dateString); //REST
            printHiddenInput("timestampSignature", data.getTimestampSignature()); //REST
            printHiddenInput("comment", data.getComment()); //REST
        }

		} 
		catch (Exception ex) 
		{
            // Logged with the full cause; the rethrown JspTagException carries only the message
            // text.
            BaseLogHandler.log(this.getClass().getName() ,"doStartTag","Exception in TimestampTag",ex );
			throw new JspTagException(ex.getMessage());
		}
		return(EVAL_BODY_INCLUDE);
	}

    /**
     * Prints the group header row, only when isHeaderTimestamp holds. It opens a span for the
     * group and an inner span and table, which it closes itself, then may open the outline span
     * that doStartTag closes for the last group member. For work-order-creating timestamps the row
     * also gets a work order link or type selector, component link, manual approval, performer
     * unit, result codes and a planned box or case status.
     */
    private void printTimestampHeader() throws Exception
    {
        JspWriter out = pageContext.getOut();
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        WEBPATH=request.getContextPath();

               
        if ( isHeaderTimestamp())
        {
        	println ("<!-- Header Timestamp [%s:%s], CaseTimestampId [%s], ParentCaseTimestampId [%s]  -->", 
                data.getTimestampId(), data.getHeader(), data.getCaseTimestampId(), data.getParentCaseTimestampId());
            
            // Defaults to "closed"; a remembered value under the same parent.group key replaces
            // it, so groups keep their state between pages.
            String timestampGroupExpand="closed";
            //Open and close respective group and subgroups 
            if(timestampGUIMemory==null || (timestampGUIMemory!=null && 
                 timestampGUIMemory.getTimestampGroupExpandHM().get("timestampGroupExpand"+data.getParentCaseTimestampId()+"."+data.getGroupId())==null))
            {
            }
            else if(timestampGUIMemory!=null && 
                    timestampGUIMemory.getTimestampGroupExpandHM().get("timestampGroupExpand"+data.getParentCaseTimestampId()+"."+data.getGroupId())!=null)
            {    
                timestampGroupExpand=(String)timestampGUIMemory.getTimestampGroupExpandHM().get("timestampGroupExpand"+data.getParentCaseTimestampId()+"."+data.getGroupId());
            }
            printHiddenInput("timestampGroupExpand", timestampGroupExpand);
            // Request attribute for the group being opened; each header overwrites it.
            request.setAttribute("groupId", data.getGroupId());
            out.println("<span id=\"menu"+data.getParentCaseTimestampId()+"."+data.getGroupId()+"\">");
            out.println("<span>");
            out.println("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\""+(timestampListGUIInfo.getTableWidth()-20)+"\">");
            // Cab view uses a different header background colour.
            if(request.getAttribute("isCabView") != null && "true".equals(request.getAttribute("isCabView"))){
            	out.println("<tr bgcolor=\"#E1DED7\" height=\"18\">");
            }else{
            	out.println("<tr bgcolor=\"#D0DDEB\" height=\"18\">");
            }
            out.println("<td align=\"left\" width=\"30%\">"); 
            out.println("<img id=\"menu"+data.getParentCaseTimestampId()+"."+data.getGroupId()+"sign\" src=\""+WEBPATH+"/images/wms/iconPlus.gif\" onClick=\"showhide('menu"+data.getParentCaseTimestampId()+"."+data.getGroupId()+"');" +
            		" rememberShowhide ('timestampGroupExpand"+data.getParentCaseTimestampId()+"."+data.getGroupId()+"', 'menu"+data.getParentCaseTimestampId()+"."+data.getGroupId()+"')\"" +
            		" style=\"cursor:hand\">");
            
            // Timestamp-timestamp groups are titled with the timestamp's own header, other groups
            // with their group name; both go through Lang.getText.
            String groupName;
            if(CaseTimestampGroupConstants.isTimestampTimestampGroup(data.getGroupId())) 
            	groupName = data.getHeader();
            else
            	groupName = data.getGroupName();
            	
            out.println("<b>"+Lang.getText(groupName)+" </b>");
            // Relation to the case created from this timestamp, or null when none was created.
            CaseTimestampRelationData caseOnTimestampData=getCaseOnCaseTimestamp(data.getCaseTimestampId());
            boolean displayComponentLink=false;
            
            if(TimestampHandler.getInstance().isCreateWorkorderTimestamp( data ))
            {          
            	// Case-type list cache keyed by type id as a string, used to name the work order
            	// ids in the multi-order selector.
            	Map ctMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
    	        WorkOrderGroupServiceRemote workOrderGroupService = ServiceLocator.getService( WorkOrderGroupServiceRemote.class);
                WorkOrderGroup workOrderGroup = workOrderGroupService.findWorkOrderGroupForTimestamp(caseData, data, null);	
            	// enklaste fallet dvs. 1 ärende (alla ärenden som inte är avklarade)
            	if (caseOnTimestampData!=null && caseOnTimestampData.getCaseId2()!=null)
        		{
                    // A case was already created from this timestamp, so a link to it is shown.
                    // The component link is enabled when the case type group is set and not "6"
                    // and the work order group has components; otherwise, when no group was found,
                    // the group looked up by the timestamp's work order type id decides.
                    String caseTypeName=CaseUtil.getCaseTypeName(caseOnTimestampData.getCaseTypeId2());
                    out.println("<b>- </b><A HREF=\"javascript:showWorkorder("+caseOnTimestampData.getCaseId2()+");\">"+Lang.getText(caseTypeName)+"</a>");
                    if ( caseData.getCaseTypeGroupId() != null && !caseData.getCaseTypeGroupId().equals( String.valueOf( 6 ) ) &&
                    		workOrderGroupService.hasComponents( workOrderGroup ) )
                		displayComponentLink=true;
                    else if ( workOrderGroup == null && data.getWorkOrderTypeId() != null )
                    {
                    	workOrderGroup = CaseUtil.getWOGroupByCaseTypeId(String.valueOf(data.getWorkOrderTypeId()));
                    	if ( workOrderGroup != null && workOrderGroup.getComponents()!=null && !workOrderGroup.getComponents().isEmpty() )
                    		displayComponentLink=true;	 	
                    }
        		}
            	// fall med fler än 1 ärende (alla ärenden som inte är avklarade)
            	else if(workOrderGroup != null && workOrderGroup.getWorkOrderIds().size() > 1) 
            	{
            		// No created case yet and more than one work order id in the group: a selector
            		// lists their case type names, skipping ids missing from the cache.
            		List<ListBoxBeanData> caseTypeNames = new ArrayList<ListBoxBeanData>(); 
            		
            		for(Integer id : workOrderGroup.getWorkOrderIds())
                    { 
            			ListBoxBeanData tempLBBD = (ListBoxBeanData)ctMap.get(String.valueOf(id));  
            			if(tempLBBD!=null)
            			{	
		                    tempLBBD.setName(Lang.getText(tempLBBD.getName()));
		                    caseTypeNames.add(tempLBBD);
            			}	
                    }
            		
            		out.println("</td>");
            		out.println("<td width=\"10%\" valign=\"center\" align=\"right\">");            		
                    out.println("<b>"+Lang.getText("Service")+":&nbsp;</b>");
                    out.println("</td>");

                    out.println("<td width=\"15%\" valign=\"center\">");
                    out.println("<a onmouseover=\"getHelpTip('timestampWOTypeId"+data.getCaseTimestampId()+"');\" onmouseout=\"hideHelpTip();\" style=\"width:50px;overflow:hidden;float:left\">");

                    SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
                    selectListBoxTag.setSelectList(caseTypeNames);

                    selectListBoxTag.setStyleId("timestampWOTypeId"+data.getCaseTimestampId());
                    selectListBoxTag.setName("timestampWOTypeId"+data.getCaseTimestampId());
                    selectListBoxTag.setStyleClass("textfieldsmall");
                    selectListBoxTag.setStyle("width:260px");                    
                    selectListBoxTag.setOnChange("javascript:"+"checkManualApproveAndRequiresManualApproval('timestampPerformerUnitId"+data.getCaseTimestampId()+"',"+data.getCaseTimestampId()+","+data.getCaseId()+","+"'timestampWOTypeId"+data.getCaseTimestampId()+"')"); 
                    // The selector is enabled (empty disabled value) only when the status is not
                    // "3" and the timestamp is unset.
                    selectListBoxTag.setDisabled((!caseData.getStatusId().equals("3") && !CaseUtil.isTimestampSet(data))? "": "disabled" );                                               
                    
                    if (data.getWorkOrderTypeId() != null)
                    	selectListBoxTag.setDefaultValue( String.valueOf(data.getWorkOrderTypeId()) ); 
                    selectListBoxTag.setChooseValue(Lang.getText("Select..."));
                    selectListBoxTag.printSelectList(out);
                    
                    out.println("</select>");
                    out.println("</a>");
                    out.println("<img style=\"float:left\" alt=\""+Lang.getText("Click in the box to select")+"\" src=\""+((HttpServletRequest)pageContext.getRequest()).getContextPath()+"/images/wms/iconOpenList.gif\">");
            	}
            }
            // timestamp for tagning av subcase
            else if(caseOnTimestampData!=null && caseOnTimestampData.getCaseId2()!=null)
	        {
                out.println("<b>- </b><A HREF=\"javascript:showSubCase("+caseOnTimestampData.getCaseId2()+");\">"+Lang.getText(data.getHeader())+"</a>");
            }
            out.println("</td>");
			
            // Second part of the same header row for work-order-creating timestamps.
            if ( TimestampHandler.getInstance().isCreateWorkorderTimestamp( data ))
            {                
    			out.println("<td width=\"13%\" valign=\"center\">");
            	
            	if(displayComponentLink)
            	{
                    // Customer "STANDALONE" uses the loadWOComponentsCH5 method, others
                    // loadWOComponents. displayComponentLink is only set in the branch where a
                    // created-case relation exists.
                    if("STANDALONE".equals(WMSConfig.getGUIProperty().getCustomer()))
                    	out.println(" <A HREF=\"workOrderComponents?method=loadWOComponentsCH5&caseID="+caseOnTimestampData.getCaseId2()+"\" target=\"_blank\" class=\"nyroModal\">"+Lang.getText("Comp.")+"</a>");
                    else
                    	out.println(" <A HREF=\"workOrderComponents?method=loadWOComponents&caseID="+caseOnTimestampData.getCaseId2()+"\" target=\"_blank\" class=\"nyroModal\">"+Lang.getText("Comp.")+"</a>");
            	}
                out.println("</td>");
                
                // Manual approval: a hidden field and an always-disabled checkbox when the status
                // is not "3" and either the case type group or the created-case relation is
                // missing; otherwise two empty cells keep the column layout.
                if ( (!caseData.getStatusId().equals("3") ) && (caseData==null || caseData.getCaseTypeGroupId()==null || caseOnTimestampData==null ))
      			{
	                out.print("<td width=\"10%\" valign=\"center\" align=\"right\">");
	                out.println("<b>");                
	                out.println(Lang.getText("Manual approval")+":&nbsp;</b>");	                
	                out.println("</td>");
	                
	    			out.println("<td width=\"10%\" valign=\"center\" align=\"left\">");
		    	
	    			out.println("<input type=\"hidden\" name=\"manualApprovalHidden"+data.getCaseTimestampId()+"\" >");
	    			
	    			out.print(  "<input type=\"checkbox\" disabled=\"true\"  name=\"manualApproval"+data.getCaseTimestampId()+"\" >");                
	                out.println("</td>");
      			}
                else
                {
                	out.print("<td width=\"10%\" valign=\"center\" align=\"right\"></td>");	                
	                out.println("<td width=\"10%\" valign=\"center\" align=\"left\"></td>");
                }
				
        		
                // Performer unit
            	out.println("<td width=\"25%\" valign=\"center\">");
	            out.println("<b>"+Lang.getText("Performer unit")+":&nbsp;</b>");
	            
				SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
                List performerList=data.getPerformerList();
                if(performerList!=null)
                    selectListBoxTag.setSelectList(performerList);
                
                selectListBoxTag.setStyleId("timestampPerformerUnitId"+data.getCaseTimestampId());
                selectListBoxTag.setName("timestampPerformerUnitId"+data.getCaseTimestampId());
                selectListBoxTag.setStyleClass("textfieldsmall");
                selectListBoxTag.setStyle("width:120px");
                selectListBoxTag.setDisabled(caseData.getStatusId().equals("3") ? "disabled" : "" );

                selectListBoxTag.setOnChange("javascript:"+"checkManualApproveAndRequiresManualApproval('timestampPerformerUnitId"+data.getCaseTimestampId()+"',"+data.getCaseTimestampId()+","+data.getCaseId()+","+"'timestampWOTypeId"+data.getCaseTimestampId()+"')"); 
                
                // Default performer is the timestamp's own unit when non-empty, else the case's
                // unit.
                String performerId="";
                if(data.getPerformerUnitId()!=null && !data.getPerformerUnitId().equals(""))
                    performerId=data.getPerformerUnitId();
                else
                    performerId=caseData.getPerformerUnitId();
                selectListBoxTag.setDefaultValue(performerId);
                
                selectListBoxTag.setChooseValue(Lang.getText("Select Performer unit..."));
                // only show performer unit as label if caseOntimestamp already has been ordererd, when it's not planed and caseType respective component group is set.
                if ( caseData!=null && caseData.getCaseTypeGroupId() != null && caseOnTimestampData!=null)
                {
                    // Once the case is ordered, the select is disabled and its list is replaced by
                    // the single cached performer unit for performerId, so only that unit is
                    // displayed.
                    selectListBoxTag.setDisabled("disabled");
                    if ( !StringUtil.isBlank(performerId) ) 
                    {
	                    CacheItem item=Cache.getInstance().getCachedItem(PerformerUnitCacheLoader.class, performerId);
	                    List list=new ArrayList();
	                    list.add(item);
	                    selectListBoxTag.setSelectList(list);
                    }    
                }    
                selectListBoxTag.printSelectList(out);
                // Result codes of the created case are collected as "code description<br>" lines
                // and offered as a popup link only when that case's performer delivery method is
                // "5" or "6". getCaseId2 must parse as a long.
                if(caseOnTimestampData!=null && !StringUtil.isBlank(caseOnTimestampData.getCaseId2()))
                {
                	StringBuffer sb = new StringBuffer();
	                WorkorderResultListDAOService workorderResultListDAOService = ServiceLocator.getLocalService(WorkorderResultListDAOService.class);
	                Collection <WorkorderResultListItem> workorderResultListItems = workorderResultListDAOService.findByCaseId(Long.parseLong(caseOnTimestampData.getCaseId2()));
	                if (!workorderResultListItems.isEmpty()) 
	            	{
	                	for(WorkorderResultListItem workorderResultListItem:workorderResultListItems)
	                		{
	                		sb.append(workorderResultListItem.getResultCode()+" "+workorderResultListItem.getResultCodeDesc());
	                			sb.append( "<br>" );
	                		}
	            		   CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
	            		   BaseCaseData wo= caseHandlingService.getCaseDataAll(caseOnTimestampData.getCaseId2());
	                		if(WorkOrderUtils.checkPerformerDeliveryMethod(wo, "5")  || WorkOrderUtils.checkPerformerDeliveryMethod(wo, "6")){
	                			out.println("<br>");
	                			// Turns off the maximize action in the page's popup properties
	                			// before the result-code popup is opened.
	                			out.println("<script>properties.displayMaximizeAction = false;</script>");
	                			out.println("<a style=\"color:orange; text-decoration: none;\" href=\"#\" onClick=\"displayWMSPopup('" + sb.toString()+"', '300', '120', event.clientX+20, event.clientY+20, 1500000, '"+Lang.getText( "Result code" )+"');\">"+Lang.getText( "Result code" )+"</a>");
			            	}
	                	}
                }	
	            out.println("</td>");
                
                //TODO a bit ugly to check this again with all casedata
	            if(caseOnTimestampData==null)
	            {
	            	// Without a created case the row gets the Planned checkbox; with one, the
	            	// created case's status text.
	            	out.println("<td width=\"10%\" valign=\"center\" align=\"center\">");
	                out.println("<b>"+Lang.getText("Planned")+":&nbsp;</b></td><td width=\"5%\" valign=\"center\">");
					String checked = "";
					// Pre-checked for timestamp 443 with case types 170, 174, 160, 175 or 168, and
					// for timestamp 101 with case types 168 or 172.
					if ( (data.getTimestampId().equals("443") && (caseData.getCaseTypeId().equals(String.valueOf(170)) || 
																  caseData.getCaseTypeId().equals(String.valueOf(174)) ||
																  caseData.getCaseTypeId().equals(String.valueOf(160)) ||
																  caseData.getCaseTypeId().equals(String.valueOf(175)) ||
																  caseData.getCaseTypeId().equals(String.valueOf(168))))
					      || (data.getTimestampId().equals("101") && (caseData.getCaseTypeId().equals(String.valueOf(168)) ||
						 														   caseData.getCaseTypeId().equals(String.valueOf(172)))))
						checked = "checked";
					
					// Timestamp 446 with case type 169 or 159 is always planned: the visible box
					// is checked but disabled, and disabled controls are not submitted, so a
					// hidden input posts the "Y".
					if (data.getTimestampId().equals("446") && (caseData.getCaseTypeId().equals(String.valueOf(169)) ||
							                                    caseData.getCaseTypeId().equals(String.valueOf(159)))) {
						 out.println("<input type=\"checkbox\" checked disabled name=\"tmpField"+data.getCaseTimestampId()+"\" id=\"tmpField"+data.getCaseTimestampId()+"\" value=\"Y\">");	
						 out.println("<input type=\"hidden\" name=\"timestampPlannedWorkOrder"+data.getCaseTimestampId()+"\" id=\"timestampPlannedWorkOrder"+data.getCaseTimestampId()+"\" value=\"Y\">");	
					} else if (caseData.getStatusId().equals("3") ) {
	    				// Status "3" shows the box disabled and unchecked.
	    				out.println("<input type=\"checkbox\" disabled name=\"timestampPlannedWorkOrder"+data.getCaseTimestampId()+"\" id=\"timestampPlannedWorkOrder"+data.getCaseTimestampId()+"\" value=\"Y\">");				    					    			
	    		    } else {
	                	out.println("<input type=\"checkbox\" "+checked+" name=\"timestampPlannedWorkOrder"+data.getCaseTimestampId()+"\" id=\"timestampPlannedWorkOrder"+data.getCaseTimestampId()+"\" value=\"Y\">");				    					    			
	            	}
	                out.println("</td>");
	            }
	            else
	            {
		            out.println("<td width=\"15%\" valign=\"center\" align=\"center\">");
	                if(caseOnTimestampData!=null)
	                	out.println("<b>"+Lang.getText(CaseUtil.getCaseStatusText(caseOnTimestampData.getCaseStatus2()))+"</b>");
	                out.println("</td>");
	            }
	            //Display link to webservice order
	            if (data.getTimestampId().equals("446") && data.getTimestampDate() != null && !data.getTimestampDate().equals("") && caseOnTimestampData != null && caseOnTimestampData.getCaseId2()!=null )
	            {   
		            // The preview link for timestamp 446 appears only once it is set and a case
		            // has been created from it.
		            out.println("<td width=\"22%\" valign=\"center\">");    
	   				out.println("<a href=\"javascript:servisWorkOrder("+caseOnTimestampData.getCaseId2()+");\">"+ Lang.getText("Preview entrance cable workorder") +"</a>"); 		            
	                out.println("</td>");
	            }    
			}
		
			// Per-timestamp "show" flag, starting at "0" for the page scripts.
			out.println("<input type=\"hidden\" name=\"show"+data.getCaseTimestampId()+"\" id=\"show"+data.getCaseTimestampId()+"\" value=\"0\">");							
			out.println("</tr>");
	        out.println("<tr>");
	        out.println("<td height=\"4\"><img src=\""+WEBPATH+"/images/wms/empty.gif\"></td>");
	        out.println("</tr>");
	        out.println("</table>");
	        out.println("</span>");
	        out.println("</span>");
	        
			// The outline span is opened for work order groups always, and for timestamp groups
			// only when more members follow, so the outline only surrounds sub-timestamps. It
			// starts hidden; the closing script in doStartTag shows it for open groups.
			boolean isTimestampGroup = CaseTimestampGroupConstants.isTimestampTimestampGroup(data.getGroupId());  
			boolean isWorkorderGroup = !isTimestampGroup;
			//Only wrap in span-tag if it's a subGroup includes at least one timestamp workorder and/or followupcase, so the outline only surround subtimestamps when group is expanded
	        if (isWorkorderGroup || (isTimestampGroup && !isLastInGroup()) )	 
	        {
		        println("<span id=\"menu%s.%soutline\" bgcolor=\"#D0DDEB\" style=\"display:none;\">", data.getParentCaseTimestampId(), data.getGroupId());
	        }
        }
	}	

	/**
	 * Label cell for the timestamp header. It chooses its click handler in the same order as the
	 * sign image in doStartTag, so clicking the label or the image does the same thing; read-only
	 * rows get no handler. Ids 919 and 285 open the email popup, as the image does.
	 */
	protected void printHeader(JspWriter out, int width, boolean readonly, boolean dependentReadonly, String unlockSB) throws IOException, ApplicationException 
	{
	    String divClass="text";
	    String nyroHref = "";
	    String onClick="";
	  
		if ( "919".equals(data.getTimestampId()) || "285".equals(data.getTimestampId()) )
		{
			divClass="text nyroPopup";
			nyroHref= "href=\"sendEmailPopup?method=showPopup&caseId="+data.getCaseId()+"&timestampId="+data.getTimestampId()+"\" target=\"_blank\"";
		}	
	 
        out.println("<td width=\""+width+"%\">"); 
        // The div tag is left open and closed by the chosen onClick branch or by the plain ">".
        out.print("<div id=\"signLabel"+data.getCaseTimestampId()+"\""+
       	   " onMouseover=\"this.style.cursor = 'hand';setTimestamp("+data.getTimestampId()+")\" class=\""+divClass+"\" "+
           nyroHref + 
           " value=\""+Lang.getText(data.getHeader())+"\" ");	        
        if (!readonly)
        {	
	        if("1141".equals(data.getTimestampId()))
	        {
 				if(data.getCaseTimestampId().equals(caseData.getTimestampList().getLatestTimestampOfType("1141").getCaseTimestampId()))
 					out.println(" onClick=\"bookCase('"+data.getCaseId()+"');\">");
	    		else
	    			out.println(" onClick=\"showHistoricalCase('"+data.getCaseTimestampId()+"');\">");
	        }
	        else if (TimestampHandler.getInstance().isCreateSubCaseTimestamp( data ) && data.getTimestampDate() == null)
	        	out.print(" onClick=\"getCaseTypeList(window.event,'"+data.getCaseTimestampId()+"');\">");
	        else if (TimestampHandler.getInstance().isFinishedReportTimestamp( data ) && data.getTimestampDate() == null )
	        	out.println(" onClick=\"finishedReportField(window.event,'"+data.getCaseTimestampId()+"');"+unlockSB+"\">");
	        else if( isChangeStatusReason( data.getTimestampId(), caseData.getStatusId() ))
	        	out.println(" onClick=\"getCaseStatusReasonList(window.event,'"+data.getCaseTimestampId()+"','"+caseData.getStatusId()+"');"+unlockSB+"\">");
	        else 
	        	out.println(" onClick=\"sign("+data.getCaseTimestampId()+");"+unlockSB+"\">");
	    }
	    else
	        out.println(">");

	    out.println(Lang.getText(data.getHeader()) + "</div>");

	    out.println("</td>");        
	}
    	
    
    /**
     * Writes the visible date input timestampDateFormat<id>, whose onChange copies its value into
     * the hidden timestampDate<id> posted by the form. Drafts address fields with getElementById;
     * others go through formName. A title tooltip with the formatted date is added only when a
     * date is set. caseTimestampId must be numeric, or parseInt throws and doStartTag reports a
     * JspTagException.
     */
    protected void printDate(JspWriter out, int width, String readonlyClass, String date) throws IOException, ApplicationException 
	{
	    out.println("<td width=\""+width+"%\">"); 
	    
		if (Integer.parseInt(data.getCaseTimestampId()) < 0 ) //Only for Draft Timestamps
		{
			if ( data.getTimestampDate() != null )
			{
		    	out.println("<input type=\"text\" "+readonlyClass+" name=\"timestampDateFormat"+data.getCaseTimestampId()+"\" id=\"timestampDateFormat"+data.getCaseTimestampId()+"\" title=\""+WMSRequestUtil.formatDateTime(data.getTimestampDate(), 3, 2)+"\" onChange='document.getElementById(\"timestampDate"+data.getCaseTimestampId()+"\").value=document.getElementById(\"timestampDateFormat"+data.getCaseTimestampId()+"\").value' value=\""+date+"\" style=\"width:64px\">");
			}			
			else 
			{
				out.println("<input type=\"text\" "+readonlyClass+" name=\"timestampDateFormat"+data.getCaseTimestampId()+"\" id=\"timestampDateFormat"+data.getCaseTimestampId()+"\" onChange='document.getElementById(\"timestampDate"+data.getCaseTimestampId()+"\").value=document.getElementById(\"timestampDateFormat"+data.getCaseTimestampId()+"\").value' value=\""+date+"\" style=\"width:64px\">");
			}		
		} else 
		{  			
			if ( data.getTimestampDate() != null )
			{
				out.println("<input type=\"text\" "+readonlyClass+" name=\"timestampDateFormat"+data.getCaseTimestampId()+"\" id=\"timestampDateFormat"+data.getCaseTimestampId()+"\" title=\""+WMSRequestUtil.formatDateTime(data.getTimestampDate(), 3, 2)+"\" onChange=\"javascript:"+formName+".timestampDate"+data.getCaseTimestampId()+".value="+formName+".timestampDateFormat"+data.getCaseTimestampId()+".value\" value=\""+date+"\" style=\"width:64px\">");
			}
			else 
			{  				
				out.println("<input type=\"text\" "+readonlyClass+" name=\"timestampDateFormat"+data.getCaseTimestampId()+"\" id=\"timestampDateFormat"+data.getCaseTimestampId()+"\" onChange=\"javascript:"+formName+".timestampDate"+data.getCaseTimestampId()+".value="+formName+".timestampDateFormat"+data.getCaseTimestampId()+".value\" value=\""+date+"\" style=\"width:64px\">");
			}	
        } 
		out.println("</td>");	
	}

	/**
	 * Signature input; readonlyClass goes in raw while the signature value is HTML-escaped.
	 */
	protected void printSign(int width, String readonlyClass) throws IOException, ApplicationException 
	{
        // "%%" yields a literal percent sign in the format string, so width 10 prints width="10%".
        println("<td width=\"%s%%\">", width);
        println("<input type=\"text\" %s name=\"timestampSignature%s\" id=\"timestampSignature%s\" value=\"%s\" style=\"width:75px\"/>", 
            readonlyClass, data.getCaseTimestampId(), data.getCaseTimestampId(), escapeHtml(data.getTimestampSignature()));
        println("</td>");
	}
    
    /**
     * Link cell to a related case. A case created from this timestamp is linked unless the
     * timestamp creates work orders or is 21 or 921. Otherwise each sibling case that this
     * timestamp created gets a link; for timestamp 76 only siblings with status other than "3" and
     * "4", and only from the latest set 76 timestamp.
     */
    protected void printLink(JspWriter out, int width) throws IOException, ApplicationException 
	{
		out.println("<td width=\""+width+"%\">"); 

		CaseTimestampRelationData caseOnTimestampData = getCaseOnCaseTimestamp(data.getCaseTimestampId());
		String caseName = null;
		
		if( caseOnTimestampData!=null 
				&& !TimestampHandler.getInstance().isCreateWorkorderTimestamp( data ) 
				&& !data.getTimestampId().equals("21")
				&& !data.getTimestampId().equals("921"))
		{
			caseName=Lang.getText(CaseUtil.getCaseTypeName(caseOnTimestampData.getCaseTypeId2()));
			prepareAndPrintLink( out, caseName, caseOnTimestampData.getCaseId2() );
	    }
	    else if ( caseSiblings != null 
	    		&& !data.getTimestampId().equals("21") 
	    		&& !data.getTimestampId().equals("921"))
	    {	
	        // Several siblings can match, each printing its own link in the same cell.
	        for ( BaseCaseData sibling : caseSiblings )
	        {
		        if ( TimestampHandler.getInstance().isTimestampCreatingCase( data , sibling) )
		        {
		            if (data.getTimestampId().equals("76"))
		            {
		            	if ( !"3".equals(sibling.getStatusId()) && !"4".equals(sibling.getStatusId()) ) 
		                {
		            		if ( data.getCaseTimestampId().equals( CaseUtil.getLatestSetTimestampOfType( caseData, data.getTimestampId() ).getCaseTimestampId() ) )	
		            		{
		            			caseName=Lang.getText(CaseUtil.getCaseTypeName(sibling.getCaseTypeId()));
		            			prepareAndPrintLink( out, caseName, sibling.getCaseId() );
		            		}	
		                }
		            }
		            else
		            {    
		            	caseName=Lang.getText(CaseUtil.getCaseTypeName(sibling.getCaseTypeId()));
		            	prepareAndPrintLink( out, caseName, sibling.getCaseId() );
		            }	
		        }
	        }
	    }
		
		out.println("</td>");
	}
	
	/**
	 * Names longer than 13 characters are cut to 13 plus "...", so a 20-character name becomes 16
	 * characters.
	 */
	private void prepareAndPrintLink( JspWriter out, String caseName, String caseId ) throws IOException, ApplicationException 
	{
		if ( caseName.length() > 13 )
            caseName=caseName.substring(0, 13)+"..."; //Cut off long text
    	out.println("<a href=\"#\" onClick=\"javascript:showSubCase("+caseId+");\">"+caseName+"</a>");
	}	
	
	/**
	 * Documents cell. With documents it prints hidden move and remove inputs per document and an
	 * icon whose onClick passes a single-quoted HTML string to getDocEditPopUp. Without documents
	 * it prints the add-upload icon for customer "UMEA" always, and for others unless the status
	 * is "3", or "4" with case type 102.
	 */
	protected void printDocs(JspWriter out, int width, HttpServletRequest request) throws IOException, ApplicationException 
	{
		out.println("<td width=\""+width+"%\" style=\"padding-left:20px\">");

		if(data.getDocumentInfoList()!=null && data.getDocumentInfoList().size()>0)
		{
			// Reads the case from the "caseData" request attribute rather than the tag field to
			// build move-to options for all visible timestamps; the current one is selected with
			// an empty value.
			BaseCaseData ccdata= (BaseCaseData)request.getAttribute("caseData");
			//Timestamps
			Iterator itTS= ccdata.getTimestampList().iterator();
			String timestampSelectOption="";
			while ( itTS.hasNext() )
			{
		     	TimestampGUIData tsData=(TimestampGUIData) itTS.next();	
		     	if(!tsData.isHidden())
		     	{    
			     	// Quotes are written as \' so they stay escaped inside the single-quoted
			     	// JavaScript string in the onClick attribute.
			     	if(data.getCaseTimestampId().equals(tsData.getCaseTimestampId()))
		            	timestampSelectOption=timestampSelectOption+"<option value=\\'\\' selected>"+tsData.getHeader()+"</option>";
			     	else
			            timestampSelectOption=timestampSelectOption+"<option value=\\'"+tsData.getCaseTimestampId()+"\\'>"+tsData.getHeader()+"</option>";
		     	}
			}    
			 String disableDeleteCheckbox="";
			// Timestamp ids can not change. For a closed case, one can not remove correct doc from any timestamp.
			if("UMEA".equals(WMSConfig.getGUIProperty().getCustomer()) && 
		          (caseData.getStatusId().equals("3") || caseData.getStatusId().equals("4"))) 
			{

				// For customer "UMEA" with status "3" or "4" every remove checkbox in the popup is
				// disabled.
				disableDeleteCheckbox=" disabled ";
			}	    

			Iterator it=data.getDocumentInfoList().iterator();

			String innerHTML="";
            // isFirst puts a separator line row only between documents, not before the first.
            Boolean isFirst=true;
			while (it.hasNext())
			{
				TimestampDocumentData docData=(TimestampDocumentData)it.next();
                if(!isFirst)
                {
                    innerHTML=innerHTML+"<tr><td colspan=\\'4\\' height=\\'1\\' background=\\'"+request.getContextPath()+"/images/wms/line.gif\\'></td></tr>";
                }
                else
                    isFirst=false;
                innerHTML=innerHTML+"<tr><td width=\\'35px\\' align=\\'center\\'>";
                innerHTML=innerHTML+"<A HREF=\\'focuscase?method=getDocument&documentId="+docData.getDocumentId()+"\\' target=\\'_blank\\'><img alt=\\'\\' border=\\'0\\' src=\\'"+request.getContextPath()+"/images/document.gif\\' width=\\'17\\' height=\\'20\\'></a>";
                innerHTML=innerHTML+"</td><td width=\\'155px\\'>";
                innerHTML=innerHTML+"<span style=\\'overflow:hidden;width:140px;\\' onmouseover=\\'showHelpTip(event, this.innerHTML, false);\\'>";
                // Escaped twice because the browser decodes entities once when parsing the onClick
                // attribute, and the popup then inserts the string as HTML; the name still shows
                // as plain text.
                innerHTML=innerHTML+escapeHtml(escapeHtml(docData.getLinkName()));
                innerHTML=innerHTML+"</span>";
                innerHTML=innerHTML+"</td><td width=\\'155px\\'>";
                innerHTML=innerHTML+"<a style=\\'width:120px;overflow:hidden;float:left\\' onmouseover=\\'getHelpTip(this.childNodes[0].name);\\' onmouseout=\\'hideHelpTip();\\'>";
                innerHTML=innerHTML+"<select class=\\'textfieldsmall\\' size=\\'1\\' name=\\'moveDocument"+docData.getDocumentId()+"Temp\\' id=\\'moveDocument"+docData.getDocumentId()+"Temp\\'>";
                innerHTML=innerHTML+timestampSelectOption;
                innerHTML=innerHTML+"</select>";
                innerHTML=innerHTML+"</a>";
                innerHTML=innerHTML+"<img style=\\'float:left\\' alt=\\'"+Lang.getText("Click in the box to select")+"\\' src=\\'"+request.getContextPath()+"/images/wms/iconOpenList.gif\\'>";
                innerHTML=innerHTML+"</td><td align=\\'right\\' width=\\'30px\\'>";
                innerHTML=innerHTML+"<input type=\\'checkbox\\' name=\\'removeDocument"+docData.getDocumentId()+"Temp\\'" + disableDeleteCheckbox + "id=\\'removeDocument"+docData.getDocumentId()+"Temp\\'>";    
                innerHTML=innerHTML+"</td></tr>";     
                
                // Hidden inputs outside the popup receive the popup's choices and post with the
                // form; they start empty.
                out.println("<input type='hidden' name='moveDocument"+docData.getDocumentId()+"' id='moveDocument"+docData.getDocumentId()+"' value='' />");
                out.println("<input type='hidden' name='removeDocument"+docData.getDocumentId()+"' id='removeDocument"+docData.getDocumentId()+"' value='' />");
			}
            // The popup copy of handleCaseTimestampId carries "true", while the page's own input
            // starts empty.
            innerHTML=innerHTML+"<input type=\\'hidden\\' name=\\'handleCaseTimestampId"+data.getCaseTimestampId()+"\\' id=\\'handleCaseTimestampId"+data.getCaseTimestampId()+"\\' value=\\'true\\' />";
          
            out.println("<input type='hidden' name='handleCaseTimestampId"+data.getCaseTimestampId()+"' id='handleCaseTimestampId"+data.getCaseTimestampId()+"' value='' />");
            out.println("&nbsp;&nbsp;<A onClick=\"getDocEditPopUp('"+data.getHeader()+"', '"+innerHTML+"','"+data.getCaseTimestampId()+"')\" onMouseOver=\"this.style.cursor = 'hand';showHelpTip(event, "+getListOfDocumentNames(data.getDocumentInfoList())+", false); return false\" onMouseOut=\"helpTipHandler.hideHelpTip(this); return false\"><img alt=\"\" border=\"0\" src=\""+request.getContextPath()+"/images/document.gif\" width=\"17\" height=\"20\"></a>");
		}	
		else if ( "UMEA".equals(WMSConfig.getGUIProperty().getCustomer()) ||  ( !caseData.getStatusId().equals("3") && !( caseData.getStatusId().equals("4") && caseData.getCaseTypeId().equals( String.valueOf(102) ) ) ) )
			out.println("<a onClick=\"getUploadField(window.event,"+data.getCaseTimestampId()+",'"+data.getHeader()+"','"+data.getCaseTimestampId()+"','documentDiv');\" onMouseOver=\"this.style.cursor = 'hand';\">&nbsp;&nbsp;<img src='"+WEBPATH+"/images/wms/iconAdd.gif' align='absmiddle' border='0' alt='"+Lang.getText("Add") +"'></a>");
		// Closes the documents cell in both branches.
		out.println("</td>");		
	}
    
	
    	    	
	/**
	 * Comment cell. If the case type has predefined comments for this timestamp, or the stored
	 * comment id must be shown, a select is printed and the textarea moves to a new row; otherwise
	 * a single free textarea. A save icon is added for timestamp 25 at status "3", or when changes
	 * after close are enabled and the status is "3" or "4".
	 */
	protected void printComment(JspWriter out, int width) throws Exception
    {
        out.println("<td width=\""+width+"%\">");

        SelectListBoxTag selectListBoxTag = new SelectListBoxTag();	        		         							
    	String editable=" class=\"textarea\"";

    	// isReadonly: status "3" locks the textarea except for timestamp 25. Only the free
    	// textarea branch uses this class; the select branch's textarea keeps the editable class.
    	if ( isReadonly() )
        {    
    		editable=" readonly=\"yes\" class=\"textareaReadOnly\" ";
    	}
    	
        ArrayList timestampCommentList = getCommentList(caseData.getCaseTypeId(), data.getCommentId(), data.getTimestampId());
        if( timestampCommentList.size() > 0) 
        {
			out.println("<a onmouseover=\"getHelpTip('commentId"+data.getCaseTimestampId()+"');\" onmouseout=\"hideHelpTip();\" style=\"width:130px;float:left;overflow:hidden;\">");
	        
			selectListBoxTag.setSelectList(timestampCommentList);            
	        
	        selectListBoxTag.setName("commentId"+data.getCaseTimestampId());                                   	                                       
	        selectListBoxTag.setStyleClass("textfield");
	        selectListBoxTag.setStyle("width:200px");
		
	        if(data.getCommentId()!=null && !data.getCommentId().equals(""))
		    	selectListBoxTag.setDefaultValue(data.getCommentId());
					
	        selectListBoxTag.setChooseValue(Lang.getText("Select..."));  
	        selectListBoxTag.printSelectList(out);				
	        out.println("</select>"); 	
	        out.println("</a>");
	        out.println("<img alt=\""+Lang.getText("Click in the box to select")+"\" src=\""+((HttpServletRequest)pageContext.getRequest()).getContextPath()+"/images/wms/iconOpenList.gif\">");
			out.println("</td>");
			out.println("<td width=\"20%\">");	
	        out.println("</td>");
	        // The select variant ends the current row and opens a new one for the textarea, after
	        // a spacer spanning six columns.
	        out.println("</tr>");
            out.println("<tr>");
            out.println("<td width=\"54%\" colspan=\"6\">&nbsp;</td>");	
			// Literal backslash-n sequences in the translated comment become real newlines in both
			// the title and the text.
			out.println("<td width=\"26%\"> <textarea class=\"textarea\" name=\"comment"+data.getCaseTimestampId()+"\" style=\"width:150px;\" rows=\"1\" cols=\""+maxColsComment+"\" title=\""+Lang.getText(XDINUtil.escapeValueToJspFormat(data.getComment())).replaceAll("\\\\n", "\n")+"\">"+escapeHtml(Lang.getText(data.getComment()).replaceAll("\\\\n", "\n"))+"</textarea>");
        }
        else 
        { 
        	String rows = maxRowsComment;
        	// 1 row when the comment is null or shorter than 20 characters without a line
        	// separator: "ok" gets 1 row, a 25-character comment gets maxRowsComment rows.
        	boolean containsLineBreak = data.getComment() != null && data.getComment().contains(System.getProperty( "line.separator" ));
        	
        	if ( data.getComment() == null || ( data.getComment().length() < 20 && !containsLineBreak ) ) //ändra raderna 
        		rows = "1";
        	
			out.println("<textarea "+editable+" name=\"comment"+data.getCaseTimestampId()+"\"  style=\"width:150px;\"  rows=\""+rows+"\" cols=\""+maxColsComment+"\" title=\""+Lang.getText(XDINUtil.escapeValueToJspFormat(StringUtil.nullToEmpty(data.getComment()))).replaceAll("\\\\n", "\n")+"\">"+ escapeHtml(Lang.getText(StringUtil.nullToEmpty(data.getComment())).replaceAll("\\\\n", "\n"))+"</textarea>");
		}	

        //Fetch case timestamp connection data
 		CaseTimestampConnectionData ctcData = null;
        // Same connection-config lookup and fallback as in doStartTag.
        try
		{
        	Map<String, CaseTimestampConnectionData> map = new CaseConfigHandler().getCaseTimestamps(caseData);
        	ctcData = map.get(data.getTimestampId());
            if (ctcData == null) {
            	ctcData = new CaseTimestampConnectionData(); // Fyll upp med data
            }
		} catch (LogicException le) {
			ctcData = new CaseTimestampConnectionData(); // Fyll upp med data
		}

		// Timestamp 25 at status "3" saves its comment asynchronously, reading the comment,
		// signature and date fields by their ids on the page.
		if ( data.getTimestampId().equals("25") && caseData.getStatusId().equals("3") )
    	{	
    		out.println("<a href=\"#\" title=\""+ Lang.getText("Save comment") +"\" onClick=\"javascript:setTimestampCommentAsync('"+data.getCaseTimestampId()+"','"+data.getTimestampId()+"',document.getElementById('comment"+data.getCaseTimestampId()+"').value,document.getElementById('timestampSignature"+data.getCaseTimestampId()+"').value,document.getElementById('timestampDate"+data.getCaseTimestampId()+"').value);\"><img border=\"0\" src=\""+WEBPATH+"/images/wms/iconSave.gif\" width=\"15\" height=\"15\"></a>");	
    	} else
    	if ( ctcData.getEnableChangesAfterClosed().equals("1") && (caseData.getStatusId().equals("3") || caseData.getStatusId().equals("4")) ) 
    	{
    		// Otherwise, when changes after close are enabled, the whole timestamp can be saved
    		// asynchronously.
    		out.println("<a href=\"#\" title=\""+ Lang.getText("Save timestamp") +"\" onClick=\"javascript:toggleTimestampAsync('"+data.getCaseTimestampId()+"');\"><img border=\"0\" src=\""+WEBPATH+"/images/wms/iconSave.gif\" width=\"15\" height=\"15\"></a>");
				 
		}	

		out.println("</td>");
		        
	}	
	    
    /**
     * Builds the selectable comments for this case type and timestamp from the cached comment
     * collection. When the stored commentId is set but not in that list, it is appended with its
     * name from the TIMESTAMP_COMMENT_LIST cache, or a fixed fallback name if uncached, so the
     * stored choice can still be selected. E.g. an empty list with commentId "7" returns one
     * entry, so printComment shows the select.
     */
    private ArrayList getCommentList(String caseTypeId, String commentId, String timestampId) throws ApplicationException
    {
		Collection<CaseTimestampCommentData> collection = com.norlelor.wms.core.util.cache.Cache.getInstance().getCollection( CaseTimestampCommentData.class );
		Collection<CaseTimestampCommentData> commentsForCaseType = 
			CaseTimestampCommentCacheUtil.getForCaseType( caseTypeId, collection);

		ArrayList<ListBoxBeanData> timestampCommentList = getTimestampIdCommentList( commentsForCaseType, timestampId );
		
		//check if commentId exist in commentlist
		boolean foundChosen = commentId==null || commentId.equals("");
		if ( commentsForCaseType==null || commentsForCaseType.isEmpty() || timestampCommentList.size()==0 )
		{
			timestampCommentList = getTimestampIdCommentList( CaseTimestampCommentCacheUtil.getForCaseType( caseTypeId, collection), timestampId );
		}
		if(timestampCommentList.size()>0 && !foundChosen)
		{
			Iterator commentIterator = timestampCommentList.iterator();
			ListBoxBeanData listBoxBeanData;
			while(commentIterator.hasNext())
			{
				listBoxBeanData = (ListBoxBeanData)commentIterator.next();
				if(listBoxBeanData.getId().equals(commentId))
				{
					foundChosen=true;
					break;
				}
			}	
		}
		
		if(!foundChosen)
		{	
			Map timestampCommentMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TIMESTAMP_COMMENT_LIST");
			ListBoxBeanData tcData = (ListBoxBeanData)timestampCommentMap.get(commentId);
			if (tcData == null)
				tcData = new ListBoxBeanData(commentId, "Okänd");
			
			//add the choosed comment to the list
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData(commentId, tcData.getName());
			timestampCommentList.add(listBoxBeanData);
		}	
        return timestampCommentList;
    }
	
	 /**
	  * Keeps the comments whose timestampId equals the given id and maps their id and text to list
	  * box beans; null or empty input returns an empty list.
	  */
	 private ArrayList<ListBoxBeanData> getTimestampIdCommentList( Collection<CaseTimestampCommentData> timestampComments, String timestampId) 
		{
			ArrayList<ListBoxBeanData> timestampCommentList = new ArrayList<ListBoxBeanData>();
			CaseTimestampCommentData commentData;
			if ( timestampComments != null && timestampComments.size()>0 )
			{
				for ( CaseTimestampCommentData obj : timestampComments )
				{
					commentData = obj;
					if ( commentData.getTimestampId().equals( timestampId ))
					{
        				ListBoxBeanData listBoxBeanData=new ListBoxBeanData(commentData.getTimestampCommentId(), commentData.getTimestampComment());
						timestampCommentList.add(listBoxBeanData);
					}
				}
			}	
			return timestampCommentList;
		}

    //TODO Move this
    private void printClock() throws IOException
    {
        // The clock appears only for scheduled timestamps; the click handler gets the case
        // timestamp id and the header text.
        if(data.getScheduleDate()!=null)
        {
            String id = data.getCaseTimestampId();
            String icon = WEBPATH+"/images/wms/clock.gif";
            println("<img src=\"%s\" name=\"clockImage%s\" id=\"clockImage%s\" onMouseover=\"this.style.cursor = 'hand';showScheduleMessage(window.event,'%s');\" "+
                "onMouseout=\"hideQuickMessage(); return false;\" onClick=\"alterScheduleDate(window.event,'%s','%s');\">", 
                icon, id, id, id, id, data.getHeader());
        }
    }
        
    /**
     * Suffixes the name with the caseTimestampId, except "timestampGroupExpand", which gets
     * parentCaseTimestampId.groupId to match the key in timestampGUIMemory and the outline script.
     * Name and id are identical; the value is escaped, and a null value prints as "null" through
     * String.format.
     */
    private void printHiddenInput(String name, String value) throws IOException
    {
        String htmlName;
        if(name.equals("timestampGroupExpand"))
            htmlName=name+data.getParentCaseTimestampId()+"."+data.getGroupId();
        else
            htmlName=name+data.getCaseTimestampId();
            
        println("<input type=\"hidden\" name=\"%s\" id=\"%s\" value=\"%s\"/>", htmlName, htmlName, escapeHtml(value));
    }

    /**
     * Replaces &, <, >, double quote, single quote and backslash with entities; null stays null.
     * E.g. a<b"c becomes a&lt;b&quot;c.
     */
    private static String escapeHtml(String value)
    {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray())
        {
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\\': sb.append("&#92;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
	/**
	 * Prints a leading space and name="value" only for non-blank values; the value is written
	 * without escaping.
	 */
	protected void printAttribute(String name, String value, JspWriter out) throws IOException
	{
		if (!StringUtil.isBlank(value))
			out.print(" " + name + "=\"" + value + "\"");
	}    
    
    /**
     * For each ADD_TIMESTAMP_SEPARATOR operation configured for this case type and timestamp,
     * prints a labelled line when the latest set timestamp of the type named in DISPLAY_IF_TS_SET
     * is set. It closes the enclosing cell and row and opens new ones, so the tag must sit inside
     * a table cell.
     */
    private void printTimestampListSeparator() throws ApplicationException, IOException
    {
        //Get timestampSeparatorFunction to handle any labels that should be displayed in timestamplist
    	List<CaseEventOperationData> timestampSeparatorFunctions = 
   			 CaseUtil.getCaseOperationParameter(caseData.getCaseTypeId(), data.getTimestampId(), CaseOperationConstants.ADD_TIMESTAMP_SEPARATOR);
    	
    	if( !CollectionUtil.isEmpty( timestampSeparatorFunctions ))
    	{	
	    	for ( CaseEventOperationData timestampSeparatorFunction : timestampSeparatorFunctions )
			{
	    		String displayIfTsSet = CaseUtil.getParameterValue( timestampSeparatorFunction.getParameters(), "DISPLAY_IF_TS_SET" );
	    		if ( !StringUtil.isBlank( displayIfTsSet ) )
				{	
	    			// A blank DISPLAY_IF_TS_SET parameter means the separator is never shown.
	    			if( CaseUtil.isTimestampSet( caseData.getTimestampList().getLatestSetTimestampOfType( displayIfTsSet ) ) )
					{	
	    				String label = CaseUtil.getParameterValue( timestampSeparatorFunction.getParameters(), "LABEL" );
						label = Lang.getText(label);
						
						println("</td></tr><tr><td height='20' style='background-position: left center;background-repeat: repeat-x;background-image: url(%s/images/wms/line2.gif)'>", 
							WEBPATH);
						println("<span class='formSquareMain' style='margin-left: 12px; padding: 2px;'>%s</span>", label);
						println("</td></tr><tr><td>");
					}
				}		
			}
    	}		
    }

	/**
	 * String.format is used only when values are passed, so HTML containing a literal percent sign
	 * can be printed without arguments; with arguments, a literal percent must be written "%%".
	 */
	private void println(String html, Object ... values) throws IOException
    {
        JspWriter out = pageContext.getOut();
        if(values.length>0)
            out.println(String.format(html, values));
        else
            out.println(html);
    }
    
    /** Is this timestamp prohibited to be set because some other timestamp is set?*/
    private boolean isProhibitedToBeSet()
    {
    	// Returns true as soon as any set timestamp in timestampList lists this timestamp id among
    	// its prohibited dependents; unset timestamps prohibit nothing.
    	Iterator it = timestampList.iterator();
        while (it.hasNext()) 
        {
            TimestampData tsData = (TimestampData) it.next();
            if (tsData!=null && tsData.getTimestampDate()!=null && tsData.getProhibitedDependentTimestamps()!=null)
            {
                for (int i=0;i<tsData.getProhibitedDependentTimestamps().length;i++)
                {
                    if (data.getTimestampId().equals(tsData.getProhibitedDependentTimestamps()[i]))
                    {
                           return true;
                    }
                }
            }
        }
        return false;
    }
    
	/**
	 * Builds a single-quoted JavaScript string for showHelpTip, e.g. '1. a.pdf<br>2. b.pdf<br>';
	 * names are escaped twice for the same reason as in printDocs.
	 */
	protected String getListOfDocumentNames(List documentInfoList)
	{
		StringBuffer names = new StringBuffer();
		names.append("'");
		for(int i=0; i<documentInfoList.size(); i++)
		{
			CaseTimestampDocumentData o = (CaseTimestampDocumentData)documentInfoList.get(i);
			names.append((i+1)+". ");
			names.append(escapeHtml(escapeHtml(o.getLinkName())));
			names.append("<br>");
		}	
		names.append("'");
		
		return names.toString();
	}

    /**
     * First relation whose createdOnCaseTimestamp equals the given id; null when caseData or its
     * relations are missing or nothing matches.
     */
    protected CaseTimestampRelationData getCaseOnCaseTimestamp(String caseTimestampId)
    {
            if(caseData!=null && caseData.getRelations()!=null)
            {
                Iterator it=caseData.getRelations().iterator();
                while(it.hasNext())
                {
                    CaseTimestampRelationData crData=(CaseTimestampRelationData)it.next();
                    if(
                       crData.getCreatedOnCaseTimestamp()!=null
                       && crData.getCreatedOnCaseTimestamp().equals(caseTimestampId))
                    {
                        return crData;
                    }
                }
            }
        
        return null;
    }
    
	/**
	 * Loads the sub-cases of this case's main case through the delegate and drops this case by a
	 * case-insensitive id comparison. Any failure getting the delegate or calling it becomes a
	 * ClientException. Returns an empty list rather than null when nothing is found.
	 */
	private List<BaseCaseData> getCaseSiblings() throws ClientException
	{	
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		
		Collection siblingCasesTmp = null;
		List<BaseCaseData> siblingCases = new ArrayList<BaseCaseData>();
		
		try 
		{
			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, null);
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
  			// setGetNone clears every part first, so only sub-cases and timestamp lists are
  			// fetched.
  			filter.setGetNone();
  			filter.setGetSubCases(true);
  			filter.setGetTimestampList(true);
			siblingCasesTmp = handling_delegate.getSubCases( caseData.getMainCaseId(), filter);
			
		} 
		catch (Exception e) 
		{
			throw new ClientException("Fel när FocusCaseServiceLocal skulle hämtas","","","",e);
		}
			
		if (siblingCasesTmp != null && siblingCasesTmp.size() > 0 ) 
		{
			for (Object siblingObj : siblingCasesTmp)
			{
				// Non-BaseCaseData entries are skipped.
				if (siblingObj instanceof BaseCaseData && !((BaseCaseData)siblingObj).getCaseId().equalsIgnoreCase(caseData.getCaseId()))
				{
					siblingCases.add((BaseCaseData) siblingObj);
				}
			} 
		}
		return siblingCases;
	}	
	
	/** Returns a delegate initialised with a principal for the current user
	 * @param className The classname of the delegate to be returned as class instance
	 * @param request The current HttpServletRequest
	 * @param response The current HttpServletResponse	 	 	  
	 * @return Delegate*/
	protected BaseDelegate getDelegate(Class className, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		//Get (or create) the session
		request.getSession();

		// The class is instantiated reflectively, so it needs an accessible no-argument
		// constructor; a class that is not a BaseDelegate gives IllegalArgumentException.
		Object o=null;

		//		Now try to create the appropriate delegate instance
		o = className.newInstance();

		if (o instanceof BaseDelegate)
		{
			BaseDelegate delegate = (BaseDelegate) o;
			// The principal name comes from getUserPrincipal when the app.server system property
			// matches the checked value, otherwise from getRemoteUser.
			String appServer=System.getProperty("app.server");
			if(appServer!=null && appServer.equals("jboss"))
				delegate.init( new FortumGenericPrincipal(request.getUserPrincipal().getName(),""));
			else	
				delegate.init( new FortumGenericPrincipal(request.getRemoteUser(),""));
			return delegate;
		}
		else throw new IllegalArgumentException("The class is not a valid Delegate! It should have an init(FortumGenericPrincipal principal) method ");
	}
    
    /**
     * Finds data in caseData's list by equals, skips following hidden entries, and compares group
     * keys built as parentCaseTimestampId+groupId. E.g. this key "102" and next key "102" gives
     * false; a different next key gives true when this timestamp has a non-empty group. Returns
     * false when data is last or not found.
     */
    protected boolean isLastInGroup()
    {
        if(caseData!=null && caseData.getTimestampList()!=null)
        {
            String myGroup=data.getParentCaseTimestampId()+data.getGroupId();
            TimestampData tmpTS;
            Iterator it = caseData.getTimestampList().iterator();
            while(it.hasNext())
            {
                tmpTS=(TimestampData)it.next();
                if(tmpTS.equals(data))
                {
                    if(it.hasNext())
                    {
                        tmpTS=(TimestampData)it.next();
                        while(tmpTS.isHidden() && it.hasNext())
                            tmpTS=(TimestampData)it.next();
                            
                        // A next timestamp whose key equals this timestamp's parent id and has a
                        // group is treated as part of the same outline, so the group is not closed
                        // yet.
                        String tmpGroup=tmpTS.getParentCaseTimestampId()+tmpTS.getGroupId();
                        //Tmp.Group is higher sublevel than my.
                        if(tmpGroup.equals(myGroup) || ((data.getParentCaseTimestampId().equals(tmpGroup) && !"".equals(tmpTS.getGroupId()))))
                        {
                            return false;
                        } 
                        else if(data.getGroupId()!=null && !data.getGroupId().equals(""))
                            return true;
                    }
                    return false;
                }
            }
        }    
        
        return false;
    }
    /**
     * Status "3" makes the comment read-only except for timestamp 25, which keeps its own save
     * icon in printComment.
     */
    protected boolean isReadonly()
    {return (caseData.getStatusId().equals("3")) && !data.getTimestampId().equals("25");}
	
    /**
     * True when data is found, has a non-blank group, and the entry right before it (hidden or
     * not) has a different parent+group key or there is none. E.g. previous key "52" and this key
     * "53" make this the header.
     */
    protected boolean isHeaderTimestamp()
    {    
        TimestampData tmpTS=null, lastTS=null;
        String actualGroupId=data.getParentCaseTimestampId()+data.getGroupId();

        Iterator it = caseData.getTimestampList().iterator();
        while(it.hasNext())
        {
            if(tmpTS!=null)
                lastTS=tmpTS;    
            tmpTS=(TimestampData)it.next();
            
            if(data.equals(tmpTS))
            {
                // "none" is used when data is first in the list, so the first grouped timestamp
                // always counts as a header.
                String lastGroupId="none";
                if(lastTS!=null)
                    lastGroupId=lastTS.getParentCaseTimestampId()+lastTS.getGroupId();
                if(!lastGroupId.equals(actualGroupId) && 
                   !StringUtil.isBlank(data.getGroupId()))
                {
                    return true;
                }
                else
                    return false;
            }    
        }
        
        return false;
    }
    
    /**
     * True only when the timestamp is its own parent, its group is not "0" and equals groupId.
     */
    protected boolean isSubTimestamp(String groupId)
    {
        if(data.getParentCaseTimestampId().equals(data.getCaseTimestampId()) && !data.getGroupId().equals("0") && data.getGroupId().equals(groupId))
            return true;
        else
            return false;
    }

    /**
     * Determines whether setting this timestamp asks for a new case status reason.
     * @param timestampId the timestamp type id
     * @param caseStatusId the case status id
     * @return true or false
     */
	protected boolean isChangeStatusReason(String timestampId, String caseStatusId)
	{
		// Only ids 848 and 1001 qualify; caseStatusId does not affect the result.
		if("848".equals(timestampId) || "1001".equals(timestampId)){
			return true;
		}else{
			return false;
		}
	}
    
	
    /**
     * Always continues with the rest of the page unless getting the writer throws.
     */
    public int doEndTag() throws JspException 
	{
		try 
		{
			pageContext.getOut();
		} 
		catch (Exception ex) 
		{
			throw new JspTagException(ex.getMessage());
		}
		return(EVAL_PAGE);
	}

	public BaseCaseData getCaseData() {
		return caseData;
	}
	public void setCaseData(BaseCaseData caseData) {
		this.caseData = caseData;
	}
	
	public String getSizeDate() {
		return sizeDate;
	}
	public void setSizeDate(String sizeDate) {
		this.sizeDate = sizeDate;
	}
	public String getSizeSignature() {
		return sizeSignature;
	}
	public void setSizeSignature(String sizeSignature) {
		this.sizeSignature = sizeSignature;
	}

	public String getSizeFileInput() {
		return sizeFileInput;
	}
	public void setSizeFileInput(String sizeFileInput) {
		this.sizeFileInput = sizeFileInput;
	}
	public String getMaxRowsComment() {
		return maxRowsComment;
	}
	public void setMaxRowsComment(String maxRowsComment) {
		this.maxRowsComment = maxRowsComment;
	}
	public String getMaxColsComment() {
		return maxColsComment;
	}
	public void setMaxColsComment(String maxColsComment) {
		this.maxColsComment = maxColsComment;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
    public BaseTimestampData getData() {
		return data;
	}

	/**
	 * Must be set, together with caseData and timestampList, before doStartTag runs.
	 */
	public void setData(BaseTimestampData data) {
		this.data = data;
	}
    
    public boolean isShowDocument() {
        return showDocument;
    }

    public void setShowDocument(boolean showDocument) {
        this.showDocument = showDocument;
    }

	
    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }
    
	public TimestampList getTimestampList() {
		return timestampList;
	}

	public void setTimestampList(TimestampList timestampList) {
		this.timestampList = timestampList;
	}
    public String getWidthHeaderImage() {
        return widthHeaderImage;
    }

    public void setWidthHeaderImage(String widthHeaderImage) {
        this.widthHeaderImage = widthHeaderImage;
    }
    
    /**
     * When never set, doStartTag substitutes a default instance on first use and keeps it for
     * later calls.
     */
    public TimestampListGUIInfo getTimestampListGUIInfo(){return timestampListGUIInfo;}
    public void setTimestampListGUIInfo(TimestampListGUIInfo timestampListGUIInfo){this.timestampListGUIInfo=timestampListGUIInfo;}
    //Picked up from taglib, this to bridge when more then one page used, like when one opens and persognr-search
    public TimestampGUIMemory getTimestampGUIMemory(){return timestampGUIMemory;}
    public void setTimestampGUIMemory(TimestampGUIMemory timestampGUIMemory){this.timestampGUIMemory=timestampGUIMemory;}    
}
