package se.melritix.kss.servlets.scheduler.batch;

/**
 *
<pre>Class Name:
    ExecutionPattern

Description:
    This class do only handle the execution time pattern for the controller.
</pre>

*/



class ExecutionPattern{
  // hour pattern
  private HourInterval hi=null;
  // day pattern
  private DayInterval  di=null;

}
