/*
 * Robolectric tests for three binders. OptionBatchUpdater changes option numbers or units in
 * batches and refreshes an adapter; TipTextBinder shows tips only for single items that have text;
 * ContactLinkBinder shows a contact link according to the client config. The adapter counts
 * notifyDataSetChanged calls, and await() polls the main looper until the expected count holds
 * steady, since refreshes arrive after a delay.
 */
package com.rs.dhb.goods.binding;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.*;
import com.rs.dhb.base.app.*;
import com.rs.dhb.goods.model.*;
import com.rs.dhb.goods.model.NOptionsResult.NOptions;
import com.rs.dhb.me.activity.ContactProviderActivity;
import com.rs.dhb.utils.SkinManager;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    final Application app = RuntimeEnvironment.getApplication();
    int refreshes;
    /**
     * Counts refreshes instead of redrawing anything; ArrayAdapter only serves as a ready-made
     * BaseAdapter.
     */
    final BaseAdapter adapter = new ArrayAdapter<String>(app, 0) {
        @Override
        public void notifyDataSetChanged() {
            refreshes++;
        }
    };

    // idle until `want` refreshes came (at most 5 s), then 300 ms more: no extra one
    void await(int want) throws Exception {
        // 265 rounds of 20 ms cap the wait at about 5.3 s; once the count is reached, 15 more
        // rounds (about 300 ms) must pass, so a late extra refresh still fails the assertion.
        for (int i = 0, n = 0; i < 265 && n < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (refreshes >= want) n++;
        }
        assertEquals(want, refreshes);
    }

    /**
     * Joins each option's number and unit, each followed by a space, e.g. "0个 1.5个 ".
     */
    static String of(List<NOptions> l) {
        String s = "";
        for (NOptions o : l) s += o.number + o.units + " ";
        return s;
    }

    @Test
    public void eachBatchChangesEveryOptionAndRefreshesOnce() throws Exception {
        OptionBatchUpdater u = new OptionBatchUpdater();
        // Option 0 has number 0 and only its own unit; option 1 has 2.5 and also lists 箱 among its
        // units.
        List<NOptions> l = Arrays.asList(new NOptions(), new NOptions());
        for (NOptions o : l) o.units = "个";
        l.get(0).number = "0";
        l.get(1).number = "2.5";
        l.get(1).units_list = Arrays.asList("箱");
        // Subtracting 1 lowers 2.5 to 1.5 but leaves the 0 at 0.
        u.batchMinusNumbers(l, adapter);
        await(1);
        assertEquals("0个 1.5个 ", of(l));
        // Adding 1 gives 1 and 2.5.
        u.batchAddNumbers(l, adapter);
        await(2);
        assertEquals("1个 2.5个 ", of(l));
        u.batchSetNumber(l, "7", adapter);
        await(3);
        // Setting 箱 changes only option 1, whose units_list contains it; option 0 keeps 个.
        u.batchSetUnits("箱", l, adapter);
        await(4);
        assertEquals("7个 7箱 ", of(l));
        // two batches in a row (on separate options): the debounce gives one refresh after both
        u.batchAddNumbers(l.subList(0, 1), adapter);
        u.batchSetNumber(l.subList(1, 2), "4", adapter);
        // Waits up to 5 s until both changes have landed (7 + 1 = 8 for option 0, 4 for option 1)
        // before counting refreshes.
        for (int i = 0; i < 250 && !of(l).equals("8个 4箱 "); i++) Thread.sleep(20);
        await(5);
    }

    @Test
    public void tipAndLimitShowOnlyForSingleItemsWithMessage() {
        TextView t = new TextView(app), v = new TextView(app);
        GoodsItem g = new GoodsItem();
        NGoodsDetailResult.NGoodsDetailData d = new NGoodsDetailResult.NGoodsDetailData();
        // Four rounds: i 0 and 2 are single items with a message and show it; i 1 is a multiple
        // item and is hidden; i 3 has an empty message and is hidden.
        for (int i = 0; i < 4; i++) {
            g.specialTipMsg = d.promotion_limit_msg = i < 3 ? "限购" + i : "";
            g.isMultiple = d.isMulti = i == 1;
            TipTextBinder.bindSpecialTip(t, g);
            TipTextBinder.bindPromotionLimit(v, d);
            for (TextView x : new TextView[] {t, v}) {
                assertEquals(i % 2 == 0 ? VISIBLE : GONE, x.getVisibility());
                if (i % 2 == 0) assertEquals("限购" + i, x.getText().toString());
            }
        }
    }

    /**
     * DhbApplication.config is static, so it is cleared after each test to keep one test's config
     * out of the next.
     */
    @After
    public void resetConfig() {
        DhbApplication.config = null;
    }

    @Test
    public void contactLinkShownAndOpensContactScreenOnlyWhenConfigured() {
        TextView link = new TextView(app);
        ClientConfig c = DhbApplication.config = new ClientConfig();
        ClientConfig.CompanyFeature f = c.company_feature = new ClientConfig.CompanyFeature();
        // With the switch set to "F" the link is hidden and gets no background.
        f.is_show_contact_customer_service = "F";
        ContactLinkBinder.bindSkinContactLink(link);
        assertEquals(GONE, link.getVisibility());
        assertNull(link.getBackground());
        f.is_show_contact_customer_service = "T";
        ContactLinkBinder.bindSkinContactLink(link);
        assertEquals(VISIBLE, link.getVisibility());
        // A shown link takes the very drawable SkinManager holds as skin_bottom_round_rect, and
        // tapping it opens ContactProviderActivity.
        assertSame(SkinManager.getInstance().drawables.get("skin_bottom_round_rect"), link.getBackground());
        link.performClick();
        assertEquals(ContactProviderActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        f.is_show_contact_customer_service = "F";
        // bindContactLink follows the same switch as bindSkinContactLink and hides the link.
        ContactLinkBinder.bindContactLink(link);
        assertEquals(GONE, link.getVisibility());
    }
}
