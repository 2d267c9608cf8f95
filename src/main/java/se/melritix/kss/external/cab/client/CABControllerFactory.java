package se.melritix.kss.external.cab.client;

import com.lannezo.wms.properties.WMSConfig;

/**
 * Creates the default CAB controller instances.
 */
public class CABControllerFactory {
    /**
     * Created lazily by getInstance with double-checked locking; the field is not volatile.
     */
    private static CABControllerFactory instance	=   null;
    private boolean ignoreCABExceptions                 =   false;
    /**
     * Static, unlike ignoreCABExceptions and useElegansDB, so the static query methods can read it
     * without an instance.
     */
    private static boolean cabIsActiveInvoice           =   false;
    private boolean useElegansDB                        =   false;
    /**
     * Set at the end of the constructor; the static queries build a throwaway factory just to fill
     * the static flags when it is false.
     */
    private static boolean initiated                    =   false;
    /**
     * Never set in this class, so isInTemporaryProcesses always returns false.
     */
    private static boolean inTemporaryProcesses         =   false;

    private CABControllerFactory() {
        // Only "true", in any letter case, turns a flag on; null or any other value leaves it
        // false.
        String s = WMSConfig.getInvoiceSystemProperty().getIgnoreExceptions();
        if (s != null && s.equalsIgnoreCase("true"))
            ignoreCABExceptions = true;
        s = WMSConfig.getInvoiceSystemProperty().getInvoiceSystem();
        // Here "CAB" is matched ignoring case, as in the two-argument
        // getDefaultCABController overload.
        if (s != null && s.equalsIgnoreCase("CAB"))
            cabIsActiveInvoice = true;

        s = WMSConfig.getInvoiceSystemProperty().getUseElegansDB();
        if (s != null && s.equalsIgnoreCase("true"))
            useElegansDB = true;
        initiated = true;
    }

    /**
     * Fetch the instance of the CABControllerFactory. Only one instance will exist.
     * @return the single instance of the factory.
     */
    public static CABControllerFactory getInstance() {
        if (instance == null) {
            synchronized(CABControllerFactory.class) {
                if (instance == null)
                    instance = new CABControllerFactory();
            }
        }
        return instance;
    }

    /**
     * Create a default controller based on the configured invoice system.
     * @param config    not used.
     * @param token     used for logging and messages
     * @return a CAB controller instance if system type is set to CAB othervise a Empty controller.
     */
    public CABController getDefaultCABController(String config, String token) {
        // Reads the property again on each call and matches "CAB" ignoring case, as the
        // constructor does for cabIsActiveInvoiceSystem.
        String s = WMSConfig.getInvoiceSystemProperty().getInvoiceSystem();
        if (s != null && s.equalsIgnoreCase("CAB"))
            return new CABWSController(token, ignoreCABExceptions);
        else
            return new CABEmptyController(token, ignoreCABExceptions);
    }

    /**
     * Create a default controller based on the information given.
     * @param token     used for logging and messages
     * @return a CAB controller instance if system type is set to CAB othervise a Empty controller.
     */
    public CABController getDefaultCABController(String token) {
        // Uses the flag read once at construction, so later property changes are not seen.
        if (cabIsActiveInvoiceSystem()) {
            return new CABWSController(token, ignoreCABExceptions);
        } else {
            return new CABEmptyController(token, ignoreCABExceptions);
        }
    }

    /**
     * Answers if CAB is the system used for invoicing.
     * @return  true if CAB is active.
     */
    public static boolean cabIsActiveInvoiceSystem() {
        // Can create a factory outside getInstance; it only refreshes the static flags and is then
        // dropped.
        if (!initiated)
            new CABControllerFactory();

        return cabIsActiveInvoice;
    }

    /**
     * Answers if a temporary process to fetch meter values is running.
     * @return the temporary process flag
     */
    public static boolean isInTemporaryProcesses() {
        if (!initiated)
            new CABControllerFactory();

        return inTemporaryProcesses;
    }

    /**
     * Answers if the Elegans database is set to be used.
     * @return  true if the Elegans database is to be used.
     */
    public boolean useElegansDB() {
        return useElegansDB;
    }

    /**
     * Always a real web service controller with exceptions not ignored, whatever the configured
     * invoice system.
     */
    public static CABController getCabController(String user) {
        return new CABWSController(user, false);
    }
}
