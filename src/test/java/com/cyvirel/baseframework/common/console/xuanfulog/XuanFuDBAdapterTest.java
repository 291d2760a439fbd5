/*
 * Checks how XuanFuDBAdapter binds log rows. Each title is shown as given and coloured by its
 * level, and a body that is JSON is laid out over several lines. Five entries are bound one by one
 * into fresh view holders, and each title's text and colour are compared with the expected values.
 */
package com.cyvirel.baseframework.common.console.xuanfulog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.console.db.XuanFuBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XuanFuDBAdapterTest {

    @Test
    public void logLinesAreColouredByLevelAndJsonIsLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One entry per level letter (E, W, I, D, V) after the timestamp; only the first body is a
        // JSON object.
        List<XuanFuBean> lines = Arrays.asList(
                new XuanFuBean("2026-12-12 10:00:00  E/Pay", "{\"code\":500,\"msg\":\"busy\"}"),
                new XuanFuBean("2026-12-12 10:00:01  W/Router", "plain text"),
                new XuanFuBean("2026-12-12 10:00:02  I/Web", "[1,2]"),
                new XuanFuBean("2026-12-12 10:00:03  D/Web", "x"),
                new XuanFuBean("2026-12-12 10:00:04  V/Web", "y"));
        XuanFuDBAdapter adapter = new XuanFuDBAdapter(activity, lines);
        assertEquals(5, adapter.getItemCount());
        // The expected colours follow the order of the entries above: E, W, I, D, V.
        int[] colours = {Color.parseColor("#FF0006"), Color.parseColor("#BBBB23"), Color.parseColor("#48BB31"),
                Color.parseColor("#0070BB"), Color.parseColor("#BBBBBB")};
        for (int i = 0; i < lines.size(); i++) {
            // A null parent and view type 0 are used. Each row gets a fresh holder, so nothing
            // left from a previous bind can affect the colour read.
            XuanFuDBAdapter.XuanFuDBViewHolder holder = adapter.onCreateViewHolder(null, 0);
            adapter.onBindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv);
            assertEquals(lines.get(i).getTitle(), title.getText().toString());
            assertEquals(colours[i], title.getCurrentTextColor());
        }
        // Row 0 is bound again to read its body, the JSON one.
        XuanFuDBAdapter.XuanFuDBViewHolder holder = adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(holder, 0);
        String body = ((TextView) holder.itemView.findViewById(R.id.logstr)).getText().toString();
        // A newline shows the JSON was laid out, and the key and value must survive the layout.
        assertTrue(body, body.contains("\n") && body.contains("\"msg\"") && body.contains("busy"));
    }
}
