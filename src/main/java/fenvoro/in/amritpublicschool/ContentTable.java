/*
 * Holds a post title and content with plain getters and setters; both stay null until set.
 */
package fenvoro.in.amritpublicschool;

public class ContentTable {
	String PostTitle,PostContent;

	public String getPostTitle() {
		return PostTitle;
	}

	public void setPostTitle(String PostTitle) {
		this.PostTitle = PostTitle;
	}

	public String getPostContent() {
		return PostContent;
	}

	public void setPostContent(String PostContent) {
		this.PostContent = PostContent;
	}
}
