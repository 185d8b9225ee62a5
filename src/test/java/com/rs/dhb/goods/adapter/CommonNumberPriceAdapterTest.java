/*
 * Checks that CommonNumberPriceAdapter renders each tier of a quantity price ladder with its start
 * quantity, price, unit suffix and a struck-through original price. Two tiers starting at 0 and 10
 * go into a real RecyclerView, which is measured and laid out so that its row views exist and can
 * be read.
 */
package com.rs.dhb.goods.adapter;

import static org.junit.Assert.*;

import android.graphics.Paint;
import android.widget.TextView;
import androidx.recyclerview.widget.*;
import com.rs.dhb.R;
import com.rs.dhb.goods.model.NOptionsResult.NumberPrice;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CommonNumberPriceAdapterTest {
    @Test
    public void ladderRowsShowStartSymbolPriceUnitAndStruckOldPrice() {
        // Both tiers share price 8 and old price 12, so only the start text differs between rows.
        List<NumberPrice> ladder = new ArrayList<>();
        for (String start : new String[] {"0", "10"}) {
            NumberPrice p = new NumberPrice();
            p.start = start;
            p.price = "8";
            p.unit_price = "12";
            ladder.add(p);
        }
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(new CommonNumberPriceAdapter(R.layout.item_number_price, ladder, "箱"));
        // Without measure and layout the RecyclerView creates no child rows; the 720x1000 box must
        // hold both rows for getChildAt to reach them.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        // The first tier reads ">" and later tiers read "≥": start 0 shows ">0", and start 10
        // shows "≥10".
        String[] starts = {">0", "≥10"};
        for (int row = 0; row < 2; row++) {
            List<String> texts = new ArrayList<>();
            for (int id : new int[] {R.id.m1_num, R.id.m1_priceV, R.id.m1_unitV, R.id.m1_oldPrice})
                texts.add(((TextView) rv.getChildAt(row).findViewById(id)).getText().toString());
            // The unit text has a leading space and a slash, here " /箱" from the unit passed to
            // the adapter.
            assertEquals(Arrays.asList(starts[row], "8", " /箱", "12"), texts);
            TextView old = rv.getChildAt(row).findViewById(R.id.m1_oldPrice);
            assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }
    }
}
