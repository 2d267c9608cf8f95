package com.lannezo.wms.integration.mdms.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Gets the fuse class parameter from the installation data.
 */
public class MdmsGetFuseClassCommand extends WMSEJBCommandBase
{
	private String  deliverySiteId;
	private String 	network;
	private String	fuseClass;
	
	
	@Override
	protected void myExecute() throws ApplicationException
	{
		// deliverySiteId and network must be set before execution; the returned installation is
		// used without a null check.
		InstallationBeanData instData = getInstallationService().getInstallation(deliverySiteId, network);
		fuseClass = instData.getIFuse();
	}
	
	public String getFuseClass()
	{
		return this.fuseClass;
	}

    /**
     * @param deliverySiteId
     * 				The deliverySiteId to set.
     */
    public void setDeliverySiteId(String deliverySiteId)
    {
        this.deliverySiteId = deliverySiteId;
    }

    /**
     * @param network
     * 				The network to set.
     */
    public void setNetwork(String network)
    {
        this.network = network;
    }

	/**
	 * A value set here is overwritten when the command executes.
	 */
	public void setFuseClass(String fuseClass) {
		this.fuseClass = fuseClass;
	}
	
}
