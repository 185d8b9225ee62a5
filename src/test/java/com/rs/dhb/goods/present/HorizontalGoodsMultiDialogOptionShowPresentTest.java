/*
 * Checks the horizontal strip of first options in the multi-option goods dialog, using three first
 * options whose linked options hold quantities 2, 0 and 1.5. bindView selects the first entry and
 * reports it through the listener. The test then verifies selection, name color and count, taps
 * the third entry and verifies again.
 */
package com.rs.dhb.goods.present;

import static android.view.View.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.*;
import android.widget.TextView;
import com.rs.dhb.R;
import com.rs.dhb.goods.model.NOptionsResult.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HorizontalGoodsMultiDialogOptionShowPresentTest {
    @Test
    public void firstOptionSelectedCountsShownAndTapSelectsOne() {
        Context ctx = RuntimeEnvironment.getApplication();
        NOptionsData data = new NOptionsData();
        List<FirstOption> firsts = data.first_option = new ArrayList<>();
        data.options = new ArrayList<>();
        String[] counts = {"2", "0", "1.5"};
        for (int i = 0; i < 3; i++) {
            FirstOption f = new FirstOption();
            // Id and name are the same string, so the shown name can be checked against the id.
            f.options_id = f.options_name = "o" + i;
            firsts.add(f);
            NOptions o = new NOptions();
            // Links each option to one first option by id; the count shown for that first option
            // is expected to equal this option's number.
            o.first_option_id = f.options_id;
            o.number = counts[i];
            data.options.add(o);
        }
        View root = LayoutInflater.from(ctx).inflate(R.layout.layout_horizontal_goods_multi_dialog, null);
        List<FirstOption> told = new ArrayList<>();
        // told collects every first option reported as selected, starting with the one selected on
        // bind.
        new HorizontalGoodsMultiDialogOptionShowPresent().bindView(root, data, told::add);
        ViewGroup rv = root.findViewById(R.id.horizontalOptionRv);
        assertEquals(VISIBLE, rv.getVisibility());
        assertEquals(firsts.subList(0, 1), told);
        // Two passes: the first with option 0 selected after binding, the second with option 2
        // selected after the tap at the end of the first pass.
        for (int sel : new int[] {0, 2}) {
            // Measure and layout create the RecyclerView's rows, and lay them out again after the
            // tap changes them.
            root.measure(0, 0);
            root.layout(0, 0, 720, 1000);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == sel, firsts.get(i).isSelect);
                TextView name = rv.getChildAt(i).findViewById(R.id.optionName);
                TextView count = rv.getChildAt(i).findViewById(R.id.countTv);
                assertEquals("o" + i, name.getText().toString());
                assertEquals(ctx.getColor(i == sel ? R.color.color_black_ff333333 : R.color.color_black_ff666666),
                        name.getCurrentTextColor());
                // A zero count is INVISIBLE rather than GONE, so it keeps its space; nonzero
                // counts show the number as given, e.g. "1.5".
                assertEquals(i == 1 ? INVISIBLE : VISIBLE, count.getVisibility());
                if (i != 1) assertEquals(counts[i], count.getText().toString());
            }
            // Tapped in both passes; tapping the item that is already selected in the second pass
            // still reports it, which gives the third entry in told.
            rv.getChildAt(2).performClick();
        }
        assertEquals(Arrays.asList(firsts.get(0), firsts.get(2), firsts.get(2)), told);
    }
}
