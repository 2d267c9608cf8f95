/*
 * Builds and applies five text inputs for a meter address (entrance, letter, stairs, street name
 * and street number) tied to one work-order timestamp. The inputs live in the inputTags field:
 * init fills it with empty tags at construction, and doStartTag rebuilds it with request history
 * values before calling the base class's doStartTag. getStandardInputTags returns that field.
 * update copies non-blank submitted values into the meter address on the delivery site's new
 * installation configuration, creating the configuration and the address when absent.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.web.taglibs.StandardInputTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ChangeMeterAddressTagHandler extends BaseInputFieldsTagHandler{

	private static final BaseLogHandler log = BaseLogHandler.getInstance(ChangeMeterAddressTagHandler.class); 
	
	/**
	 * This field is replaced with a new list by init and by doStartTag, never cleared in place;
	 * with the no-arg constructor it stays null until doStartTag runs.
	 */
	Collection inputTags = null;
	
	/**
	 * init is not called here, so getStandardInputTags returns null until doStartTag builds the
	 * list.
	 */
	public ChangeMeterAddressTagHandler() {
		super();
	}


	public ChangeMeterAddressTagHandler(WorkOrder workOrder,
			TimestampInfo timestampInfo) {
		super(workOrder, timestampInfo);
		// init must run after super has set timestampInfo, because every input name is built from
		// its type id.
		init();
	}
	
	
	@Override
	public int doStartTag() throws JspException {
		
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		
		// Each attribute may be null; a blank one leaves the matching input without a preset
		// value.
		String entranceAttribute = (String)request.getAttribute("history_entrance"+timestampInfo.getTimestampTypeId());
		String letterAttribute = (String)request.getAttribute("history_letter"+timestampInfo.getTimestampTypeId());
		String stairsAttribute = (String)request.getAttribute("history_stairs"+timestampInfo.getTimestampTypeId());
		String streetAttribute = (String)request.getAttribute("history_street"+timestampInfo.getTimestampTypeId());
		String streetNoAttribute = (String)request.getAttribute("history_streetNo"+timestampInfo.getTimestampTypeId());
		
		// A new list is built on every render, so the tags made by init or by an earlier render
		// are dropped.
		inputTags = new ArrayList();
		
		StandardInputTag entrance = new StandardInputTag();
		entrance.setLabel("Entrance");
		entrance.setName("entrance"+timestampInfo.getTimestampTypeId());
		if(!StringUtil.isBlank(entranceAttribute)){
			entrance.setValue(entranceAttribute);
		}
		inputTags.add(entrance);
		
		StandardInputTag letter = new StandardInputTag();
		letter.setLabel("Letter");
		letter.setName("letter"+timestampInfo.getTimestampTypeId());
		if(!StringUtil.isBlank(letterAttribute)){
			letter.setValue(letterAttribute);
		}
		inputTags.add(letter);
		
		StandardInputTag stairs = new StandardInputTag();
		stairs.setLabel("Stairs");
		stairs.setName("stairs"+timestampInfo.getTimestampTypeId());
		if(!StringUtil.isBlank(stairsAttribute)){
			stairs.setValue(stairsAttribute);
		}
		inputTags.add(stairs);
		
		StandardInputTag street = new StandardInputTag();
		street.setLabel("Street name");
		street.setName("street"+timestampInfo.getTimestampTypeId());
		if(!StringUtil.isBlank(streetAttribute)){
			street.setValue(streetAttribute);
		}
		inputTags.add(street);
		
		StandardInputTag streetNo = new StandardInputTag();
		streetNo.setLabel("Street No.");
		streetNo.setName("streetNo"+timestampInfo.getTimestampTypeId());
		if(!StringUtil.isBlank(streetNoAttribute)){
			streetNo.setValue(streetNoAttribute);
		}
		inputTags.add(streetNo);
		
		try {	
			// The base class's doStartTag runs only after the list is complete, and
			// getStandardInputTags hands out this same list.
			super.doStartTag();
		}
		catch (JspException e) {
			// The caught JspException is wrapped in a new one rather than rethrown as it is.
			throw new JspException(e);
		}
	
		// The value 1 is Tag.EVAL_BODY_INCLUDE.
		return 1;
	}
	
	
	/**
	 * Builds the same five tags as doStartTag, with names but without values.
	 */
	protected void init() {
		inputTags = new ArrayList();
		
		StandardInputTag entrance = new StandardInputTag();
		entrance.setLabel("Entrance");
		entrance.setName("entrance" + timestampInfo.getTimestampTypeId());
		inputTags.add(entrance);
		
		StandardInputTag letter = new StandardInputTag();
		letter.setLabel("Letter");
		letter.setName("letter" + timestampInfo.getTimestampTypeId());
		inputTags.add(letter);
		
		StandardInputTag stairs = new StandardInputTag();
		stairs.setLabel("Stairs");
		stairs.setName("stairs" + timestampInfo.getTimestampTypeId());
		inputTags.add(stairs);
		
		StandardInputTag street = new StandardInputTag();
		street.setLabel("Street name");
		street.setName("street" + timestampInfo.getTimestampTypeId());
		inputTags.add(street);
		
		StandardInputTag streetNo = new StandardInputTag();
		streetNo.setLabel("Street No.");
		streetNo.setName("streetNo" + timestampInfo.getTimestampTypeId());
		inputTags.add(streetNo);
	}

	
	

	@Override
	protected void update(HashMap inputItems) {
		
		// The configuration and the meter address are created on demand, so the setters below
		// always have an object to write to.
		if (workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
			workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
		}
		MeterAddress mAddress = workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress();
		
		if (mAddress == null) {
			mAddress = new MeterAddress();
			workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setMeterAddress(mAddress);
		}
		
		String[] input;
		
		// The map key is the text Lang.getText returns for "entrance" followed by the type id.
		// Only the first value is used, and a missing or blank value keeps the address's current
		// entrance; for example, a submitted "" changes nothing.
		input = (String[]) inputItems.get(Lang.getText("entrance") + timestampInfo.getTimestampTypeId());
		if(input != null && !KSSUtil.isBlank(input[0])){
			mAddress.setEntrance(input[0]);
		}
		
		input = (String[]) inputItems.get(Lang.getText("letter") + timestampInfo.getTimestampTypeId());
		if(input != null && !KSSUtil.isBlank(input[0])){
			mAddress.setLetter(input[0]);
		}
		
		input = (String[]) inputItems.get(Lang.getText("stairs") + timestampInfo.getTimestampTypeId());
		if(input != null && !KSSUtil.isBlank(input[0])){
			mAddress.setStairs(input[0]);
		}
		
		input = (String[]) inputItems.get(Lang.getText("street") + timestampInfo.getTimestampTypeId());
		if(input != null && !KSSUtil.isBlank(input[0])){
			mAddress.setStreet(input[0]);
		}
		
		// The same rule applies to the other four fields: a non-blank first value overwrites the
		// field, and anything else leaves it as it is.
		input = (String[]) inputItems.get(Lang.getText("streetNo") + timestampInfo.getTimestampTypeId());
		if(input != null && !KSSUtil.isBlank(input[0])){
			mAddress.setStreetNo(input[0]);
		}

	}


	@Override
	protected Collection getStandardInputTags() {
		// The field itself is returned, so it reflects whichever of init or doStartTag filled it
		// last.
		return inputTags;
	}

	

}
