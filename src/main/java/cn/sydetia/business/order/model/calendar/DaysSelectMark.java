/*
 * Serializable record of a chosen day, with its month and day positions plus date strings.
 */
package cn.sydetia.business.order.model.calendar;

import java.io.Serializable;

public class DaysSelectMark implements Serializable
{

	public boolean isSelect;
	public String month;
	public int monthIndex;
	public int dayIndex;
	public String day;
	public String year;
	public String date;

}
