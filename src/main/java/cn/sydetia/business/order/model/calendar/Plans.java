/*
 * A trip plan with its id, name and its own list of calendar months.
 */
package cn.sydetia.business.order.model.calendar;

import java.util.List;

public class Plans {
    public int trip_id;
    public String name;
    public List<Calendar> calendar;
}
