/*
 * Robolectric test of BaseListFragment's paging, seen through HistoryPathActivity. A refresh that
 * returns fewer rows than a page shows the no-more footer and turns load-more off. A full page
 * hides the footer and keeps load-more on, and the next load appends the rest exactly once. Runs
 * are stored directly through RunBeanDaoImpl, and the looper is idled for a second after each
 * action so the list's refresh or load can finish.
 */
package com.galronor.number.app.base;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    private static void saveRuns(int count) {
        for (int i = 0; i < count; i++) {
            // Each run starts one hour before the previous one, so every start time is distinct.
            long start = System.currentTimeMillis() - i * 3600000L;
            new RunBeanDaoImpl().saveSingleData(new RunBean("徒步", "起点", "终点", null, start, start + 600000, 600, 800, 1.0));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The history list screen: title bar, list and empty view; a short page ends the list, a full one keeps load-more. */
    @Test
    public void historyScreenPagesWithNoMoreFooter() {
        saveRuns(14);
        HistoryPathActivity activity = Robolectric.buildActivity(HistoryPathActivity.class).setup().get();
        idle();
        assertEquals("历史轨迹", ((TextView) activity.findViewById(R.id.tv_center_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_left_image).getVisibility());
        TextView empty = activity.findViewById(R.id.tvEmpty);
        assertNotNull(empty.getCompoundDrawables()[1]);
        assertEquals(View.GONE, activity.findViewById(R.id.llEmpty).getVisibility());

        BaseListFragment<?, ?> list = (BaseListFragment<?, ?>) activity.getContanierFragment();
        // 14 runs are fewer than the page size of 15 seen below, so the first page is short and
        // ends the list.
        assertEquals(15, list.mRvList.getAdapter().getItemCount()); // 14 runs and the footer
        assertEquals(View.VISIBLE, list.mFooterView.getVisibility());
        assertEquals("没有更多数据了", list.mTvText.getText().toString());
        // autoLoadMore returns false here because load-more is off after a short page.
        assertFalse(((SmartRefreshLayout) list.mRefreshLayout).autoLoadMore());

        // This brings the total to 18 runs, more than one page.
        saveRuns(4);
        list.mRefreshLayout.autoRefresh();
        idle();
        assertEquals(16, list.mRvList.getAdapter().getItemCount()); // a page of 15 and the footer
        assertEquals(View.GONE, list.mFooterView.getVisibility());
        assertTrue(((SmartRefreshLayout) list.mRefreshLayout).autoLoadMore());
        // the pull-up as the layout hands it on
        ((OnLoadMoreListener) ReflectionHelpers.getField(list.mRefreshLayout, "mLoadMoreListener")).onLoadMore(list.mRefreshLayout);
        idle();
        // 15 + 3 runs + the footer = 19 rows, which shows the second page was appended with no
        // repeats.
        assertEquals(19, list.mRvList.getAdapter().getItemCount()); // the other 3, each once
        assertEquals(View.VISIBLE, list.mFooterView.getVisibility());
        assertEquals("没有更多数据了", list.mTvText.getText().toString());

        // the back button closes the screen
        activity.findViewById(R.id.ib_left_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
