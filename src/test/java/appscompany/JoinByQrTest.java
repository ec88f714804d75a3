/*
 * Two users share one run. A signed-in manager opens the face-to-face code from the department
 * menu and edits its department and post. The backend invitation row is then expected to change
 * accordingly, and the updated code is shown on the code screen. The code's bitmap is captured
 * and, after the local user info is cleared, a second user scans it from the album and applies to
 * join. The stored application is expected to carry the department and post of the edited
 * invitation. Native graphics mode gives the views real bitmap pixels, which the album scan reads.
 * A second test edits a seeded invitation's expiry date directly in the backend and feeds the
 * scanner a result string to check that joining stays disabled.
 */
package appscompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.apply.MyApplyListActivity;
import com.galrenex.system.portal.ui.codeQR.SimultaneousQRCodeActivity;
import com.galrenex.system.portal.ui.codeQR.applyJoinCompany.ApplyJoinCompanyActivity;
import com.galrenex.system.portal.ui.codeQR.companyInfor.CompanyInforActivity;
import com.galrenex.system.portal.ui.codeQR.edit.EditQRcodeActivity;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import common.UserManager;
import testing.AppRun;

/**
 * A manager shows the face-to-face code (after editing its department and post); another
 * user scans it and applies to join.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinByQrTest {

    /**
     * A new app run for each test, created in start and stopped in stop.
     */
    private AppRun run;

    @Before
    public void start() {
        run = AppRun.start();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void scanTheFaceToFaceCodeAndApply() {
        Activity main = run.signIn();
        // RunCompanyTest's helpers lead from the main screen to the department menu popup, and its
        // face-code entry opens the code screen.
        PopupWindow menu = RunCompanyTest.departMenu(run, RunCompanyTest.companyManager(run, main));
        AppRun.find(menu.getContentView(), main.getString(R.string.depart_popup_face_code)).performClick();
        AppRun.settle();
        Activity qr = run.follow();
        assertEquals(SimultaneousQRCodeActivity.class, qr.getClass());
        assertTrue(AppRun.text(qr), AppRun.text(qr).contains("Xinghe Technology Co., Ltd."));
        List<JsonObject> invitations = run.backend.state().rows("invitations");
        // The newest invitation row is taken to be the one the code screen has just shown.
        JsonObject invitation = invitations.get(invitations.size() - 1);

        // Edit: department and post of the code.
        AppRun.pause();
        qr.findViewById(R.id.simultaneous_title_rigth_tv).performClick();
        Intent editRequest = Steps.started();
        Activity edit = run.open(editRequest);
        assertEquals(EditQRcodeActivity.class, edit.getClass());
        AppRun.pause();
        edit.findViewById(R.id.edit_qr_chose_depart).performClick();
        RunCompanyTest.chooseDepartment(run, edit, "R&D");
        AppRun.pause();
        edit.findViewById(R.id.edit_qr_chose_job).performClick();
        RunCompanyTest.choosePost(run, edit, "Backend Engineer");
        AppRun.pause();
        edit.findViewById(R.id.edit_qr_creat_qrcode).performClick();
        AppRun.settle();
        // The row is read again by its id so that the assertions see the values stored by the
        // edit.
        invitation = run.backend.state().byId("invitations", invitation.get("id").getAsInt());
        assertEquals(2, invitation.get("deptId").getAsInt());
        assertEquals(4, invitation.get("postId").getAsInt());
        // The code screen updates its department text and its code image only after the edit
        // screen's result is routed back to it.
        Steps.result(qr, editRequest, edit);
        assertEquals("R&D", ((TextView) qr.findViewById(R.id.simultaneous_code_depart)).getText().toString());
        // The drawn code bitmap is kept so that the second user can scan the same image.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.simultaneous_code_qr)).getDrawable()).getBitmap();

        // Another user, of another company, scans it.
        UserManager.getInstance().clearUserInfo();
        // Signs in again as a user of another company, on top of the cleared local user info.
        Activity other = run.signIn("13600000003", "Passw0rd!");
        assertEquals(PortalMainActivity.class, other.getClass());
        AppRun.grantPermissions();
        ((PortalMainActivity) other).requestCapture();
        AppRun.settle();
        Activity scanner = run.follow();
        assertEquals(CaptureTrainingActivity.class, scanner.getClass());
        // Feeds the captured bitmap to the scanner as an album image, and the decoded invitation
        // opens the company information screen.
        AppRun.scanFromAlbum(scanner, code);
        Activity info = run.follow();
        assertEquals(CompanyInforActivity.class, info.getClass());
        assertTrue(AppRun.text(info), AppRun.text(info).contains("Xinghe Technology Co., Ltd."));

        AppRun.pause();
        info.findViewById(R.id.company_infor_join_company).performClick();
        AppRun.settle();
        Activity apply = run.follow();
        assertEquals(ApplyJoinCompanyActivity.class, apply.getClass());
        TextView send = apply.findViewById(R.id.apply_join_company_send);
        // Send stays disabled until a name is entered.
        assertTrue(!send.isEnabled()); // no name yet
        ((TextView) apply.findViewById(R.id.apply_join_company_inputname)).setText("Liu Yang");
        ((TextView) apply.findViewById(R.id.apply_join_company_inputremark)).setText("Moving to the head office");
        send.performClick();
        AppRun.settle();
        JsonObject applied = null;
        // If there are several applications for this user id, the last row is kept.
        for (JsonObject a : run.backend.state().findAll("joinApplies", "userId", 5)) {
            applied = a;
        }
        assertEquals(1, applied.get("tenantId").getAsInt());
        assertEquals("PENDING", applied.get("status").getAsString());
        assertEquals("Liu Yang", applied.get("name").getAsString());
        // The application takes its department and post from the edited invitation, so they match
        // the values the edit stored.
        assertEquals(2, applied.get("deptId").getAsInt());
        assertEquals(4, applied.get("postId").getAsInt());
        // A successful send finishes the apply screen.
        assertTrue(apply.isFinishing());

        // The applicant's own list ("Mine" -> my company -> my applications) shows it pending.
        other.findViewById(R.id.portal_main_my_bt).performClick();
        AppRun.settle();
        AppRun.pause();
        other.findViewById(R.id.portal_my_company_group).performClick();
        AppRun.settle();
        // The company-switch screen opens from its captured request intent, and its "my
        // applications" entry lists the application.
        Activity sw = run.open(Steps.started());
        AppRun.pause();
        sw.findViewById(R.id.portal_switch_company_list_myapplylist).performClick();
        AppRun.settle();
        Activity mine = run.follow();
        assertEquals(MyApplyListActivity.class, mine.getClass());
        String listed = AppRun.text(mine);
        assertTrue(listed, listed.contains("Xinghe Technology Co., Ltd.") && listed.contains(mine.getString(R.string.pending_review)));
    }

    /** A scanned invitation that has expired shows its company, but its join control stays off. */
    @Test
    public void anExpiredInvitationCannotBeJoined() {
        // The expiry date is moved into the past on the backend row before sign-in, so the scan
        // reads the invitation as expired.
        run.backend.state().byId("invitations", 1).addProperty("expireDate", "2020-01-01 00:00:00");
        Activity main = run.signIn("13600000003", "Passw0rd!");
        AppRun.grantPermissions();
        ((PortalMainActivity) main).requestCapture();
        AppRun.settle();
        ((CaptureTrainingActivity) run.follow()).onResultCallback("{\"bizType\":\"KUAITE_APPLYJOINCOMPANY\",\"bizId\":\"1\"}");
        AppRun.settle();
        Activity info = run.follow();
        assertEquals(CompanyInforActivity.class, info.getClass());
        // The company screen still opens, but it shows the expired-invitation toast and keeps its
        // join button disabled.
        assertEquals(info.getString(R.string.invitation_expored), ShadowToast.getTextOfLatestToast());
        assertFalse(info.findViewById(R.id.company_infor_join_company).isEnabled());
    }
}
