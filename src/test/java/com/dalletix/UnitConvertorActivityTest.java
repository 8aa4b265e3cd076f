/*
 * Checks UnitConvertorActivity's conversion table. A value typed in etEntervalue is read in the
 * unit picked in spinner_from and shown in seven units. The table is recomputed whenever the
 * spinner changes and reset to 0.0 when the field is emptied.
 */
package com.dalletix;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalletix.activity.UnitConvertorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UnitConvertorActivityTest extends AppTestBase {

    private static String text(UnitConvertorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsAllUnitsRecomputesOnUnitChangeAndResets() {
        UnitConvertorActivity activity = Robolectric.buildActivity(UnitConvertorActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner_from);
        // Spinner reports a selection through the main looper, so the looper is idled before
        // checking. With the field still empty, the activity only shows a toast asking for a
        // value.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter value", ShadowToast.getTextOfLatestToast());

        // At index 2 the expected values scale by 144 inches, 1 foot and 929.0304 cm per input
        // unit (2 × 144 = 288, 2 × 929.0304 = 1858.0608). The other four outputs are compared with
        // tolerances that allow for rounding in their printed form.
        type(activity, R.id.etEntervalue, "2");
        assertEquals("2.0", text(activity, R.id.tvFootValue));
        assertEquals("288.0", text(activity, R.id.tvInchValue));
        assertEquals(1858.0608, Double.parseDouble(text(activity, R.id.tvCmValue)), 1e-9);
        assertEquals(0.2222, Double.parseDouble(text(activity, R.id.tvYardValue)), 1e-4);
        assertEquals(0.18580608, Double.parseDouble(text(activity, R.id.tvMeterValue)), 1e-12);
        assertEquals(7.174e-8, Double.parseDouble(text(activity, R.id.tvMileValue)), 1e-11);
        assertEquals(1.858e-7, Double.parseDouble(text(activity, R.id.tvKilometerValue)), 1e-10);

        // Changing the unit while 2 is still typed recomputes at once. At index 3 each input unit
        // gives 9 feet and 1296 inches (2 × 9 = 18, 2 × 1296 = 2592).
        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.0", text(activity, R.id.tvYardValue));
        assertEquals("18.0", text(activity, R.id.tvFootValue));
        assertEquals("2592.0", text(activity, R.id.tvInchValue));

        // A lone "." is not a number, yet the table shows 0.0 rather than failing.
        type(activity, R.id.etEntervalue, ".");
        assertEquals("0.0", text(activity, R.id.tvYardValue));
        // Recorded toasts are cleared here, so the next assertion proves a fresh toast from this
        // unit change rather than the one shown at the start. It shows that "." is treated like an
        // empty field.
        ShadowToast.reset();
        spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter value", ShadowToast.getTextOfLatestToast());

        // Emptying the field is expected to reset all seven outputs to 0.0.
        type(activity, R.id.etEntervalue, "");
        for (int id : new int[]{R.id.tvInchValue, R.id.tvCmValue, R.id.tvFootValue, R.id.tvYardValue,
                R.id.tvMeterValue, R.id.tvMileValue, R.id.tvKilometerValue}) {
            assertEquals("0.0", text(activity, id));
        }
    }
}
