package localization;

import java.text.DateFormatSymbols;
import java.util.Locale;

/** Day names in the current locale. */
public class LocalizedStrings {

    /** The short name of a day in Calendar numbering: 1 Sunday … 7 Saturday. */
    public static String getDayName(int dayOfWeek) {
        return new DateFormatSymbols(Locale.getDefault()).getShortWeekdays()[dayOfWeek];
    }
}
