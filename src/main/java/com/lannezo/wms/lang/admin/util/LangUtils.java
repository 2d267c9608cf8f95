/*
 * Lets browser script, through the DWR web context, save edits to language keys and texts and look
 * up translated text. updateTextField finds the user profile stored in the HTTP session and
 * registers it as the admin profile. It then passes the change to LangAdmin and reports the
 * outcome as a string.
 */
package com.lannezo.wms.lang.admin.util;

import com.lannezo.lang.Lang;
import com.lannezo.lang.LangAdmin;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.util.UserProfileUtil;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.logging.BaseLogHandler;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class LangUtils implements Serializable{

    /**
     * Updates a key (type 0), text (type 1) or custom text (type 2).
     * Returns the row index on success, "-100" for an unknown type.
     */
    public static String updateTextField(String id, String text, String status, int type, String rowIndex) {
        WebContext ctx = WebContextFactory.get();
        HttpServletRequest req = ctx.getHttpServletRequest();
        // Without a profile under "lang.profile" in the session, nothing is written and the caller
        // gets "no update, profile".
        UserProfile profile = ((UserProfile) (req.getSession().getAttribute("lang.profile")));
        if (profile != null) {
            // The profile is registered before any LangAdmin update call is made.
            UserProfileUtil.setAdminProfile(profile);
            // Only CreateException is caught here, so a non-numeric id makes Long.parseLong throw
            // NumberFormatException, which leaves the method.
            try {
                if (0 == type){
                    LangAdmin.updateKey(Long.parseLong(id), status);
                    BaseLogHandler.debug(LangUtils.class.getName(), "updateKey", "updating fields in DB");
                    return rowIndex;
                }else if (1 == type){
                    LangAdmin.updateText(Long.parseLong(id), text, status);
                    BaseLogHandler.debug(LangUtils.class.getName(), "updateText", "updating fields in DB");
                    return rowIndex;
                }else if (2 == type){
                    LangAdmin.updateCustomText(Long.parseLong(id), text, status);
                    BaseLogHandler.debug(LangUtils.class.getName(), "updateCustomText", "customtext fields in DB");
                    return rowIndex;
                }
                return "-100";
            } catch (CreateException ex) {
                return ("no update, lang-core");
            }
        }
        return ("no update, profile");
    }


      /**
       * Delegates straight to Lang.getText.
       */
      public static String getText(String text) {
          return Lang.getText(text);
      }
}
