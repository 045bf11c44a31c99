package me.tallaro.android.bydeal.base.widget.date;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The days picked and the days that cannot be picked, shared by the date pickers. Days are
 * "yyyy-M-d" strings, such as "2024-3-5".
 */
public class DateSelectionManager {

    private static final DateSelectionManager INSTANCE = new DateSelectionManager();

    private final Set<String> selectedDates = new LinkedHashSet<>();
    private final Set<String> disabledDates = new LinkedHashSet<>();

    private DateSelectionManager() {
    }

    public static DateSelectionManager getInstance() {
        return INSTANCE;
    }

    public void clearSelectedDates() {
        selectedDates.clear();
    }

    /** Adds dates to the picked days. */
    public void setSelectedDates(List<String> dates) {
        if (dates != null) {
            selectedDates.addAll(dates);
        }
    }

    /** Replaces the days that cannot be picked. */
    public void setDisabledDates(List<String> dates) {
        disabledDates.clear();
        if (dates != null) {
            disabledDates.addAll(dates);
        }
    }

    public boolean isSelected(String date) {
        return selectedDates.contains(date);
    }

    public boolean isDisabled(String date) {
        return disabledDates.contains(date);
    }

    /** Picks date when it is not picked, and takes it out when it is. */
    void toggleSelected(String date) {
        if (!selectedDates.remove(date)) {
            selectedDates.add(date);
        }
    }
}
