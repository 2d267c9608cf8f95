package se.melritix.kss.ejb.entity.clockmanufcode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;

/**
 * Local view of the clock manufacturer code entity: a registration code and the name of the
 * clock manufacturer it stands for.
 */
public interface ClockManufCodeLocal extends EJBLocalObject {

	/**
	 * Local calls pass the data holder by reference, without serialization as remote calls do.
	 */
	public ClockManufCodeBeanData getData();

	public void setData(ClockManufCodeBeanData data);
}
