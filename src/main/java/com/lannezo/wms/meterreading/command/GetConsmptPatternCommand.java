/*
 * Loads the consumption pattern that a measurand refers to. The caller sets the measurand, and
 * execution builds a bean holding only that pattern id and hands it to the DAO to be loaded. The
 * bean is kept for the getter.
 */
package com.lannezo.wms.meterreading.command;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import se.melritix.kss.ejb.dao.measurand.ConsmptPattDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

public class GetConsmptPatternCommand extends WMSEJBCommandBase {

	// In
	private EquipMeasurandVO measurand = null;
	//Out
	private ConsmptPattBeanData consmptPatt = null;

	@Override
	protected void myExecute() throws ApplicationException {
		// setMeasurand must be called before execution, because the measurand starts as null.
		consmptPatt = findConsmptPattById(measurand.getConsmptPatt());
	}
	
	private ConsmptPattBeanData findConsmptPattById(final String consmptPattId) throws ApplicationException {		
		final ConsmptPattDAO dao = SimpleContainer
				.getObject(ConsmptPattDAO.class);
		ConsmptPattBeanData data = new ConsmptPattBeanData();
		data.setIdConsmptPatt(consmptPattId);
		// The DAO's return value, if any, is not used; the result is the bean passed to it.
		dao.loadConsmptPatt(data);
		
		return data;
	}	

	public void setMeasurand(EquipMeasurandVO measurand) {
		this.measurand = measurand;
	}

	public ConsmptPattBeanData getConsmptPatt() {
		return consmptPatt;
	}


}
