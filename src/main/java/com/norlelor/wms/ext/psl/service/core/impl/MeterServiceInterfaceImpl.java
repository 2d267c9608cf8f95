/*
 * Implements the meter service interface by delegating each call to a MeterIntegrationService
 * obtained from a service container. Before every delegation, the service is given the caller's
 * principal name as its user.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.wms.core.service.integration.MeterServiceInterface;
import com.norlelor.wms.ext.psl.service.handling.MeterIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.exception.ApplicationException;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.SimpleMeterVO;

/**
 * @ingroup pslServiceCoreImpl
 * <p>
 * MeterServiceInterfaceImpl
 * </p>
 * An implementation of the meter service interface (integration "service
 * provider"). Actual implementation is delegated to the PSL meter integration
 * services.
 * 
 */
@Stateless(name = "ejb3/MeterServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterServiceInterfaceImpl implements MeterServiceInterface {

	@Resource
	private SessionContext context;

	@Override
	public void writeMeter(SimpleMeterVO mvo, String startDate)
			throws ApplicationException {
		getService().writeMeter(mvo, startDate);
	}

	@Override
	public void deleteMeterValue(MeterReadingVO mrVO)
			throws ApplicationException {
		getService().deleteMeterValue(mrVO);
	}

	/**
	 * Fetches the service on every call and sets the user right before returning it, so each
	 * delegated call runs with the current caller's name.
	 */
	private MeterIntegrationService getService() throws ApplicationException {
		MeterIntegrationService service = ServiceContainer
				.get(MeterIntegrationService.class);
		service.setUser(context.getCallerPrincipal().getName());
		return service;
	}

}
