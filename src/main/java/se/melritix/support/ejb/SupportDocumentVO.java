package se.melritix.support.ejb;

import se.melritix.kss.ejb.entity.document.DocumentVO;

/**
 * A document attached to a support case (ARENDEADM.Z_SUPPORT_DOCUMENT with its bytes in
 * Z_SUPPORT_FILESTORE). It carries the same values as the case documents of KSS, so it is that
 * value object under the helpdesk's name.
 *
 * @see SupportCompositeVO
 */
public class SupportDocumentVO extends DocumentVO {

  /**
   * This is fixed so that rebuilding the class does not change the id checked when serialized
   * instances are read.
   */
  static final long serialVersionUID = 3391548826017426455L;

  public SupportDocumentVO() {
    super();
  }
}
