/*
 * Builds and reads back seven text inputs for editing a delivery site address for one timestamp
 * type: apartment number, object number, entrance, letter, stairs, street and street number. init,
 * called from the constructor, fills inputTags with plain fields so the collection exists before
 * rendering. doStartTag rebuilds the collection with values from history request attributes and
 * with customer- and privilege-dependent settings, then calls the base class's doStartTag;
 * getStandardInputTags hands out that same collection. update copies non-blank submitted values
 * into the address of the work order's new installation configuration, creating the configuration
 * and address when they are absent.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.web.taglibs.StandardInputTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;

/**
 * Create a edit address component where the user can edit all address
 * values.
 * @see StandardInputTag
 */
public class ChangeDelSiteAddressTagHandler extends BaseInputFieldsTagHandler {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(ChangeDelSiteAddressTagHandler.class);
	/**
	 * Replaced with a new list by init and again by every doStartTag call; getStandardInputTags
	 * returns whichever list was built last.
	 */
	private Collection inputTags;

	/**
	 * Constructs a ChangeDelSiteAddressTagHandler
	 */
	public ChangeDelSiteAddressTagHandler(WorkOrder workorder, TimestampInfo timestampInfo) {
		super(workorder, timestampInfo);
		// init reads timestampInfo to build the field names, so it runs after the base
		// constructor.
		init();
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTag#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
		// Evaluated once and reused for the entrance, street and street number fields.
		boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());

		String apartmentNoAttribute = "";
		// History attribute keys join the prefix and the type id with no separator, e.g.
		// history_apartmentNo7 for type id 7; a non-blank value becomes the field's value below.
		if (request.getAttribute("history_apartmentNo" + timestampInfo.getTimestampTypeId()) != null) {
			apartmentNoAttribute = (String)request.getAttribute("history_apartmentNo" + timestampInfo.getTimestampTypeId());
		}

		String objectNoAttribute = "";
		if (request.getAttribute("history_objectNo" + timestampInfo.getTimestampTypeId()) != null) {
			objectNoAttribute = (String)request.getAttribute("history_objectNo" + timestampInfo.getTimestampTypeId());
		}

		String entranceAttribute = "";
		if (request.getAttribute("history_entrance" + timestampInfo.getTimestampTypeId()) != null) {
			entranceAttribute = (String)request.getAttribute("history_entrance" + timestampInfo.getTimestampTypeId());
		}

		String letterAttribute = "";
		if (request.getAttribute("history_letter" + timestampInfo.getTimestampTypeId()) != null) {
			letterAttribute = (String)request.getAttribute("history_letter" + timestampInfo.getTimestampTypeId());
		}

		String stairsAttribute = "";
		if (request.getAttribute("history_stairs" + timestampInfo.getTimestampTypeId()) != null) {
			stairsAttribute = (String)request.getAttribute("history_stairs" + timestampInfo.getTimestampTypeId());
		}

		String streetAttribute = "";
		if (request.getAttribute("history_street" + timestampInfo.getTimestampTypeId()) != null) {
			streetAttribute = (String)request.getAttribute("history_street" + timestampInfo.getTimestampTypeId());
		}

		String streetNoAttribute = "";
		if (request.getAttribute("history_streetNo" + timestampInfo.getTimestampTypeId()) != null) {
			streetNoAttribute = (String)request.getAttribute("history_streetNo" + timestampInfo.getTimestampTypeId());
		}

		// A fresh list per call, so tags from init or an earlier render are not kept.
		inputTags = new ArrayList();

		StandardInputTag apartmentNoTag = new StandardInputTag();
		apartmentNoTag.setLabel("App. No.");
		apartmentNoTag.setName("apartmentNo" + timestampInfo.getTimestampTypeId());
		// Only when the configured customer equals one specific value and apartment number
		// validation is enabled does the field get a four-character limit, a keypress check
		// through the page script validate_number and an explanatory title.
		if ("FORTUM".equals(WMSConfig.getGUIProperty().getCustomer()) && WMSConfig.getInstallationProperty().isValidationOfApartmentNoEnabled()) {
			apartmentNoTag.setMaxlength(4);
			apartmentNoTag.setOnkeypress("return validate_number(event);");;
			apartmentNoTag.setTitle(Lang.getText("Apartment number requires four digits according to standard for Swedish apartment register"));

			// Users without write privilege get a read-only field
			if (!acsCacheManager.checkPrivilegesForUser(request.getUserPrincipal().getName(), "Change apartment number", 3)) {
				apartmentNoTag.setMode(1);
				apartmentNoTag.setDisabled(true);
				apartmentNoTag.setTitle(Lang.getText("Apartment number requires four digits according to standard for Swedish apartment register"));
			}
		}
		// Without a non-blank history attribute no value is set here; the same rule applies to
		// each field below.
		if (!StringUtil.isBlank(apartmentNoAttribute)) {
			apartmentNoTag.setValue(apartmentNoAttribute);
		}
		inputTags.add(apartmentNoTag);

