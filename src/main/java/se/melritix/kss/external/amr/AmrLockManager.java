/*
 * Tracks which meter numbers are currently locked, using a static map that every AmrLockManager
 * instance shares within the same class loader.
 */
package se.melritix.kss.external.amr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AmrLockManager {

    /**
     * Only the presence of a key matters; the stored "locked" value is never read.
     */
    private final static Map meters = Collections.synchronizedMap(new HashMap());

    public boolean meterIsLocked(String meterNo){
        if (meters.containsKey(meterNo)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Locking a meter that is already locked simply replaces the entry.
     */
    public void lockMeter(String meterNo){
        meters.put(meterNo,"locked");
    }

    public void releaseLockedMeter(String meterNo){
        meters.remove(meterNo);
    }
}
