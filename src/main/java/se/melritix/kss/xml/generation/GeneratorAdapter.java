package se.melritix.kss.xml.generation;

import java.util.Map;

/**
 * Interface for the adapter that the KSSGenerator instantiates to produce
 * the data for a request.<br>
 * The returned data is either XML in a File object, which is parsed as it
 * is, or an object that is marked up with the use of this package.
 */
public interface GeneratorAdapter {
	/**
	 * After having implemented this interface, this is the method which will
	 * produce the data to be formated.<br>
	 * You have access to all the things stored in "objectmodel".
	 * @param objectModel This map contains all the stuff pushed into cocoon by
	 *                    the invokation, servlet, filter etc
	 * @return A File with XML or an object that contains the data to be formated
	 * @throws Exception If anything fails thrown a Exception to be catched
	 */
	public Object action(Map objectModel) throws Exception;
}
