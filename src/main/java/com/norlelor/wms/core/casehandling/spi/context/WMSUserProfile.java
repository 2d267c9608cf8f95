package com.norlelor.wms.core.casehandling.spi.context;

import com.norlelor.wms.casehandling.spi.context.UserProfile;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.security.jaas.jee5.LoginUtil;

/**
 * Supplies the signature recorded for case handling actions.
 */
public class WMSUserProfile implements UserProfile {
  private static final String DEFAULT_USER = "WMS";

  @Override
  public String getUserSignature() {
    // Blank covers both no logged-in user and an empty name; both fall back to the fixed default.
    String user = LoginUtil.getUser();
    // if user used for case handling is not set, default user will be used
    if(StringUtil.isBlank(user))
      user = DEFAULT_USER;
    return user;

  }
}
