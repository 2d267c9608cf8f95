/*
 * Hands out meter board identifiers per servis number, each built as "TMP" followed by a counter
 * kept in a ServisMeterBoardSequence through ServisMeterBoardDAO.
 */
package com.norlelor.wms.ext.psl.service.impl;

import com.norlelor.wms.ext.psl.model.ServisMeterBoardSequence;
import com.norlelor.wms.ext.psl.service.ServisMeterBoardService;
import com.norlelor.wms.ext.psl.service.ServisMeterBoardServiceRemote;
import com.norlelor.wms.ext.psl.service.dao.ServisMeterBoardDAO;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "ejb3/ServisMeterBoardServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ServisMeterBoardServiceImpl implements ServisMeterBoardService, ServisMeterBoardServiceRemote{
	
	private static final String PREFIX = "TMP";
	
	@EJB
	private ServisMeterBoardDAO servisMeterBoardDAO;

	/**
	 * Reads the stored sequence for the servis number, increments its max value by one and writes
	 * it back. The create branch is taken only when the incremented value is 0, that is, when the
	 * value read was -1; any other value goes through update. Example: a stored 41 becomes 42, is
	 * updated, and "TMP42" is returned.
	 */
	public String getMeterBoard(String servisNumber) {
		ServisMeterBoardSequence servisMeterBoardSequence = new ServisMeterBoardSequence();
		servisMeterBoardSequence.setServisNumber(servisNumber);
		servisMeterBoardSequence = servisMeterBoardDAO.find(servisMeterBoardSequence);
		servisMeterBoardSequence.setMaxValue(servisMeterBoardSequence.getMaxValue() + 1L);
		if (servisMeterBoardSequence.getMaxValue() == 0L) {
			servisMeterBoardDAO.create(servisMeterBoardSequence);
		} else {
			servisMeterBoardDAO.update(servisMeterBoardSequence);
		}
		return PREFIX + servisMeterBoardSequence.getMaxValue().toString();
	}

}
