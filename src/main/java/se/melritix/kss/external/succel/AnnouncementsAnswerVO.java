/*
 * Answer holder for announcements; all its fields are inherited from the base answer.
 */
package se.melritix.kss.external.succel;

import java.io.Serializable;

public class AnnouncementsAnswerVO extends BaseAnswerVO implements Serializable {
}
