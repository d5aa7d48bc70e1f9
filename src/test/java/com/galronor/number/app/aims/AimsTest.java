/*
 * Robolectric tests for the goals feature, driven through the real screens: the home page's goals
 * tab, the add-goal editor and its preset lists, the order in which the editor rejects missing
 * fields, and what AimsBeanDaoImpl stores afterwards. Every UI step goes through the helpers at
 * the bottom, each of which idles the main looper so that posted work, dialogs and list layouts
 * are ready before the next assertion. The before and after hooks move the JVM's default time zone
 * so that local time is around noon, then restore it.
 */
package com.galronor.number.app.aims;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.aims.AimsFragment;
import com.galronor.number.app.mvp.aims.AimsPresenter;
import com.galronor.number.app.mvp.aims.add_aims.AddAimsActivity;
import com.galronor.number.app.utils.DateUtils;
import com.galronor.number.app.widget.EditTextDelOrSee;
import com.galronor.number.app.widget.QLImageTitleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AimsTest {
    /**
     * setDefault changes the zone for the whole JVM, so the previous default is saved here and put
     * back after each test.
     */
    private TimeZone zone;

    /** Today's goals count those created up to the day's end; the app's clock is put at about noon so no test crosses midnight. */
    @Before
    public void noon() {
        zone = TimeZone.getDefault();
        // Milliseconds divided by 3600000 give the hours since the epoch, and mod 24 gives the
        // current UTC hour. For example, at 20:40 UTC the hour is 20, the offset becomes -8 h, and
        // the local time is 12:40. Minutes are untouched, so local time always falls between 12:00
        // and 12:59.
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) (12 - utcHour) * 3600000, "noon"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void presetsSaveShowWithProgressAndDelete() {
        long now = System.currentTimeMillis();
        // Both runs started an hour ago and lasted 1800 s. The first has 4000 steps and 3 km, the
        // second 9000 steps and 5 km. Only the first run's 4000 steps count toward the 8000-step
        // walk goal, which gives the 50% asserted below.
        new RunBeanDaoImpl().saveSingleData(new RunBean("徒步", "a", "b", "", now - 3600000, now - 1800000, 1800, 4000, 3));
        new RunBeanDaoImpl().saveSingleData(new RunBean("跑步", "a", "b", "", now - 3600000, now - 1800000, 1800, 9000, 5));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_aims).performClick();
        idle();
        AimsFragment aims = null;
        for (Fragment f : home.getContanierFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof AimsFragment) aims = (AimsFragment) f;
        }
        View page = aims.getView();
        // With no goals stored yet, the today section is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.mLlToday).getVisibility());

        // Opens the first preset of the fitness category in the editor, then checks the fields the
        // preset filled in.
        Activity add = openPreset(home, page, R.id.mBtFitness, 0);
        assertEquals("每日俯卧撑50个", ((EditTextDelOrSee) add.findViewById(R.id.mEdsTitle)).getEdtCenter().getText().toString());
        assertEquals("健身运动", ((QLImageTitleButton) add.findViewById(R.id.mBtAimsType)).getTvRight().getText().toString());
        assertEquals("打卡单位", ((QLImageTitleButton) add.findViewById(R.id.mBtAimsCondition)).getTvLeft().getText().toString());
        assertEquals("添加成功", finish(add));
        assertTrue(add.isFinishing());
        // Saves the second preset of the walk category, which becomes the newest goal.
        add = openPreset(home, page, R.id.mBtWalk, 1);
        assertEquals("添加成功", finish(add));

        // Newest first: the walk goal, then the fitness goal; the list's row 0 is the header.
        assertEquals(View.VISIBLE, page.findViewById(R.id.mLlToday).getVisibility());
        RecyclerView today = page.findViewById(R.id.mRvToday);
        RecyclerView list = page.findViewById(R.id.rvList);
        // The today list has no header, so the walk goal is its row 0, while in the main list it
        // is row 1.
        for (View walk : new View[]{row(today, 0), row(list, 1)}) {
            assertTrue(text(walk), text(walk).contains("每日徒步8千步") && text(walk).contains("50%"));
        }
        for (View fit : new View[]{row(today, 1), row(list, 2)}) {
            assertTrue(text(fit).contains("每日俯卧撑50个"));
            assertNotNull(((ImageView) fit.findViewById(R.id.mIvType)).getDrawable());
        }

        // A long press opens a selection dialog. Row 1 of that dialog leads to the confirm dialog,
        // whose positive button has the id CommonDialog binds.
        assertTrue(row(list, 2).performLongClick());
        pick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogPositive).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, today.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemCount()); // header, the walk goal, footer
        assertTrue(text(row(list, 1)).contains("每日徒步8千步"));
        // The deleted goal is still returned here, so deleting hides the row instead of removing
        // it; DataLayerTest shows that findAll leaves it out.
        assertEquals(2, new AimsBeanDaoImpl().getMultiDataFromCache().size());

        // Id 999 was never saved, so the presenter reports the missing goal through a toast.
        new AimsPresenter(aims).deleteAims(999);
        assertEquals("目标不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each tap on finish reports only the first unmet check, in this order: title, type, unit,
     * condition, requirement, weekday.
     */
    @Test
    public void finishRefusesEachMissingField() {
        Activity add = Robolectric.buildActivity(AddAimsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAimsActivity.class)).setup().get();
        add.findViewById(R.id.mBtCreate).performClick();
        idle();
        assertEquals("请输入标题", finish(add));
        ((EditTextDelOrSee) add.findViewById(R.id.mEdsTitle)).getEdtCenter().setText("早上走走");
        assertEquals("请设置目标类型", finish(add));
        add.findViewById(R.id.mBtAimsType).performClick();
        // Type row 3 still fails the unit check; the next step switches to row 0, which moves on
        // to the condition check.
        pick(3);
        assertEquals("请设置单位", finish(add));
        add.findViewById(R.id.mBtAimsType).performClick();
        pick(0);
        assertEquals("请设置打卡条件", finish(add));
        add.findViewById(R.id.mBtAimsCondition).performClick();
        pick(0);
        // An amount of 0 is refused just as if no requirement had been set.
        claim(add, "0");
        assertEquals("请设置达标要求", finish(add));
        claim(add, "3000");
        assertEquals("一周内没有一天设置了该目标", finish(add));
        // Weekday numbers start at 1 while the week list's rows start at 0, so today - 1 is
        // today's row; on a Tuesday (2) the test taps row 1 and the saved weekDay is "2".
        int today = DateUtils.getWeekToDayByCalendar(Calendar.getInstance());
        row(add.findViewById(R.id.mRvWeek), today - 1).performClick();
        assertEquals("添加成功", finish(add));
        assertTrue(add.isFinishing());
        List<AimsBean> saved = new AimsBeanDaoImpl().findAll();
        assertEquals(1, saved.size());
        AimsBean a = saved.get(0);
        // getAims returns a double, so 3000 appears as 3000.0 in the joined string.
        assertEquals("早上走走|徒步|步数|3000.0|" + today, a.getTitle() + "|" + a.getType() + "|" + a.getCondition() + "|" + a.getAims() + "|" + a.getWeekDay());
        assertEquals(1, new AimsBeanDaoImpl().findToday().size()); // stamped at creation, so it counts today
    }

    /** Rotated with a preset open in the editor: the add screen, the preset list and the editor each come back once, with their goal. */
    @Test
    public void recreatedAddScreenKeepsPresetListAndEditor() {
        ActivityController<AddAimsActivity> c = Robolectric.buildActivity(AddAimsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAimsActivity.class)).setup();
        c.get().findViewById(R.id.mBtFitness).performClick();
        idle();
        row(c.get().findViewById(R.id.mRvList), 0).performClick();
        idle();
        c.recreate();
        idle();
        List<Fragment> shown = c.get().getSupportFragmentManager().getFragments();
        // Three fragments means the add screen, the preset list and the editor each came back
        // once; a duplicate made on recreation would raise the count.
        assertEquals(3, shown.size());
        assertEquals("健身运动", ((TextView) shown.get(1).getView().findViewById(R.id.tv_center_title)).getText().toString());
        assertTrue(text(shown.get(1).getView()).contains("每日俯卧撑50个"));
        View editor = shown.get(2).getView();
        assertEquals("健身运动", ((QLImageTitleButton) editor.findViewById(R.id.mBtAimsType)).getTvRight().getText().toString());
        // Tapping finish in the restored editor still saves the preset goal.
        editor.findViewById(R.id.mBtFinish).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("每日俯卧撑50个", new AimsBeanDaoImpl().findAll().get(0).getTitle());
    }

    /** The header's add card, a category, then one of its presets: the editor, filled in. */
    private static Activity openPreset(Activity home, View page, int category, int preset) {
        // The add card's startActivity is only recorded by Robolectric, so the editor is built
        // from that recorded intent.
        page.findViewById(R.id.mCvAdd).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(AddAimsActivity.class, intent).setup().get();
        add.findViewById(category).performClick();
        idle();
        row(add.findViewById(R.id.mRvList), preset).performClick();
        idle();
        return add;
    }

    /**
     * Returns the latest toast text, which is how the editor reports both success and each refused
     * field.
     */
    private static String finish(Activity editor) {
        editor.findViewById(R.id.mBtFinish).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the requirement input dialog, types the amount and confirms it.
     */
    private static void claim(Activity editor, String amount) {
        editor.findViewById(R.id.mBtAimsClaim).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditTextDelOrSee) d.findViewById(R.id.mEdtDw)).getEdtCenter().setText(amount);
        d.findViewById(R.id.mTvSure).performClick();
        idle();
    }

    /** Taps a row of the latest selection dialog. */
    private static void pick(int position) {
        // Idles first so that a dialog shown through posted work exists before the latest dialog
        // is read.
        idle();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_id), position).performClick();
        idle();
    }

    private static View row(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The text of every shown TextView under view. */
    private static String text(View view) {
        // Only the view's own visibility is checked, so a hidden subtree adds nothing. Each
        // TextView adds its text followed by a space, which keeps neighbouring texts apart for the
        // contains checks.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}
