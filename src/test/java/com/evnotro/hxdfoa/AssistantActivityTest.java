/*
 * Exercises the activation-code screen for a logged-in member against the seeded server data. It
 * covers the stock and count summary, the used and unused tabs paged ten rows at a time, copying a
 * code, generating codes from stock, and searching for one code. tab switches the tab and waits
 * for a row count. generate fills the count dialog and confirms it, then returns the dialog so the
 * refusal cases can check that it stays open.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.AssistantActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AssistantActivityTest extends AppTest {

    private AssistantActivity open() {
        loginAs("13800000001", 2);
        AssistantActivity a = start(AssistantActivity.class);
        // The first load shows the 4 used codes, so the used tab is the one selected at start.
        waitFor("used codes", () -> rows(a, R.id.rv_assistant_list) == 4);
        return a;
    }

    private static void tab(AssistantActivity a, int id, int rows) {
        click(a, id);
        waitFor(rows + " rows", () -> rows(a, R.id.rv_assistant_list) == rows);
    }

    private static String code(AssistantActivity a, int pos) {
        return ((TextView) row(a, R.id.rv_assistant_list, pos).findViewById(R.id.tv_assistant_card_number1)).getText().toString();
    }

    private static Dialog generate(AssistantActivity a, String n) {
        click(a, R.id.tv_obtain_code_list);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_dialog_input_code)).setText(n);
        d.findViewById(R.id.tv_dialog_confirm_active).performClick();
        idle();
        return d;
    }

    @Test
    public void countsTabsCopyAndGenerateCodes() {
        AssistantActivity a = open();
        // Seeded numbers: stock 100, and 17 codes that are 4 used plus 13 unused.
        assertEquals("100", text(a, R.id.tv_assistant_all_card));
        assertEquals("17", text(a, R.id.tv_assistant_activated_count));
        assertEquals("激活码已使用 (4)", text(a, R.id.tv_assistant_activated));
        assertEquals("激活码未使用 (13)", text(a, R.id.tv_assistant_no_activate));

        // The unused tab's first page holds 10 of its 13 codes.
        tab(a, R.id.tv_assistant_no_activate, 10);
        String code = code(a, 0);
        row(a, R.id.rv_assistant_list, 0).performClick();
        waitForToast("激活码已复制");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The row shows the code with the 激活码： prefix, while the clipboard holds only the bare
        // code.
        assertEquals(code, "激活码：" + cm.getPrimaryClip().getItemAt(0).getText());
        View copy = row(a, R.id.rv_assistant_list, 0).findViewById(R.id.tv_assistant_card_copy);
        // After a copy, the row's copy button takes the grey background resource.
        assertEquals(R.drawable.shape_rec_solid_graydddf_corner5, shadowOf(copy.getBackground()).getCreatedFromResId());

        generate(a, "3");
        waitForToast("成功生成3个激活码");
        // Generating 3 codes moves them from stock to unused: 100-3 = 97, 17+3 = 20, 13+3 = 16.
        waitFor("new stock", () -> "97".equals(text(a, R.id.tv_assistant_all_card)));
        assertEquals("20", text(a, R.id.tv_assistant_activated_count));
        assertEquals("激活码未使用 (16)", text(a, R.id.tv_assistant_no_activate));
    }

    @Test
    public void emptyCountAndCountAboveStockAreRefused() {
        AssistantActivity a = open();
        Dialog d = generate(a, "");
        assertEquals("请输入个数", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // 101 is more than the stock of 100 and is refused; exactly 100 is accepted and empties
        // the stock.
        d = generate(a, "101");
        assertEquals("提取数量已大于库存数", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        generate(a, "100");
        waitFor("stock used up", () -> "0".equals(text(a, R.id.tv_assistant_all_card)));
    }

    @Test
    public void switchingTabReloadsPageOneAndSearchShowsTheVoucher() {
        AssistantActivity a = open();
        SmartRefreshLayout l = a.findViewById(R.id.refreshLayout_assistant);
        tab(a, R.id.tv_assistant_no_activate, 10);
        // Pulling up loads the second page: 10 + 3 = 13 unused rows.
        assertTrue(pullUp(a, R.id.refreshLayout_assistant, R.id.rv_assistant_list));
        waitFor("page 2", () -> rows(a, R.id.rv_assistant_list) == 13);
        settle(l);
        // Keeps the last unused code, at position 12, to search for later.
        String code = code(a, 12);
        tab(a, R.id.tv_assistant_activated, 4);
        // With only 4 used codes there is nothing more to load; settle waits until the footer is
        // idle before the tab changes.
        assertTrue(pullUp(a, R.id.refreshLayout_assistant, R.id.rv_assistant_list));
        settle(l);
        // Switching back reloads page one, so 10 rows again rather than the 13 loaded before.
        tab(a, R.id.tv_assistant_no_activate, 10);

        TextView search = a.findViewById(R.id.edit_assistant_card_num);
        // Searching with an empty box is refused with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入你要查询的激活码", ShadowToast.getTextOfLatestToast());
        tab(a, R.id.tv_assistant_activated, 4);
        // substring(4) drops the four characters of 激活码：, leaving the bare code.
        search.setText(code.substring(4));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The unused code is found even though the used tab is selected, and the tab counts stay
        // as they were.
        waitFor("found code", () -> rows(a, R.id.rv_assistant_list) == 1);
        assertEquals(code, code(a, 0));
        assertEquals("激活码未使用 (13)", text(a, R.id.tv_assistant_no_activate));
        settle(l);
        // After that search, a refresh loads the first page of unused codes (10 rows), not the 4
        // used ones.
        assertTrue(l.autoRefresh());
        waitFor("unused codes refreshed", () -> rows(a, R.id.rv_assistant_list) == 10);
        assertEquals("激活码已使用 (4)", text(a, R.id.tv_assistant_activated));

        settle(l);
        tab(a, R.id.tv_assistant_activated, 4);
        search.setText("HX00000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown code only gives a toast; paging afterwards leaves the list at the 4 used
        // rows.
        waitForToast("未查询到该激活码");
        assertTrue(pullUp(a, R.id.refreshLayout_assistant, R.id.rv_assistant_list));
        settle(l);
        assertEquals(4, rows(a, R.id.rv_assistant_list));
    }
}
