package fr.mirator.ucgeneralfabric.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FormatUtil {

    /**
     * Groups thousands with a dot, as in "15.000"; decimals, when any, follow a comma.
     */
    public static String numberFormat(Number value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0.##", symbols).format(value);
    }
}
