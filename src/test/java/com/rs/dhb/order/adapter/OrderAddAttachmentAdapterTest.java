/*
 * Binds three upload items with statuses 1 to 3 into a laid-out RecyclerView. It then checks each
 * row's file name, its one visible status icon and its re-upload link, and that taps on child
 * views reach the item-child listener with their view id and row position.
 */
package com.rs.dhb.order.adapter;

import static android.view.View.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.*;
import com.rs.dhb.R;
import com.rs.dhb.oss.UploadFileItem;
import com.rs.dhb.upload.OrderUploadBean;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderAddAttachmentAdapterTest {
    @Test
    public void rowsFollowUploadStatusAndChildTapsReachListener() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        OrderAddAttachmentAdapter adapter = new OrderAddAttachmentAdapter();
        List<String> taps = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, v, pos) -> taps.add(v.getId() + "@" + pos));
        List<OrderUploadBean> beans = new ArrayList<>();
        // Status s is the third constructor argument, so rows 0, 1 and 2 carry statuses 1, 2 and
        // 3.
        for (int s = 1; s <= 3; s++) beans.add(new OrderUploadBean(new UploadFileItem(), "f" + s + ".pdf", s));
        adapter.setNewData(beans);
        rv.setAdapter(adapter);
        // Measuring and laying out makes the RecyclerView create and bind its rows; without it
        // getChildAt returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        // Index i matches status i + 1: progress for 1, success icon for 2, failure icon for 3.
        int[] ids = {R.id.progressBar, R.id.imgViewUploadSuccess, R.id.imgViewUploadFail};
        for (int row = 0; row < 3; row++) {
            View item = rv.getChildAt(row);
            assertEquals("f" + (row + 1) + ".pdf", "" + ((TextView) item.findViewById(R.id.tvFileName)).getText());
            for (int i = 0; i < 3; i++)
                assertEquals(i == row ? VISIBLE : GONE, item.findViewById(ids[i]).getVisibility());
            // Only the status-3 row shows the re-upload link; the others keep it INVISIBLE, not
            // GONE.
            assertEquals(row == 2 ? VISIBLE : INVISIBLE, item.findViewById(R.id.tvReupload).getVisibility());
        }
        rv.getChildAt(2).findViewById(R.id.tvReupload).performClick();
        rv.getChildAt(1).findViewById(R.id.imgViewDelete).performClick();
        assertEquals(Arrays.asList(R.id.tvReupload + "@2", R.id.imgViewDelete + "@1"), taps);
    }
}
