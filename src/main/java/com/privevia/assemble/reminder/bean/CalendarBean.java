/*
 * Holds a serializable list of Calendarer entries; getListId and setListId read and replace that
 * same list.
 */
package com.privevia.assemble.reminder.bean;

import java.io.Serializable;
import java.util.List;

public class CalendarBean implements Serializable {
	private List<Calendarer> listCalendar;

	public List<Calendarer> getListId() {
		return listCalendar;
	}

	public void setListId(List<Calendarer> listId) {
		this.listCalendar = listId;
	}

}
