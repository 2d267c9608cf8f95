package com.norlelor.wms.core.casehandling.service.internal.dao.sequence;

import javax.ejb.Local;

/**
 * Local EJB view that hands out new ids from database sequences as strings.
 */
@Local
public interface SequenceDAO {

	/**
	 * Return new file id.
	 */
	public String getFileId();

	/**
	 * Return new document id.
	 */
	public String getDocumentId();

  /**
   * Return new case timestamp id.
   */
  public String getCaseTimestampId();

}
