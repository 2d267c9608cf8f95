/*
 * Serializable holder for a timestamp comment's id and text, both starting as empty strings rather
 * than null. As a NamedCacheItem it returns the id from getCacheId and the text from getName, so a
 * cache can key items by id and show their text.
 */
package se.melritix.kss.ejb.service.management;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

public class TimestampCommentData extends KSSSerializer implements Serializable, NamedCacheItem {
	private String timestampCommentId = "";
	private String timestampComment = "";
	
	public String getTimestampCommentId() {
		return timestampCommentId;
	}
	public void setTimestampCommentId(String timestampCommentId) {
		this.timestampCommentId = timestampCommentId;
	}
	public String getTimestampComment() {
		return timestampComment;
	}
	public void setTimestampComment(String timestampComment) {
		this.timestampComment = timestampComment;
	}
	public String getName() {
		return timestampComment;
	}
	public String getCacheId() {
		return timestampCommentId;
	}

	
}
