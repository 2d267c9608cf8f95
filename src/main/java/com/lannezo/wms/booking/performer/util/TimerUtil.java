/*
 * Measures elapsed wall-clock time between a startTimer and an endTimer call made with the same
 * name, then logs the duration in milliseconds at info level and returns it. Started timers live
 * in a static map keyed by name, so the two calls may be made on different TimerUtil instances.
 */
package com.lannezo.wms.booking.performer.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Simple debug timer implementation
 */
public class TimerUtil{
    private static BaseLogHandler log = BaseLogHandler.getInstance(TimerUtil.class);
    /**
     * Calling startTimer again with a name that is still running replaces its earlier start time.
     */
    private static Map timers = new HashMap();
    
    public static TimerUtil getInstance(){
        return new TimerUtil();
    }
    
    
    public void startTimer(String _timerString){
        Timer timer = new Timer();
        timer.timerString = _timerString;
        timer.startTimer = Calendar.getInstance( KSSUtil.SV_LOCALE );
        timers.put(_timerString, timer);
    }
    
    public long endTimer(String _timerString){
        if(timers.containsKey(_timerString)) {
            Timer timer = (Timer)timers.get( _timerString );
            timer.endTimer = Calendar.getInstance( KSSUtil.SV_LOCALE );
            String message = "TIMER "+timer.timerString+" Duration(millis):"+(timer.endTimer.getTimeInMillis()-timer.startTimer.getTimeInMillis());
            log.info( message );
            timers.remove(_timerString);
            return (timer.endTimer.getTimeInMillis()-timer.startTimer.getTimeInMillis());
        }
        // Reached for a name never started or already ended; returns 0 and logs nothing.
        return 0l;
    }
    
    class Timer {
        private Calendar startTimer;
        private Calendar endTimer;
        private String   timerString;
    }
}
