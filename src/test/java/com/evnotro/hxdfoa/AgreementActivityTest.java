/*
 * Checks that each agreement link opens the agreement screen with the right type extra. It also
 * checks that the screen shows the matching title and the text served by the test server. tapSpan
 * fires the clickable span under the given words and returns the intent that was started.
 * showsText checks that intent's target and type, opens the screen with it and waits for the
 * content. The types seen are 0 for the user agreement, 1 for the privacy policy and 4 for the
 * operating instructions.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.AgreementActivity;
import com.evnotro.hxdfoa.activity.LoginActivity;
import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.OtherLoginActivity;
import com.evnotro.hxdfoa.activity.SettingActivity;

import org.junit.Test;

public class AgreementActivityTest extends AppTest {

    /** Taps the span over the given words of the screen's agreement line. */
    private static Intent tapSpan(Activity screen, int id, String words) {
        TextView tv = screen.findViewById(id);
        // The span is looked up at the first character of the first match of the words, so the
        // words must lie inside a clickable span.
        int at = tv.getText().toString().indexOf(words);
        ((Spanned) tv.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tv);
        return nextStarted(screen);
    }

    /** Opens the agreement screen with that intent and waits for the server's text containing the words. */
    private AgreementActivity showsText(Intent intent, int type, String title, String words) {
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        AgreementActivity agreement = start(AgreementActivity.class, intent);
        assertEquals(title, text(agreement, R.id.tv_agreement_title));
        // The title is read right after start, but the content is polled because it arrives from
        // the server on another thread.
        waitFor(title + " text", () -> text(agreement, R.id.tv_agreement_content).contains(words));
        return agreement;
    }

    @Test
    public void loginSpanOpensUserAgreementWithServerText() {
        LoginActivity login = start(LoginActivity.class);
        showsText(tapSpan(login, R.id.tv_check_wechat_content, "用户协议"), 0, "用户协议", "激活码一经使用不予退还");
    }

    @Test
    public void otherEntriesOpenTheirAgreementType() {
        OtherLoginActivity other = start(OtherLoginActivity.class);
        showsText(tapSpan(other, R.id.tv_check_other_content, "隐私协议"), 1, "隐私政策", "不会向第三方出售您的个人信息");
        // The second span on the same line is checked only for its type, without opening the
        // screen again.
        assertEquals(0, tapSpan(other, R.id.tv_check_other_content, "用户协议").getIntExtra("type", -1));

        loginAs("13800000001", 2);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.tv_set_user_protocol);
        assertEquals(0, nextStarted(settings).getIntExtra("type", -1));
        click(settings, R.id.tv_set_private_protocol);
        assertEquals(1, nextStarted(settings).getIntExtra("type", -1));

        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_oa_operate);
        showsText(nextStarted(main), 4, "操作说明", "每次不少于5套");
    }
}
