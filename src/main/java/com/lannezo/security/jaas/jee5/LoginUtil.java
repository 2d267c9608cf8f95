/*
 * Checks a user name and password through the container's RoleManager, which is looked up by JNDI.
 * Separately, a shared table keyed by thread id holds a user name for each thread: bindUser sets
 * the name and getUser on the same thread reads it back. doLogin does not touch that table.
 */
package com.lannezo.security.jaas.jee5;

import com.evermind.security.RoleManager;
import com.lannezo.logging.Logger;

import java.security.Principal;
import java.util.Hashtable;

import javax.naming.InitialContext;

public class LoginUtil {
    private static final Logger log = Logger.getInstance(LoginUtil.class); 
    
    /**
     * Inloggar anvandare med oc4js rolemanager. 
     * Metoden returnerar false om anvandarnamnet saknas, och annars true om ingen rolemanager finns.
     * 
     * @param username
     * @param password
     */
    public static boolean doLogin(String username, String password) {
        try {
            InitialContext context = new InitialContext();
            RoleManager roleManager = (RoleManager) context.lookup ("java:comp/RoleManager");
            if (roleManager == null || username == null) {
                return username != null;
            }
            
            roleManager.login(username, password);
            
            Principal principal = roleManager.getPrincipal ( username );
            
            // Login succeeds only when the RoleManager returns a principal carrying exactly this
            // name. Any exception raised in the try block yields false.
            if (principal.getName().equals(username)) {
                return true;
            } else {
                log.error("Login not ok " + username);
                return false;
            }
        } catch (Exception e) {
            log.error(e);
            return false;
        }
        
        
    }
    
    /**
     * Hashtable synchronizes access from concurrent threads. An entry stays until the same thread
     * rebinds or clears it.
     */
    private static Hashtable<Long , String> threadUserMap = new Hashtable<Long , String>();
    
    public static String getUser() {
        // Returns null when the current thread has no bound user.
        return threadUserMap.get(Thread.currentThread().getId());
    }
    
    /**
     * Binds user to current thread.
     * @param username
     */
    public static void bindUser(Object username) {
        if (username != null && username instanceof String) {
            threadUserMap.put(Thread.currentThread().getId(), (String) username );
            return;
        }
        // Any non-String value, null included, clears the current thread's binding.
        threadUserMap.remove(Thread.currentThread().getId());
    }
}
