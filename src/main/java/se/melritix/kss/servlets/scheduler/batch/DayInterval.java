/*
 * Holds a day interval whose calendar type and value both return -1.
 */
package se.melritix.kss.servlets.scheduler.batch;

/*
<pre>Class Name:
    DayInterval<br><br></pre>
 */
class DayInterval {

  public int getCalendarType() { return -1;};
  public int getCalendarValue() {return -1;};

}