		StandardInputTag objectNoTag = new StandardInputTag();
		objectNoTag.setLabel("Object no.");
		objectNoTag.setName("objectNo" + timestampInfo.getTimestampTypeId());
		if (!StringUtil.isBlank(objectNoAttribute)) {
			objectNoTag.setValue(objectNoAttribute);
		}
		inputTags.add(objectNoTag);

		StandardInputTag entranceTag = new StandardInputTag();
		entranceTag.setLabel("Entrance");
		entranceTag.setName("entrance" + timestampInfo.getTimestampTypeId());
		if (!StringUtil.isBlank(entranceAttribute)) {
			entranceTag.setValue(entranceAttribute);
		}
		// When the customer flag computed above is true, entrance, street and street number get
		// mode 1, while apartment number, object number, letter and stairs do not.
		if (customerIsHafslund) { entranceTag.setMode(1); }
		inputTags.add(entranceTag);

		StandardInputTag letterTag = new StandardInputTag();
		letterTag.setLabel("Letter");
		letterTag.setName("letter" + timestampInfo.getTimestampTypeId());
		if (!StringUtil.isBlank(letterAttribute)) {
			letterTag.setValue(letterAttribute);
		}
		inputTags.add(letterTag);

		StandardInputTag stairsTag = new StandardInputTag();
		stairsTag.setLabel("Stairs");
		stairsTag.setName("stairs" + timestampInfo.getTimestampTypeId());
		if (!StringUtil.isBlank(stairsAttribute)) {
			stairsTag.setValue(stairsAttribute);
		}
		inputTags.add(stairsTag);

		StandardInputTag streetTag = new StandardInputTag();
		streetTag.setLabel("Street name");
		streetTag.setName("street" + timestampInfo.getTimestampTypeId());
		if (!StringUtil.isBlank(streetAttribute)) {
			streetTag.setValue(streetAttribute);
		}
		if (customerIsHafslund) { streetTag.setMode(1); }
		inputTags.add(streetTag);

		StandardInputTag streetNoTag = new StandardInputTag();
		streetNoTag.setLabel("Street No.");
		streetNoTag.setName("streetNo" + timestampInfo.getTimestampTypeId());
		if (!StringUtil.isBlank(streetNoAttribute)) {
			streetNoTag.setValue(streetNoAttribute);
		}
		if (customerIsHafslund) { streetNoTag.setMode(1); }
		inputTags.add(streetNoTag);

		// inputTags is complete before the base class's doStartTag runs, so getStandardInputTags
		// already returns this request's tags if it is called there.
		try {
			super.doStartTag();
		} catch (JspException e) {
			// A JspException from the base class is rethrown wrapped in a new JspException.
			throw new JspException(e);
		}

