/*
 * Shows four linked wheels where a change in a higher wheel refills the ones below it, so the
 * months offered depend on the chosen year and the days on year and month, clamped to the start
 * and end dates. The selection lives in the selected fields, which the value listeners update from
 * wheel indices and onSubmit formats. Range and selection setters only store values, so they take
 * effect when the center view is built.
 */
package com.brabenia.dianjing.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.addapp.pickers.picker.WheelPicker;
import cn.addapp.pickers.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a date and a whole hour (year, month, day and hour wheels) within the set ranges. The
 * listener gets two-digit month, day and hour, and minute "00".
 */
public class DateTimeHourPicker extends WheelPicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /**
     * Month and day bounds default to the whole year; the start and end years are set in the
     * constructor.
     */
    private int startYear, startMonth = 1, startDay = 1;
    private int endYear, endMonth = 12, endDay = 31;
    private int startHour = 0, endHour = 23;
    /**
     * These hold real year, month, day and hour numbers, not wheel indices; a wheel index is the
     * value minus the first value that wheel shows.
     */
    private int selectedYear, selectedMonth, selectedDay, selectedHour;
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel;
    private OnYearMonthDayTimePickListener listener;

    /** mode: the hour format of the original picker; this one always shows 24 hours. */
    public DateTimeHourPicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        startYear = now.get(Calendar.YEAR);
        // The default range is this year and ten more, eleven entries.
        endYear = startYear + 10;
        selectedYear = startYear;
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** The minute is ignored: only whole hours are offered. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
    }

    /**
     * The minute is ignored here and in setTimeRangeEnd, because the hour wheel offers whole hours
     * only.
     */
    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createCenterRow();
        yearWheel = addColumn(row, "年");
        monthWheel = addColumn(row, "月");
        dayWheel = addColumn(row, "日");
        hourWheel = addColumn(row, "时");
        fillYears();
        // Adding the first value shown turns index newVal back into a year, then the month and day
        // wheels are refilled for it.
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedYear = startYear + newVal;
            fillMonths();
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // firstMonth reads the already updated selectedYear, so the offset matches the list
            // fillMonths built.
            selectedMonth = firstMonth() + newVal;
            fillDays();
        });
        dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> selectedDay = firstDay() + newVal);
        // Clamping before setItems keeps the initial index within the wheel: current hour 22 with
        // range 8 to 20 selects 20, index 12.
        selectedHour = Math.max(startHour, Math.min(selectedHour, endHour));
        hourWheel.setItems(numbers(startHour, endHour, "时"), selectedHour - startHour);
        hourWheel.setOnValueChangedListener((picker, oldVal, newVal) -> selectedHour = startHour + newVal);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // The minute is always "00" since only whole hours are picked; the year is not padded.
            listener.onDateTimePicked(String.valueOf(selectedYear), twoDigits(selectedMonth),
                    twoDigits(selectedDay), twoDigits(selectedHour), "00");
        }
    }

    private WheelView addColumn(LinearLayout row, String label) {
        WheelView wheel = createWheelView();
        row.addView(wheel, columnParams());
        // outerLabelEnable comes from the parent picker; when set, the unit is a separate view
        // beside the wheel instead of a suffix on each item.
        if (outerLabelEnable) {
            row.addView(createLabelView(label));
        }
        return wheel;
    }

    private void fillYears() {
        // A preset year outside the range snaps to the nearer end, so the index passed to setItems
        // is valid.
        selectedYear = Math.max(startYear, Math.min(selectedYear, endYear));
        yearWheel.setItems(numbers(startYear, endYear, "年"), selectedYear - startYear);
        fillMonths();
    }

    private void fillMonths() {
        int first = firstMonth();
        // Only the start year may begin after January and only the end year may stop before
        // December.
        int last = selectedYear == endYear ? endMonth : 12;
        // The previous month is kept where possible: month 11 in an end year ending at month 6
        // becomes 6.
        selectedMonth = Math.max(first, Math.min(selectedMonth, last));
        monthWheel.setItems(numbers(first, last, "月"), selectedMonth - first);
        fillDays();
    }

    private void fillDays() {
        int first = firstDay();
        Calendar month = Calendar.getInstance();
        // clear() drops the current date and time fields, so only the set year and month decide
        // the month length.
        month.clear();
        month.set(selectedYear, selectedMonth - 1, 1);
        // Days in the chosen month, leap years included, so February of a leap year gives 29.
        int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only the end month of the end year is cut at endDay: endDay 15 in a 31-day month leaves
        // 15 days.
        if (selectedYear == endYear && selectedMonth == endMonth) {
            last = Math.min(last, endDay);
        }
        // A day past the new month's end snaps to its last day, e.g. 31 becomes 30 when the month
        // changes to April.
        selectedDay = Math.max(first, Math.min(selectedDay, last));
        dayWheel.setItems(numbers(first, last, "日"), selectedDay - first);
    }

    private int firstMonth() {
        return selectedYear == startYear ? startMonth : 1;
    }

    private int firstDay() {
        // startDay applies only in the start month of the start year; every other month starts on
        // day 1.
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private List<String> numbers(int first, int last, String label) {
        List<String> items = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            // Numbers below 100 get two digits (month 3 gives "03") while years print as they are;
            // the unit is appended inline only when no separate label column is shown.
            items.add((i < 100 ? twoDigits(i) : String.valueOf(i)) + (outerLabelEnable ? "" : label));
        }
        return items;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
