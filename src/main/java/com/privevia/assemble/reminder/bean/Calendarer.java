package com.privevia.assemble.reminder.bean;

import java.io.Serializable;

/**
 * One calendar event as the reminder screens keep it: the provider's id, title, description, start
 * time (millis and formatted), repeat rule (null for a one-off event) and the user's weight.
 */
public class Calendarer implements Serializable {
	/**
	 * The provider's id, kept as an int.
	 */
	private int eventId;
	private String eventTitle;
	private String description;
	/**
	 * Kept separately from startTimeLong; the setters do not keep the two in step.
	 */
	private String startTime;
	private long startTimeLong;
	/**
	 * Null for a one-off event, as described in the class comment.
	 */
	private String rruel;
	private int heavy;

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public long getStartTimeLong() {
		return startTimeLong;
	}

	public void setStartTimeLong(long startTimeLong) {
		this.startTimeLong = startTimeLong;
	}

	public String getRruel() {
		return rruel;
	}

	public void setRruel(String rruel) {
		this.rruel = rruel;
	}

	public int getHeavy() {
		return heavy;
	}

	public void setHeavy(int heavy) {
		this.heavy = heavy;
	}
}
