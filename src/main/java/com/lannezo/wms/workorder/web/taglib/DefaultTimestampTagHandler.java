/*
 * Renders one timestamp row: its name, a hidden sign flag, a check image that calls fillDate, a
 * date text field, an optional fixed-comment select list and a free-text comment. It also parses
 * the posted date and comments back into the TimestampInfo. Displayed values prefer "history_"
 * request attributes, which hold what the user entered before a refresh, over the values stored on
 * the TimestampInfo. A timestamp that has a user set counts as signed: its controls are disabled,
 * and "disabled" is inserted into their names after the prefix. Fixed comments come from a cached
 * table keyed by case type, falling back to that type's work order group. parseRequest reads only
 * the names without "disabled".
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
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

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Class for displaying simple timestamps with the default configuration
 */
public class DefaultTimestampTagHandler extends BaseTimestampTagHandler {

  /**
   * Field name prefixes; the timestamp type id is appended to each, e.g. "timestamp7" for type 7.
   */
  protected static final String TIMESTAMP_DATE = "timestamp";
  protected static final String TIMESTAMP_COMMENT = "timestampComment";
  protected static final String TIMESTAMP_COMMENT_ID ="commentId";

  /**
   * Request attribute names for values from before a page refresh, again suffixed with the
   * timestamp type id.
   */
  protected static final String TIMESTAMP_DATE_HIST = "history_timestamp";
  protected static final String TIMESTAMP_COMMENT_HIST = "history_timestampComment";
  protected static final String TIMESTAMP_COMMENT_ID_HIST  ="history_commentId";

  protected static final String IS_SIGNED = "signValue";
  protected static final String TIMESTAMP_SIGN_IMAGE="signImage";

  public DefaultTimestampTagHandler() {
  }
  
