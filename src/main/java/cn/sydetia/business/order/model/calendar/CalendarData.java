/*
 * Calendar response payload: raw details JSON, top-level months, and per-trip plans.
 */
package cn.sydetia.business.order.model.calendar;

import java.util.List;

import org.json.JSONObject;

public class CalendarData
{
	public JSONObject details;
	public List<Calendar> calendar;
	public List<Plans> plans;
}
