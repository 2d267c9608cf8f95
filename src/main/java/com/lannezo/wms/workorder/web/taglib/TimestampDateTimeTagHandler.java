/*
 * Renders one work order timestamp as an editable date and time row with a sign image, a
 * predefined comment list and a free comment box, and reads the submitted fields back into the
 * TimestampInfo. doStartTag prints a jQuery script that attaches a date-time picker and a sign
 * toggle to elements whose ids are a prefix plus the timestamp type id, and then prints those
 * elements with the same ids. parseRequest reads parameters by the same prefixes, so the two
 * methods must keep their names in step. Both work on the workOrder and timestampInfo fields
 * passed to the constructor, and doStartTag also needs pageContext to be set first.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.lang.WMSRequestDateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.util.ListBoxCacheManager;

public class TimestampDateTimeTagHandler extends DefaultTimestampTagHandler {
    /**
     * Prefix of the time field's name and id; with type id 5 the field is "timestampTime5", which
     * is the name parseRequest reads back.
     */
    protected static final String TIMESTAMP_TIME     = "timestampTime";
    
    public TimestampDateTimeTagHandler(WorkOrder workorder, TimestampInfo timestampInfo) {
        super(workorder, timestampInfo);
    }

//*************************************************************************
// Implementation of TagHandler
//*************************************************************************
   

    /**
     * This method is invoked when the start tag of the
     * WorkOrderTimestamp tag is encountered.
     * 
     * @return 1
     * @throws JspException
     *             If an I/O error occurs during processing of this tag.
     */
    public int doStartTag() throws JspException {
        String dateStr = "";
        String timeStr = ""; 
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String attributeDateStr=null;
               		// A non-blank request attribute for this type id takes precedence over the
               		// stored date; in that branch timeStr stays empty, so the time field is
               		// printed blank.
               		attributeDateStr = (String)request.getAttribute("history_timestamp"+(timestampInfo.getTimestampTypeId()));
		if(!StringUtil.isBlank(attributeDateStr)) {
		    dateStr = attributeDateStr;
		}else{
		    // Any failure while formatting the stored date clears both strings, so the row renders
		    // empty instead of failing the page.
		    try {
		        if(timestampInfo.getTimestampDate() != null) {
		            dateStr = WMSRequestUtil.format(Date.class, XDINUtil.formatDate(timestampInfo.getTimestampDate()));
		            timeStr = DateUtil.getTime(timestampInfo.getTimestampDate());
		        }
		    } catch(Exception e) {
		        dateStr = "";
	                timeStr = "";
		    }
		}

		String comment = "";
		  String attributeComment=null;
	               		// Same precedence as the date: a non-blank comment attribute for this type
	               		// id wins over the stored comment, and a blank stored comment becomes the
	               		// empty string.
	               		attributeComment = ((String)request.getAttribute("history_timestampComment"+(timestampInfo.getTimestampTypeId())));
	        	if(!StringUtil.isBlank(attributeComment)) {
		         comment = attributeComment;
		    } else {
	        comment = StringUtil.isBlank(timestampInfo.getTimestampComment()) ? "" : 
	                  timestampInfo.getTimestampComment();
        }
        
        boolean isSigned = false;
        // A timestamp counts as signed once it has a non-blank user; signing switches the image to
        // checked and sets disabled to the word "disabled", which is later used both as an HTML
        // attribute and as part of every field name and id.
        if (!StringUtil.isBlank(timestampInfo.getTimestampUser())) {
            isSigned = true;
        }
        String isSignedString = "0";
        String imageSource = "/WMS/images/wms/unchecked.gif";
        String disabled = "";
        if (isSigned) {
            isSignedString = "1";
            imageSource = "/WMS/images/wms/checked.gif";
            disabled = "disabled";
        } 
                 
        try {
            JspWriter out = pageContext.getOut();
           	
            out.print("<script type=\"text/javascript\">\n");
	    // jq191 is created with noConflict only if no earlier row on the page made it, so several
	    // timestamp rows share one instance.
	    out.print("if (typeof jq191 === 'undefined') { jq191 = jQuery.noConflict(true); }\n");
	    // The selectors use the plain ids plus ":enabled", so a signed row, whose ids contain
	    // "disabled", gets neither the picker nor the toggle. The picker copies its time part into
	    // the timestampTime field. Clicking the sign image flips signValue: going from 1 to 0
	    // clears the date and time fields and shows the unchecked image; going from 0 to 1 sets
	    // the picker to the current date and time and shows the checked image; both then call
	    // dateChanged.
	    out.print(" jq191(function(){\n"+	
			"			jq191('#" + "timestamp" + timestampInfo.getTimestampTypeId() + ":enabled"+"').datetimepicker({\n"+	
			"					altField: \"#" + TIMESTAMP_TIME + timestampInfo.getTimestampTypeId() + "\",\n"+																	
			"					showSecond: true,\n"+           
			"					showOn: 'button',\n"+
                        "			buttonImage: \"/WMS/javascript/jquery_1.9.1/dateTimePicker/img/transparent.gif\",\n"+
                        "			buttonImageOnly: true,\n"+				
			"					timeFormat: 'HH:mm:ss',\n"+		
			"					onClose: function(){dateChanged('"+"timestamp"+"', "+ timestampInfo.getTimestampTypeId()+");}\n"+	
			"				});\n"+
			"\n"+
			"				jq191('#signImage" + timestampInfo.getTimestampTypeId() + ":enabled"+"').on('click', function (){\n"+
			"					if(jq191(\"#signValue" + timestampInfo.getTimestampTypeId() + "\").val() == '1')\n"+						
			"						{\n"+			
			"							jq191(\"#signValue" + timestampInfo.getTimestampTypeId() + "\").attr('value', '0');\n"+
			"							jq191(\"#timestamp" + timestampInfo.getTimestampTypeId() + "\").attr('value', '');\n"+
			"							jq191(\"#timestampTime" + timestampInfo.getTimestampTypeId() + "\").attr('value', '');\n"+
			"							jq191(\"#signImage" + timestampInfo.getTimestampTypeId() + "\").attr('src', '/WMS/images/wms/unchecked.gif');\n"+	
			"							dateChanged('"+"timestamp"+"', "+ timestampInfo.getTimestampTypeId()+");  \n"+											
			"						}else{\n"+		
			"						jq191(\"#signValue" + timestampInfo.getTimestampTypeId() + "\").attr('value', '1');\n"+
			"							jq191('#timestamp" + timestampInfo.getTimestampTypeId() + "').datepicker('setDate', new Date());\n"+		
			"							jq191(\"#signImage" + timestampInfo.getTimestampTypeId() + "\").attr('src', '/WMS/images/wms/checked.gif');\n"+	
			"							dateChanged('"+"timestamp"+"', "+ timestampInfo.getTimestampTypeId()+");  \n"+
			"						};\n"+									
			"				});\n"+
			"\n"+			
			"\n"+			
			"		});\n ");
            
            // Every instance binds to its own icon id, "dateIconButton" followed by the type id,
            // so with several timestamps on a page each icon opens only its own picker.
            out.print( " jq191(function(){\n"+
			"				jq191('#dateIconButton" + timestampInfo.getTimestampTypeId() + "').on('click', function (){\n"+	
			"					jq191('#timestamp" + timestampInfo.getTimestampTypeId() + "').datetimepicker(\"show\");\n"+						
			"				});\n"+
			"		});");
             out.print("</script>");   
             
            SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
             // The cached table maps a task type id, or a work order group, to a Vector of
             // CaseTimestampCommentData.
             Hashtable timestampCommentHashtable = (Hashtable) ListBoxCacheManager.getInstance().getCachedObject("CASE_TIMESTAMP_COMMENT_LIST");
             Vector timestampCommentVector = (Vector) timestampCommentHashtable.get(String.valueOf(workOrder.getData().getTaskTypeId())); 

             String woGroup = CaseUtil.getWorkorderGroupByCaseType(String.valueOf(workOrder.getData().getTaskTypeId()));
             boolean useWOGroup = false;
             // Fall back to the work order group's comments when the task type has none
             if (timestampCommentVector == null || timestampCommentVector.isEmpty()) {
                 useWOGroup = true;
                 timestampCommentVector = (Vector) timestampCommentHashtable.get(woGroup);
             }
             ArrayList timestampCommentList = new ArrayList();
             
             // Example: task type 12 has no entries, so the group's list is used; an entry is kept
             // when its case type is 12, or is the group while the fallback is active, and its
             // timestamp id equals this row's type id. A null vector gives an empty list.
             for(int i = 0; timestampCommentVector != null && i<timestampCommentVector.size(); i++) {
                 CaseTimestampCommentData ctdata= (CaseTimestampCommentData)timestampCommentVector.get(i);
                 if ((ctdata.getCaseTypeId().equals(String.valueOf(workOrder.getData().getTaskTypeId())) ||(ctdata.getCaseTypeId().equals(woGroup)&&useWOGroup))&& 
                		 ctdata.getTimestampId().equals(String.valueOf(timestampInfo.getTimestampTypeId()))){
	                 ListBoxBeanData lbbd = new ListBoxBeanData(ctdata.getTimestampCommentId(), ctdata.getTimestampComment());
	                 timestampCommentList.add(lbbd);                          
                }                           
            } //end for              
		
			// Only cells are printed, and "</tr><tr>" further down closes one row and opens the
			// next, so this output has to sit inside a table row opened and closed by the page.
			out.println("\n<td width=\"100\">");
			out.println(Lang.getText(timestampInfo.getTimestampName()));
            out.println("</td>");     
            // Each field below is named prefix + disabled + type id. An unsigned type 5 gives
            // "timestamp5", which parseRequest reads, while a signed one gives
            // "timestampdisabled5". Browsers do not submit disabled fields, so a signed timestamp
            // keeps its stored values.
            out.println("<td nowrap >");

            //sign value
            out.println("<input type=\"hidden\" name=\"" + "signValue" + disabled + timestampInfo.getTimestampTypeId() +  "\" id=\"" + "signValue" +  disabled + timestampInfo.getTimestampTypeId() + "\" value=\"" + isSignedString + "\">");
            
            //sign image
            out.println("<img  src=\"" + imageSource +  "\" id=\"" +  "signImage" +  disabled  + timestampInfo.getTimestampTypeId() +"\" onMouseover=\"this.style.cursor = 'hand'; \"  "+disabled +">");

            //date field - could be made readonly...
 out.println("<input  type=\"text\" onkeyup=\"dateChanged('timestamp', " +
		timestampInfo.getTimestampTypeId() + ")\" class=\"textfield\"  " +
		"onFocus=\"this.className='textfieldFocus';\" onBlur=\"this.className='textfield';\" " +

                        "name=\"" + "timestamp"  + disabled  + timestampInfo.getTimestampTypeId() +"\" id=\"" + "timestamp"  + disabled   +timestampInfo.getTimestampTypeId() + "\" value=\"" + escapeHtml(dateStr) + "\" " +disabled +">");
            
           // The time field shares the date field's onkeyup handler and is the altField that the
           // picker fills with HH:mm:ss.
           out.println("<input type=\"text\" onkeyup=\"dateChanged('timestamp', " +
           timestampInfo.getTimestampTypeId() + ")\" class=\"textfield\"  " +
        		   "onFocus=\"this.className='textfieldFocus';\" onBlur=\"this.className='textfield';\" " +

           	"name=\"" + TIMESTAMP_TIME  + disabled  + timestampInfo.getTimestampTypeId() +"\" id=\"" + TIMESTAMP_TIME   + disabled   +timestampInfo.getTimestampTypeId() + "\" value=\"" + timeStr + "\" " +disabled +">");
            
           out.println("<img id=\"dateIconButton" + timestampInfo.getTimestampTypeId() + "\" name=\"dateIconButton\" src=\"/WMS/javascript/jquery_1.9.1/dateTimePicker/img/dateIcon.gif\" >");
           out.println("</td>");
           
           out.println("</tr><tr>");
		
		out.println("<td></td>");		
		out.println("<td>");
		out.println("<img  style=\"float:left;\" src=\"/WMS/javascript/jquery_1.9.1/dateTimePicker/img/transparent.gif\"  height=\"15\" width=\"15\">");     	
        	// The select list and its tooltip wrapper are printed only when matching predefined
        	// comments exist; the free comment area below is printed either way.
        	if (!timestampCommentList.isEmpty()) { 		
                        String selectBoxName = "commentId" +  disabled + timestampInfo.getTimestampTypeId();
			// Hovering calls showHelpTip with the selected option's text, but only when
			// selectedIndex is above 0.
			out.println("<div onmouseover=\"if (wmscase_form." + selectBoxName + ".options && wmscase_form." + selectBoxName + ".selectedIndex > 0) " +
                     "{showHelpTip(event, wmscase_form." + selectBoxName + ".options[wmscase_form." + selectBoxName +
                     ".selectedIndex].text" + ");}\" style=\"width:130px;float:left;overflow:hidden;\">");

		    selectListBoxTag.setSelectList(timestampCommentList);
		    selectListBoxTag.setName(selectBoxName);
		     if(!StringUtil.isBlank(disabled))selectListBoxTag.setDisabled("true"); 
		    selectListBoxTag.setStyleClass("textfieldsmall");
		    selectListBoxTag.setStyle("width:150px");
		    // A default selection is applied only for positive type ids; a non-blank comment id
		    // attribute in the request wins over the stored fixed comment.
		    if (timestampInfo.getTimestampTypeId() > 0){
			  String commentIdAttribute =null;
		         commentIdAttribute = ((String)request.getAttribute("history_commentId"+(timestampInfo.getTimestampTypeId())));
		          
		        	if(!StringUtil.isBlank(commentIdAttribute )) {
			    	    	selectListBoxTag.setDefaultValue(commentIdAttribute);
			      }else{
                    selectListBoxTag.setDefaultValue(timestampInfo.getTimestampFixedComment());
                }
            }
	                
		  selectListBoxTag.setChooseValue(Lang.getText("Choose...")); 
		    selectListBoxTag.printSelectList(pageContext.getOut());
		    selectListBoxTag.setDisabled(disabled);
		    pageContext.getOut().println("</select>");
		    pageContext.getOut().println("</div>");    
			pageContext.getOut().println("<img alt=\" "+Lang.getText("Click in the field to choose")+" \" src=\"" + 
			((HttpServletRequest) pageContext.getRequest()).getContextPath() + "/images/wms/iconOpenList.gif" +"\">");          				  
		       		 
		     }                 
		  // The free comment area is always printed, named "timestampComment" + disabled + type
		  // id, with the comment escaped for HTML.
		  out.println("<textarea type=\"text\" " +
			"style=\"width:150px;height:17px;\" class=\"textarea\"  " +
			"onFocus=\"this.className='textareaFocus';\" onBlur=\"this.className='textarea';\" "+
			"rows=\"1\" cols=\"20\"  name=\"" + "timestampComment" + disabled  + timestampInfo.getTimestampTypeId() +"\" " + disabled + ">" + escapeHtml(comment)+ "</textarea>");
                out.println("</td>");
 
            return TagSupport.EVAL_BODY_INCLUDE;      
        } catch (Exception e) {
            // Any exception raised while building the list or writing the output is wrapped in a
            // JspException.
            throw new JspException(e);
        }
    }

    /**
     * Escapes text for safe output in HTML content and attribute values.
     */
    private static String escapeHtml(String text) {
        // Null passes through as null. Otherwise the five characters that are special in markup
        // and quoted attributes become entities; for example a<"b" becomes a&lt;&quot;b&quot;.
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /** 
     * Parse HTTP parameters and update the Timestamp
     * 
     * @param request
     */
    public List parseRequest(HttpServletRequest request) {
        List errorList = new ArrayList();
        // Only the first value of each parameter is used; these names match the ones doStartTag
        // prints for an unsigned row.
        String[] values = request.getParameterValues("timestamp"+(timestampInfo.getTimestampTypeId()));
        String[] time = request.getParameterValues("timestampTime"+(timestampInfo.getTimestampTypeId()));
        String[] commentValues = request.getParameterValues("timestampComment"+(timestampInfo.getTimestampTypeId()));
        String[] commentIdValues = request.getParameterValues("commentId"+(timestampInfo.getTimestampTypeId()));
        
        // A missing or blank date means no change and an empty error list, and the time and
        // comment parameters are then ignored.
        if (values != null && values[0]!= null && !"".equals(values[0].trim())) {
        try{
            String date = WMSRequestDateConverter.parseDateToString(values[0]);
            // The time is checked before anything is set, so an invalid time leaves timestampInfo
            // unchanged and only adds the message to the error list.
            if(!DateUtil.validateTime(time[0])){
                throw new ConstraintException("Cannot format {0} as time. Valid format is HH:MM:SS ", time[0]); 
            }
            
             // The converted date and the time are joined with one space and parsed together; if
             // this parse fails, nothing has been set yet.
             String dateAndTime = date + " " + time[0];   
            timestampInfo.setTimestampDate(DateUtil.parseSimpleDate(dateAndTime));
            // Saving a date records the logged-in user, and on the next render doStartTag shows
            // the row as signed and disabled.
            timestampInfo.setTimestampUser(request.getUserPrincipal().getName());
            // The comment id and the free comment are overwritten only when non-blank, so clearing
            // them in the form keeps the earlier values.
            if(commentIdValues!= null && commentIdValues[0]!= null && !StringUtil.isBlank(commentIdValues[0])) {
		  timestampInfo.setTimestampFixedComment(commentIdValues[0]);
		} 
	     if(commentValues!= null && commentValues[0]!= null && !StringUtil.isBlank(commentValues[0])) {
		timestampInfo.setTimestampComment(commentValues[0]);
            }
        }catch (Exception e){            
            // Exceptions do not escape: their messages are collected for the caller, and setters
            // that ran before the failure remain applied.
            errorList.add(e.getMessage());
        }
       }
        return errorList;
    }

 
}
