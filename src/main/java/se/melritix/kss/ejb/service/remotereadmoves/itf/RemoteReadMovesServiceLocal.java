package se.melritix.kss.ejb.service.remotereadmoves.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.remotereadmoves.RemoteReadMovesSearchData;

/**
 * A service to handle data for a Remote read moves case
 */

public interface RemoteReadMovesServiceLocal extends EJBLocalObject {

	/**
	 * Retrieves the Remote Read Moves Cases satisfying the search critarias
	 */
	public List getCases(RemoteReadMovesSearchData searchData) throws ApplicationException;

}
