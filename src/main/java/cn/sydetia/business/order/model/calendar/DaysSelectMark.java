package cn.sydetia.business.order.model.calendar;

import java.io.Serializable;

/**
 * Serializable, so it can be passed in an Intent or Bundle as a whole.
 */
public class DaysSelectMark implements Serializable
{

	public boolean isSelect;
	public String y;
	public int month;
	public int days;
	public String r;
	public String n;
	public String data;

}
