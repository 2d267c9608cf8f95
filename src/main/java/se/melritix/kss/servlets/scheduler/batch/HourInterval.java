package se.melritix.kss.servlets.scheduler.batch;

/**
 *
<pre>Class Name:
    HourInterval

Description:
    This class is only used to store the hour pattern interval.
</pre>
 */


class HourInterval {

  /**
   * Type is fixed at -1 and value at 3.
   */
  public int getCalendarType() { return -1;};
  public int getCalendarValue() {return 3;};

}
