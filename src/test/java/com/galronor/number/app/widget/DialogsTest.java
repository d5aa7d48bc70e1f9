/*
 * Checks the goal editor's pickers and input dialogs and the run screen's stop dialogs. pick()
 * opens a selection DialogFragment by its tag, lays out its list so the rows exist, and taps one.
 * tapSure() types into the latest input dialog and confirms. The goal test shows the chosen type
 * changing the condition unit and the claim text. The stop test confirms the stop and reaches the
 * too-short notice.
 */
package com.galronor.number.app.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsActivity;
import com.galronor.number.app.mvp.run.run_map.RunMapActivity;
import com.galronor.number.app.widget.dialog.CenterEditClaimDialog;
import com.galronor.number.app.widget.dialog.CenterEditDwDialog;
import com.galronor.number.app.widget.dialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String right(Activity a, int id) {
        // Reads the value text on the right of a QLImageTitleButton row.
        return ((QLImageTitleButton) a.findViewById(id)).getTvRight().getText().toString();
    }

    /** Opens the selection dialog by tapping row, checks its title and taps menu item position. */
    private static void pick(FragmentActivity a, int row, String tag, String title, int position) {
        a.findViewById(row).performClick();
        idle();
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.title_view_id)).getText().toString());
        RecyclerView list = d.findViewById(R.id.menu_list_id);
        // A RecyclerView creates view holders only in layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // Choosing an item closes the selection dialog.
        assertFalse(d.isShowing());
    }

    private static Dialog tapSure(String input) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditTextDelOrSee) d.findViewById(R.id.mEdtDw)).getEdtCenter().setText(input);
        d.findViewById(R.id.mTvSure).performClick();
        idle();
        return d;
    }

    @Test
    public void goalEditorDialogsTakeTypeUnitAndNumber() {
        FragmentActivity a = Robolectric.buildActivity(EditAimsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAimsActivity.class)).setup().get();
        // type past index 2: the condition row becomes a typed unit
        pick(a, R.id.mBtAimsType, "selection", "目标类型", 3);
        assertEquals("健身运动", right(a, R.id.mBtAimsType));
        assertEquals("打卡单位", ((QLImageTitleButton) a.findViewById(R.id.mBtAimsCondition)).getTvLeft().getText().toString());

        a.findViewById(R.id.mBtAimsCondition).performClick();
        idle();
        // A single space counts as empty input: the unit dialog stays open and shows "请输入单位".
        Dialog dw = tapSure(" ");
        assertTrue(dw instanceof CenterEditDwDialog);
        assertEquals("请输入单位", ShadowToast.getTextOfLatestToast());
        assertTrue(dw.isShowing());
        RecyclerView chips = dw.findViewById(R.id.mRvList);
        chips.measure(0, 0);
        chips.layout(0, 0, 1000, 2000);
        // Tapping a preset chip closes the dialog without confirming and sets "杯" as the unit.
        chips.findViewHolderForAdapterPosition(3).itemView.performClick(); // 杯
        idle();
        assertFalse(dw.isShowing());
        assertEquals("杯", right(a, R.id.mBtAimsCondition));

        a.findViewById(R.id.mBtAimsClaim).performClick();
        idle();
        Dialog claim = ShadowDialog.getLatestDialog();
        assertTrue(claim instanceof CenterEditClaimDialog);
        // The claim dialog shows the unit chosen above.
        assertEquals("杯", ((TextView) claim.findViewById(R.id.mTvDw)).getText().toString());
        tapSure("");
        assertEquals("请输入达标数目", ShadowToast.getTextOfLatestToast());
        // Not a number, so "输入格式不正确" is shown and the dialog stays open.
        tapSure("2.5a");
        assertEquals("输入格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(claim.isShowing());
        tapSure("2.5");
        assertFalse(claim.isShowing());
        // The value is shown as number, a space, then the unit.
        assertEquals("2.5 杯", right(a, R.id.mBtAimsClaim));

        // back to a run type: the unit is dropped and the condition comes from walk_c_list
        pick(a, R.id.mBtAimsType, "selection", "目标类型", 0);
        // A run type clears the typed unit; the claim then shows its bare number "2.5".
        assertEquals("", right(a, R.id.mBtAimsCondition));
        assertEquals("2.5", right(a, R.id.mBtAimsClaim));
        pick(a, R.id.mBtAimsCondition, "selection_tj", "达标条件", 2);
        // Position 2 in the "达标条件" list is "距离", which sets the claim unit to 公里.
        assertEquals("距离", right(a, R.id.mBtAimsCondition));
        assertEquals("2.5 公里", right(a, R.id.mBtAimsClaim));
        a.findViewById(R.id.mBtAimsClaim).performClick();
        idle();
        // The claim dialog now shows 公里 in place of 杯.
        assertEquals("公里", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvDw)).getText().toString());
    }

    @Test
    public void stopRunConfirmThenTooShortDialogClosesScreen() {
        // Only location and activity recognition are granted, and no fixes or steps are sent, so
        // the run covers no distance.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunMapActivity.class).putExtra("run_type", "跑步");
        Activity a = Robolectric.buildActivity(RunMapActivity.class, intent).setup().get();
        // Four seconds let the countdown finish before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A long press pauses the run, which shows the stop button.
        a.findViewById(R.id.mBtLongStop).performLongClick();
        View stop = a.findViewById(R.id.mBtStop);
        assertEquals(View.VISIBLE, stop.getVisibility());

        stop.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CommonDialog);
        assertEquals("提示", ((TextView) d.findViewById(R.id.mTvDialogTitle)).getText().toString());
        assertEquals("是否需要结束运动？", ((TextView) d.findViewById(R.id.mTvDialogMessage)).getText().toString());
        // The confirm dialog has both buttons; "取消" closes it and leaves the screen running.
        assertEquals(View.VISIBLE, d.findViewById(R.id.mTvDialogNegative).getVisibility());
        d.findViewById(R.id.mTvDialogNegative).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        stop.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogPositive).performClick();
        idle();
        Dialog shortRun = ShadowDialog.getLatestDialog();
        // The too-short notice offers one button: the negative button and its divider are hidden.
        assertEquals("当前运动路程过短 \n将不会计入有效次数！", ((TextView) shortRun.findViewById(R.id.mTvDialogMessage)).getText().toString());
        assertEquals(View.GONE, shortRun.findViewById(R.id.mTvDialogNegative).getVisibility());
        assertEquals(View.GONE, shortRun.findViewById(R.id.mVDialogLine).getVisibility());
        assertFalse(a.isFinishing());
        shortRun.findViewById(R.id.mTvDialogPositive).performClick();
        idle();
        assertFalse(shortRun.isShowing());
        // The screen finishes only after the notice is acknowledged.
        assertTrue(a.isFinishing());
    }
}
