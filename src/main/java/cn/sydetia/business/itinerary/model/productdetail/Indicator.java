/*
 * A section-strip label with its selected flag; selectIndicator sets the flag on one index and
 * clears the rest.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Indicator {
    public String name;
    public boolean isSelect;

    public Indicator() {
    }

    public Indicator(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }
}