		return Tag.EVAL_BODY_INCLUDE;
	}

	/**
	 * Init the taghandler.
	 */
	protected void init() {
		// Builds the same seven fields with the same names as doStartTag, but without request
		// data: no history values, no privilege check, no keypress script and no mode settings.
		inputTags = new ArrayList();

		StandardInputTag apartmentNoTag = new StandardInputTag();
		apartmentNoTag.setLabel("App. No.");
		
		ACSCacheManager.getInstance();
		
		// Under the same customer and validation condition as in doStartTag, the apartment number
		// field gets the four-character limit and the title here too.
		if ("FORTUM".equals(WMSConfig.getGUIProperty().getCustomer()) && WMSConfig.getInstallationProperty().isValidationOfApartmentNoEnabled()) {
			apartmentNoTag.setMaxlength(4);
			apartmentNoTag.setTitle(Lang.getText("Apartment number requires four digits according to standard for Swedish apartment register"));

		}
		apartmentNoTag.setName("apartmentNo" + timestampInfo.getTimestampTypeId());
		inputTags.add(apartmentNoTag);

		StandardInputTag objectNoTag = new StandardInputTag();
		objectNoTag.setLabel("Object no.");
		objectNoTag.setName("objectNo" + timestampInfo.getTimestampTypeId());
		inputTags.add(objectNoTag);

		StandardInputTag entranceTag = new StandardInputTag();
		entranceTag.setLabel("Entrance");
		entranceTag.setName("entrance" + timestampInfo.getTimestampTypeId());
		inputTags.add(entranceTag);

		StandardInputTag letterTag = new StandardInputTag();
		letterTag.setLabel("Letter");
		letterTag.setName("letter" + timestampInfo.getTimestampTypeId());
		inputTags.add(letterTag);

		StandardInputTag stairsTag = new StandardInputTag();
		stairsTag.setLabel("Stairs");
		stairsTag.setName("stairs" + timestampInfo.getTimestampTypeId());
		inputTags.add(stairsTag);

		StandardInputTag streetTag = new StandardInputTag();
		streetTag.setLabel("Street name");
		streetTag.setName("street" + timestampInfo.getTimestampTypeId());
		inputTags.add(streetTag);

		StandardInputTag streetNoTag = new StandardInputTag();
		streetNoTag.setLabel("Street No.");
		streetNoTag.setName("streetNo" + timestampInfo.getTimestampTypeId());
		inputTags.add(streetNoTag);
	}

	/**
	 * Updates the workOrder with changed values from the tag input
	 * @param inputItems A hash-map that contains all the paramters from the tags.
	 *
	 * @see com.lannezo.wms.workorder.web.taglib.BaseInputFieldsTagHandler#update(HashMap)
	 */
	@Override
	protected void update(HashMap inputItems) {
		// The configuration and then the address are created when missing, so the setters below
		// always have an object to write to.
		if (workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
			workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
		}
		DeliverySiteAddress dsAddress = workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress();
		if (dsAddress == null) {
			dsAddress = new DeliverySiteAddress();
			workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setDeliverySiteAddress(dsAddress);
		}

		// Each field is looked up in inputItems under the Lang.getText result for its base name
		// plus the type id; only the first value is used, and a missing or blank one leaves the
		// stored address field unchanged.
		String[] input = (String[])inputItems.get(Lang.getText("apartmentNo") + timestampInfo.getTimestampTypeId());
		if (input != null && !KSSUtil.isBlank(input[0])) {
			dsAddress.setApartmentNo(input[0]);
		}

		input = (String[])inputItems.get(Lang.getText("objectNo") + timestampInfo.getTimestampTypeId());
		if (input != null && !KSSUtil.isBlank(input[0])) {
			dsAddress.setObjectNo(input[0]);
		}

		input = (String[])inputItems.get(Lang.getText(Lang.getText("entrance") + timestampInfo.getTimestampTypeId()));
		if (input != null && !KSSUtil.isBlank(input[0])) {
			dsAddress.setEntrance(input[0]);
		}

		input = (String[])inputItems.get(Lang.getText("letter") + timestampInfo.getTimestampTypeId());
		if (input != null && !KSSUtil.isBlank(input[0])) {
			dsAddress.setLetter(input[0]);
		}

		input = (String[])inputItems.get(Lang.getText("stairs") + timestampInfo.getTimestampTypeId());
		if (input != null && !KSSUtil.isBlank(input[0])) {
			dsAddress.setStairs(input[0]);
		}

		input = (String[])inputItems.get(Lang.getText("street") + timestampInfo.getTimestampTypeId());
		if (input != null && !KSSUtil.isBlank(input[0])) {
			dsAddress.setStreet(input[0]);
		}

		input = (String[])inputItems.get(Lang.getText("streetNo") + timestampInfo.getTimestampTypeId());
		if (input != null && !KSSUtil.isBlank(input[0])) {
			dsAddress.setStreetNo(input[0]);
		}
	}

	/**
	 * Gets the StandardInputTags of this handler.
	 *
	 * @see com.lannezo.wms.workorder.web.taglib.BaseInputFieldsTagHandler#getStandardInputTags()
	 */
	@Override
	protected Collection getStandardInputTags() {
		// Returns the list itself, so callers see the tags from the most recent init or
		// doStartTag.
		return inputTags;
	}
}
