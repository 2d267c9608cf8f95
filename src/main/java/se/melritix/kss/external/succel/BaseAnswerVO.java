/*
 * Serializable answer holder with an integer return code, a post count and an untyped list of
 * posts, each read and written through plain accessors.
 */
package se.melritix.kss.external.succel;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseAnswerVO implements Serializable {
	private int returnCode;
	private int numberOfPosts;
	/**
	 * The list is raw, so its element type is not checked, and nothing here keeps its size equal
	 * to numberOfPosts.
	 */
	private ArrayList posts;


	public int getReturnCode() {
		return returnCode;
	}


	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}


	public int getNumberOfPosts() {
		return numberOfPosts;
	}


	public void setNumberOfPosts(int numberOfPosts) {
		this.numberOfPosts = numberOfPosts;
	}


	public ArrayList getPosts() {
		return posts;
	}


	public void setPosts(ArrayList posts) {
		this.posts = posts;
	}
}