  public DefaultTimestampTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
    super(workOrder, timestampInfo);
  }

  /**
   * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()

   */
  public int doStartTag() throws JspException {

    // Set default timestamp
    String dateStr = "";
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    
    // A non-blank history date is shown as is, without formatting, because it is what the user
    // last typed.
    String lastDate = (String)request.getAttribute(TIMESTAMP_DATE_HIST+timestampInfo.getTimestampTypeId());
    
    //Take the last time set before the page has been refreshed
    if (!StringUtil.isBlank(lastDate))
    {
    	dateStr = lastDate;	
        
    } else
    {
        // A stored date that fails to format leaves the field empty instead of failing the tag.
        try {
          if (timestampInfo.getTimestampDate() != null) {   	
        	  dateStr = WMSRequestUtil.format(Date.class, XDINUtil.formatDate(timestampInfo.getTimestampDate()));
          }
        } catch (Exception e) {
          dateStr = "";
        }
      
    }

    String comment = "";
    String lastComment = (String)request.getAttribute(TIMESTAMP_COMMENT_HIST+timestampInfo.getTimestampTypeId());
    if (!StringUtil.isBlank(lastComment))
    {
    	comment = lastComment;
    }
    else
    {
        // A blank stored comment is shown as an empty string rather than null.
        comment = (StringUtil.isBlank(timestampInfo.getTimestampComment()) ? "" : timestampInfo.getTimestampComment());
    }
    
    boolean isSigned = false;

    // The timestamp counts as signed once a user has been set
    if (!StringUtil.isBlank(timestampInfo.getTimestampUser()))
    {
        isSigned = true;
    }
    
    //set whether or not the timestamp is signed beforea refresh of the page
    String isSignedString = "0";
    String imageSource = "/WMS/images/wms/unchecked.gif";
    String disabled = "";
    // A signed timestamp switches the flag to "1", shows the checked image and disables the date,
    // comment and select controls.
    if (isSigned ==true)
    {
    	isSignedString = "1";
    	imageSource = "/WMS/images/wms/checked.gif";
    	disabled = "disabled";
    }


    // Render timestamp
    try {
      JspWriter out = pageContext.getOut();
      SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
      String selectBoxName;

      // The comment choices depend on both the task type and the timestamp type, as looked up in
      // getCommentList.
      ArrayList timestampCommentList = getCommentList(Integer.toString(workOrder.getData().getTaskTypeId()), Integer.toString(timestampInfo.getTimestampTypeId()));


      out.println("\n<td width=\"100\">");
      out.println( Lang.getText(timestampInfo.getTimestampName()));
      out.println("</td>");
      out.println("<td>");
      // The "disabled" marker is part of both name and id, e.g. type 7 gives "signValue7" unsigned
      // and "signValuedisabled7" signed.
      out.println("<input type=\"hidden\" name=\""+IS_SIGNED+disabled+timestampInfo.getTimestampTypeId()+"\" id=\""+IS_SIGNED+disabled+timestampInfo.getTimestampTypeId()+"\" value=\""+isSignedString +"\">");
      out.println("<img style=\"float:left;\" src=\""+imageSource +"\" id=\""+TIMESTAMP_SIGN_IMAGE+disabled+timestampInfo.getTimestampTypeId()+"\" onMouseover=\"this.style.cursor = 'hand'; \" onClick=\"fillDate("+timestampInfo.getTimestampTypeId()+");\" "+disabled+">");
      // Typing in the date field calls the client-side dateChanged with the unprefixed base name
      // and the type id.
      out.println("<input style=\"float:left;\" type=\"text\" onkeyup=\"dateChanged('"+TIMESTAMP_DATE+"', "+timestampInfo.getTimestampTypeId()+")\" class=\"textfield\"  onFocus=\"this.className='textfieldFocus';\" onBlur=\"this.className='textfield';\" name=\""+TIMESTAMP_DATE+disabled+timestampInfo.getTimestampTypeId()+"\" value=\""+escapeHtml(dateStr)+"\" "+disabled+">");

      // The select list, its wrapper div and the open-list icon are written only when fixed
      // comments exist for this timestamp.
      if (!timestampCommentList.isEmpty())
      {
        selectBoxName = TIMESTAMP_COMMENT_ID+disabled+timestampInfo.getTimestampTypeId();
        // The help tip reads the selected option through the name without the "disabled" marker
        // and shows its text only when an option after the first is chosen.
        out.println("<div "+
          "onmouseover=\"if (wmscase_form."+selectBoxName+".options && wmscase_form."+selectBoxName+".selectedIndex > 0) {showHelpTip(event, wmscase_form."+TIMESTAMP_COMMENT_ID+timestampInfo.getTimestampTypeId()+".options[wmscase_form."+TIMESTAMP_COMMENT_ID+timestampInfo.getTimestampTypeId()+".selectedIndex].text);}\" "+
          "style=\"width:130px;float:left;overflow:hidden;\"" +
          ">");
        selectListBoxTag.setSelectList(timestampCommentList);
        selectListBoxTag.setName(selectBoxName);
		if (!StringUtil.isBlank(disabled)){
			selectListBoxTag.setDisabled("true"); 
		}
		selectListBoxTag.setStyleClass("textfieldsmall");
		selectListBoxTag.setStyle("width:150px");
        // A default selection is set only for positive type ids, with the history value taking
        // precedence over the stored fixed comment.
        if (timestampInfo.getTimestampTypeId() > 0) {
        	String commentIdAttribute = (String)request.getAttribute(TIMESTAMP_COMMENT_ID_HIST+timestampInfo.getTimestampTypeId());
    		if (!StringUtil.isBlank(commentIdAttribute))
    			selectListBoxTag.setDefaultValue(commentIdAttribute);
    		else{
        		selectListBoxTag.setDefaultValue(timestampInfo.getTimestampFixedComment());
      		}
        }

        selectListBoxTag.setChooseValue(Lang.getText("Choose..."));
        selectListBoxTag.printSelectList(pageContext.getOut());
        selectListBoxTag.setDisabled(disabled);
        pageContext.getOut().println("</select>");
        pageContext.getOut().println("</div>");
        pageContext.getOut().println("<img alt=\" " + Lang.getText("Click in the field to choose") 
            + " \" src=\"" + ((HttpServletRequest) pageContext.getRequest()).getContextPath() 
            + "/images/wms/iconOpenList.gif\">");        
      }
      // The textarea content is escaped so a comment containing "<" or "&" can't end the element
      // early.
      out.println("<textarea type=\"text\" style=\"width:150px;height:17px;\" class=\"textarea\"  onFocus=\"this.className='textareaFocus';\" onBlur=\"this.className='textarea';\" rows=\"1\" cols=\"20\"  name=\""+TIMESTAMP_COMMENT+disabled +timestampInfo.getTimestampTypeId()+"\" "+disabled+">"+escapeHtml(comment) +"</textarea>");
      out.println("</td>");

    } catch (Exception e) {
      throw new JspException(e);
    }

    return EVAL_BODY_INCLUDE;
  }

  /**
   * @see BaseTimestampTagHandler#parseRequest(javax.servlet.http.HttpServletRequest)
   */
  public List parseRequest(HttpServletRequest request) {

    ArrayList errorList = new ArrayList();
    // Only the names without the "disabled" marker are read, so the fields of a signed timestamp
    // are not picked up.
    String[] values = request.getParameterValues(TIMESTAMP_DATE + timestampInfo.getTimestampTypeId());
    String[] commentValues = request.getParameterValues(TIMESTAMP_COMMENT + timestampInfo.getTimestampTypeId());
    String[] commentIdValues = request.getParameterValues(TIMESTAMP_COMMENT_ID + timestampInfo.getTimestampTypeId());
    // A missing or blank first date leaves the TimestampInfo untouched, including its comments.
    if (values != null && values[0] != null && !"".equals(values[0].trim())) {
      try {
        // The entered date is converted to a string, given the current time of day and parsed back
        // into a Date; the logged-in user then becomes the signer.
        timestampInfo.setTimestampDate(DateUtil.parseSimpleDate(
            DateUtil.addCurrentTimeToDate(WMSRequestDateConverter.parseDateToString(values[0]))));
        timestampInfo.setTimestampUser(request.getUserPrincipal().getName());
        // Blank comment values keep the stored fixed comment and free-text comment instead of
        // clearing them.
        if (commentIdValues != null && commentIdValues[0] != null && !StringUtil.isBlank(commentIdValues[0])) {
          timestampInfo.setTimestampFixedComment(commentIdValues[0]);
        }
        if (commentValues != null && commentValues[0] != null && !StringUtil.isBlank(commentValues[0])) {
          timestampInfo.setTimestampComment(commentValues[0]);
        }
      } catch (Exception e) {
        errorList.add(e.getMessage());
      }
    }

    return errorList;
  }

  /**
   * Same entity escaping as used for attribute and textarea output: &, <, >, " and ' become
   * entities, and null stays null.
   */
  private static String escapeHtml(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * The cached Hashtable maps case type id strings to Vectors of CaseTimestampCommentData. When
   * the type has no entry, an empty entry, or no comments for this timestamp, the lookup is
   * repeated with the key from CaseUtil.getWorkorderGroupByCaseType. E.g. a type holding comments
   * only for timestamp "3", asked for "5", falls back to its group, and the result can still be
   * empty.
   */
  private ArrayList getCommentList(String caseTypeId, String timestampId) {
    Hashtable timestampCommentHashTable = (Hashtable)ListBoxCacheManager.getInstance().getCachedObject("CASE_TIMESTAMP_COMMENT_LIST");
    Vector<CaseTimestampCommentData> timestampCommentVector = (Vector)timestampCommentHashTable.get(caseTypeId);
    ArrayList<ListBoxBeanData> timestampCommentList = getTimestampIdCommentList(timestampCommentVector, timestampId);

    if (timestampCommentVector == null || timestampCommentVector.isEmpty() || timestampCommentList.size() == 0) {
      timestampCommentList = getTimestampIdCommentList((Vector)timestampCommentHashTable.get(CaseUtil.getWorkorderGroupByCaseType(String.valueOf(caseTypeId))), timestampId);
    }

    return timestampCommentList;
  }


  /**
   * Keeps the vector's order and maps each comment whose timestamp id equals the given string to a
   * ListBoxBeanData of comment id and text; a null or empty vector gives an empty list.
   */
  private ArrayList<ListBoxBeanData> getTimestampIdCommentList(Vector<CaseTimestampCommentData> timestampCommentVector, String timestampId) {
    ArrayList<ListBoxBeanData> timestampCommentList = new ArrayList<ListBoxBeanData>();
    if (timestampCommentVector != null && timestampCommentVector.size() > 0) {
      for (CaseTimestampCommentData commentData : timestampCommentVector) {
        if (commentData.getTimestampId().equals(timestampId)) {
          ListBoxBeanData listBoxBeanData = new ListBoxBeanData(commentData.getTimestampCommentId(), commentData.getTimestampComment());
          timestampCommentList.add(listBoxBeanData);
        }
      }
    }

    return timestampCommentList;
  }
}
