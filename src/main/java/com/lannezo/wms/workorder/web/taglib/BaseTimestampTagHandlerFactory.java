/*
 * Picks the tag handler class for a timestamp by its numeric type id, compared as a string, and
 * falls back to DefaultTimestampTagHandler for any unlisted id. Ids 25 and 910 also depend on the
 * configured GUI customer, and id 25 additionally on displayClosingTS. The factory holds no state
 * beyond its lazily created singleton, and each call builds a new handler.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.properties.WMSConfig;

/**
 * Factory for TimestampTagHandler implementations.
 */
public class BaseTimestampTagHandlerFactory implements
	TagHandlerFactoryInterface {

    private static BaseTimestampTagHandlerFactory instance = null;

    private BaseTimestampTagHandlerFactory() {
    }

    public static BaseTimestampTagHandlerFactory getInstance() {
	// Double-checked creation: the outer test avoids locking once the instance exists, and the
	// inner test under the lock stops two threads from both creating one.
	if (instance == null) {
	    synchronized (BaseTimestampTagHandlerFactory.class) {
		if (instance == null) {
		    instance = new BaseTimestampTagHandlerFactory();
		}
	    }
	}
	return instance;
    }

    public TimestampTagHandler getTimestampTagHandler(WorkOrder workorder,
	    TimestampInfo timestamp, boolean displayClosingTS) {
	// The int id becomes text, so each branch compares strings. For example, type id 249 becomes
	// "249" and selects AntennaTagHandler.
	String timestampTypeId = String.valueOf(timestamp.getTimestampTypeId());
	if (timestampTypeId.equals("2")) {
	    BaseTimestampTagHandler tagHandler = new HiddenTimestampTagHandler(
		    workorder, timestamp);
	    // Only this branch marks its handler to set the timestamp by default. Ids 502, 1 and 784
	    // get a hidden handler without the flag.
	    tagHandler.setTimestammpByDefault(true);
	    return tagHandler;
	} else if (timestampTypeId.equals("502")
		|| timestampTypeId.equals("1")
		|| timestampTypeId.equals("784")) {
	    return new HiddenTimestampTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("25")) {
	    // For id 25, displayClosingTS decides the outcome. False gives a hidden handler. True
	    // gives a date-time handler for one configured customer value and the default handler for
	    // all others.
	    if (displayClosingTS) {
		if ("HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer())) {
		    return new TimestampDateTimeTagHandler(workorder, timestamp);
		} 
		return new DefaultTimestampTagHandler(workorder, timestamp);
	    }
	    return new HiddenTimestampTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("444") 
		|| timestampTypeId.equals("592")
		|| timestampTypeId.equals("812")) {
	    // This branch and the next both return a checkbox handler for different ids.
	    return new CheckBoxTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("539") || timestampTypeId.equals("538")) {
	    return new CheckBoxTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("225")) {
	    return new MeterReadingTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("481") || timestampTypeId.equals("506")) {
	    return new InspectionTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("801")) {
	    return new CreateWorkOrderTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("201")) {
	    return new DismantleMeterTag(workorder, timestamp);
	} else if (timestampTypeId.equals("910")) {
		// For 910 the choice is reversed from id 25: the named customer gets the default handler
		// and every other customer gets the date-time handler.
		if ("UMEA".equals(WMSConfig.getGUIProperty().getCustomer())) {
			return new DefaultTimestampTagHandler(workorder, timestamp);
		}
		return new TimestampDateTimeTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("234")) {
	    return new SelfReadingTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("459")) {
	    return new AddNewMeterTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("235")) {
	    return new ChangeDelSiteAddressTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("236")) {
	    return new ChangeMeterAddressTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("228")) {
	    return new ChangeMeterBoard(workorder, timestamp);
	} else if (timestampTypeId.equals("501")) {
	    return new ChangeFuseTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("203")) {
	    return new TariffTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("229")) {
	    return new MeterPlacementTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("230")) {
	    return new ThreadTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("240")) {
	    return new PhaseNumberTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("202")) {
	    return new ChangeMeterTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("210")) {
	    return new ConnectClockTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("563")) {
	    return new UpdateResidentTypeTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("596")) {
	    // Handler 596 renders upload fields, but its parseRequest never sets the timestamp.
	    return new AttachTimestampDocumentTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("484")) {
		// Ids 484 and 581 map explicitly to the default handler, which gives the same result as
		// the final else.
		return new DefaultTimestampTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("581")) {
		return new DefaultTimestampTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("213")) {
		return new ChangeCurrentTrafoTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("212")) {
		return new ChangeVoltageTrafoTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("1014")) {
		return new TimestampDateTimeTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("597")) {
		return new ChangeTerminalTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("991")) {
		return new MeterReadingInfoTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("251")) {
		return new RolbasTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("250")) {
		return new LoadControlTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("249")) {
		// Id 249's handler writes and reads the parameter timestamp249.
		return new AntennaTagHandler(workorder, timestamp);
	} else if (timestampTypeId.equals("760")) {
		return new LocalInterfaceTagHandler(workorder, timestamp);
	} else {
		// Any unlisted id falls back to the default handler, so a new type needing another handler
		// needs its own branch above this one.
		return new DefaultTimestampTagHandler(workorder, timestamp);
	}
    }
}
