/*
 * Chooses which SuccelController callers receive. When system property succel_use_dummy equals
 * true, ignoring case, each call gets a new DummySuccelController; otherwise it gets the shared
 * RMISuccelController. It also reports whether succel.standalone is true.
 */
package se.melritix.kss.external.succel;

public class SuccelControllerFactory {

	private static SuccelControllerFactory instance = null;
	private static boolean initiated = false;
	private static final String SUCCEL_DUMMY = "succel_use_dummy";
	private static final String SUCCEL_STANDALONE = "succel.standalone";

	public static SuccelControllerFactory getInstance() {		
		if (instance == null) {
			synchronized (SuccelControllerFactory.class) {			
				if (instance == null) 					
					instance = new SuccelControllerFactory();				
			}		
		}
		
		return instance;
	}

    private SuccelControllerFactory() {
        super();
        initiated = true;
    }
	
	/**
	 * The property is read on every call, so changing it at runtime affects the next controller
	 * returned.
	 */
	public SuccelController getDefaultController() {
		String param = System.getProperty(SUCCEL_DUMMY);
		if(param != null && param.equalsIgnoreCase("true")){
			return new DummySuccelController();
		}else{
			return RMISuccelController.getInstance();
		}
	}   
    
    public static boolean focusRunsSuccelStandalone() {
        String standaloneParam = System.getProperty(SUCCEL_STANDALONE);
        return standaloneParam != null && standaloneParam.equalsIgnoreCase("true");
    }
}
