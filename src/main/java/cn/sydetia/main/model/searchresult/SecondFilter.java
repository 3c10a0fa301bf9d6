package cn.sydetia.main.model.searchresult;

/**
 * 二级筛选; a time entry has either an id (trip days) or a departure date range.
 */
public class SecondFilter {
    public String id;
    public String title;
    public boolean isSelect;
    public long departureStartTime;
    public long departureEndTime;
}
