/*
 * Holds one shift row's display values as ready-made strings (a title, start and end text and an
 * amount), which ShiftAdapter copies unchanged into a list row.
 */
package com.telvinex.workshift;

public class Shift {

    private String title;
    private String itemStartShiftDateTime, itemEndShiftDateTime;
    private String itemAmount;

    public Shift(String title, String startDateTime, String endDateTime, String itemAmount) {
        this.title = title;
        this.itemStartShiftDateTime = startDateTime;
        this.itemEndShiftDateTime = endDateTime;
        this.itemAmount = itemAmount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored string as given; no formatting happens here, so callers pass text that is
     * already formatted.
     */
    public String getFormattedStartDateTime() {
        return itemStartShiftDateTime;
    }

    public String getFormattedEndDateTime() {
        return itemEndShiftDateTime;
    }

    public String getAmount() {
        return itemAmount;
    }

}
