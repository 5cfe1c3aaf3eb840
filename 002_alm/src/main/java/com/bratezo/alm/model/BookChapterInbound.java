/*
 * Maps a book title and a chapter title to the elements BookTitle and ChapterTitle, each limited
 * to 512 characters when bean validation runs.
 */
package com.bratezo.alm.model;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "bookTitle", "chapterTitle" })
public class BookChapterInbound {

	// @Size is checked only when a validator is invoked, and it accepts null, so a missing title
	// passes this limit.
	@Size(max=512)
	private String bookTitle;

	@Size(max=512)
	private String chapterTitle;

	public BookChapterInbound() {
	}

	@XmlElement(name = "BookTitle", required = true)
	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	@XmlElement(name = "ChapterTitle", required = true)
	public String getChapterTitle() {
		return chapterTitle;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
