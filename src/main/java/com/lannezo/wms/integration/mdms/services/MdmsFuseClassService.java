package com.lannezo.wms.integration.mdms.services;

import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.mdms.command.MdmsGetFuseClassCommand;
import com.lannezo.wms.integration.services.FuseClassServiceInterface;

/**
 * MDMS specialization of the service to get fuse class information 
 */
public class MdmsFuseClassService  implements FuseClassServiceInterface {

    /**
     *  Public constructor
     */
    public MdmsFuseClassService() {
        // Maps between MDMS and KSS fuse sizes in both directions.
        super();
    }
    /**
     * MDMS specific mapping between MDMS and KSS fuse size, MDMS 16L corresponds to 15 
     */
    public String getFuse(String fuse) {
    	// Only the lowercase "16l" is mapped; any other value, including "16L", is returned as
    	// given.
    	if("16l".equals(fuse)){
    		return "15";
    	}
    	return fuse;
 	}
	
	public String getFuse(int fuse) {
    	// The reverse of the string mapping: 15 becomes "16l", every other size is its plain
    	// number.
    	if(fuse==15){
    		return "16l";
    	}
    	return String.valueOf(fuse);
	}

	/**
	 * Get Fuse Class for supplied delivery site and network primary key 
	 * @param deliverySiteId
	 * @param network
	 * @param fuseClass 
	 * @return String fuseClass
	 * @throws Exception
	 */
	public String getFuseClass(String deliverySiteId, String network, String fuseClass) throws Exception {
		// The fuseClass argument is not passed to the command; the result comes only from the
		// delivery site and network.
		MdmsGetFuseClassCommand mdmsGetFuseClassCommand = (MdmsGetFuseClassCommand) WMSEJBCommandBase.getInstance(MdmsGetFuseClassCommand.class);
		mdmsGetFuseClassCommand.setDeliverySiteId(deliverySiteId);
		mdmsGetFuseClassCommand.setNetwork(network);
		mdmsGetFuseClassCommand = (MdmsGetFuseClassCommand)mdmsGetFuseClassCommand.execute();
		return mdmsGetFuseClassCommand.getFuseClass();
	}
}
