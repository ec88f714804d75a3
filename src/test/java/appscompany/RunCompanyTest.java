/*
 * Drives the company-manager screens end to end under Robolectric: each test signs in, opens the
 * company manager from the work bench, and then checks both the screens reached and the rows the
 * backend state holds. The static helpers chain in a fixed order. companyManager needs the
 * signed-in main screen, departMenu needs the manager, and the two choose helpers need a caller
 * that has just started a picker for a result. Pickers are opened from the consumed start intent,
 * so that same intent can later carry the picker's result back to its caller through Steps.result.
 */
package appscompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.apply.inviteEmployees.InviteEmployeesActivity;
import com.galrenex.system.portal.ui.company.companyManager.CompanyMangerActivity;
import com.galrenex.system.portal.ui.company.companyManager.menberdepart.MenmbersDepartActivity;
import com.galrenex.system.portal.ui.company.companyManager.newEmployee.NewEmployeeListActivity;
import com.galrenex.system.portal.ui.company.companyManager.newEmployee.applyDetail.NewEmployeeDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testing.AppRun;

/** Running the company from the work bench's company manager. */
@RunWith(RobolectricTestRunner.class)
public class RunCompanyTest {

    /**
     * A new AppRun is created before each test and stopped after it, so each test begins from its
     * own run.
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

    /** The work bench's "company manager" button. */
    static Activity companyManager(AppRun run, Activity main) {
        // The pause comes before the click, as it does before every click in these tests. settle
        // lets the work posted by the click run before follow looks for the screen it started.
        AppRun.pause();
        main.findViewById(R.id.portal_workbench_company_manager).performClick();
        AppRun.settle();
        // The class check fails the test at once if the button led to some other screen.
        Activity m = run.follow();
        assertEquals(CompanyMangerActivity.class, m.getClass());
        return m;
    }

    /** Members and departments, then its "+" menu (DepartPopup). */
    static PopupWindow departMenu(AppRun run, Activity manager) {
        AppRun.pause();
        manager.findViewById(R.id.company_manager_menmbers_depart).performClick();
        AppRun.settle();
        Activity depart = run.follow();
        assertEquals(MenmbersDepartActivity.class, depart.getClass());
        // The seeded departments must be listed before the menu is opened. The whole screen text
        // is the failure message, so a miss shows what was shown instead.
        String shown = AppRun.text(depart);
        assertTrue(shown, shown.contains("General Office") && shown.contains("R&D"));
        AppRun.pause();
        depart.findViewById(R.id.native_title_rigth_img).performClick();
        AppRun.settle();
        // The "+" menu is a PopupWindow, not an activity, so it is read from the application
        // shadow's latest popup rather than followed.
        PopupWindow menu = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Picks a department in ChooseDepartmentActivity and confirms; hands the result back. */
    static void chooseDepartment(AppRun run, Activity caller, String name) {
        // The start intent is kept rather than just followed, because Steps.result needs this
        // exact request to route the picker's result back to the caller.
        Intent request = Steps.started();
        Activity choose = run.open(request);
        Steps.clickIn(choose, name, R.id.item_chose_department_check);
        choose.findViewById(R.id.chose_department_sure_bt).performClick();
        Steps.result(caller, request, choose);
    }

    /** Picks a post in ChoosePostActivtiy; hands the result back. */
    static void choosePost(AppRun run, Activity caller, String name) {
        Intent request = Steps.started();
        Activity choose = run.open(request);
        // No confirm click follows here: tapping the row's group alone is expected to give the
        // post picker its result.
        Steps.clickIn(choose, name, R.id.item_choose_post_group);
        Steps.result(caller, request, choose);
    }

    @Test
    public void inviteByLinkAndApproveANewEmployee() {
        Activity main = run.signIn();
        Activity manager = companyManager(run, main);

        // Invite employees from the "+" menu: department and head count, then the link to share.
        PopupWindow menu = departMenu(run, manager);
        // The menu entry is found by its caption from the string resources, not by a view id.
        AppRun.find(menu.getContentView(), manager.getString(R.string.invite_employee)).performClick();
        AppRun.settle();
        Activity invite = run.follow();
        assertEquals(InviteEmployeesActivity.class, invite.getClass());
        AppRun.pause();
        invite.findViewById(R.id.invite_employee_chose_depart).performClick();
        chooseDepartment(run, invite, "R&D");
        AppRun.pause();
        invite.findViewById(R.id.invite_employee_chose_employee).performClick();
        AppRun.settle();
        // Choosing the "not limited" entry in the head-count popup is what the assertions below
        // expect to see stored as inviteMaxCount -1.
        AppRun.find(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView(), invite.getString(R.string.not_limited)).performClick();
        AppRun.settle();
        AppRun.pause();
        invite.findViewById(R.id.invite_employee_send).performClick();
        AppRun.settle();
        // The last row findAll returns is taken as the invitation this send created. The test
        // expects the R&D choice to arrive as deptId 2.
        List<JsonObject> invitations = run.backend.state().rows("invitations");
        JsonObject link = invitations.get(invitations.size() - 1);
        assertEquals(2, link.get("deptId").getAsInt());
        assertEquals(-1, link.get("inviteMaxCount").getAsInt());
        PopupWindow share = shadowOf(AppRun.app()).getLatestPopupWindow();
        // The comparison with menu makes sure the popup now showing is a new one opened by
        // sending, not the "+" menu still on screen.
        assertTrue(share.isShowing() && share != menu);

        // New members: the pending application, approved into a department and post.
        AppRun.pause();
        manager.findViewById(R.id.company_manager_new_member).performClick();
        AppRun.settle();
        Activity list = run.follow();
        assertEquals(NewEmployeeListActivity.class, list.getClass());
        // The pending applicant is found by the name shown in its row, and that row's parent view
        // is clicked.
        Steps.clickIn(list, "陈杰", R.id.item_new_eployee_parent);
        Activity detail = run.follow();
        assertEquals(NewEmployeeDetailActivity.class, detail.getClass());
        ((TextView) detail.findViewById(R.id.newemployee_detail_remarkname)).setText("Chen Jie");
        AppRun.pause();
        detail.findViewById(R.id.newemployee_detail_depart).performClick();
        chooseDepartment(run, detail, "R&D");
        AppRun.pause();
        detail.findViewById(R.id.newemployee_detail_post).performClick();
        choosePost(run, detail, "Backend Engineer");
        // Agree must be enabled once the remark name, the department and the post are all filled.
        // The click then writes the decision to the backend.
        assertTrue(detail.findViewById(R.id.newemployee_detail_agree).isEnabled());
        detail.findViewById(R.id.newemployee_detail_agree).performClick();
        AppRun.settle();
        assertEquals("AGREED", run.backend.state().byId("joinApplies", 1).get("status").getAsString());
        // The loop keeps the last employees row that findAll returns for userId 4. That row must
        // place the applicant in tenant 1 with deptId 2 and postId 4.
        JsonObject hired = null;
        for (JsonObject e : run.backend.state().findAll("employees", "userId", 4)) {
            hired = e;
        }
        assertNotNull(hired);
        assertEquals(1, hired.get("tenantId").getAsInt());
        assertEquals(2, hired.get("deptId").getAsInt());
        assertEquals(4, hired.get("postId").getAsInt());
        // Approving also finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void rejectANewEmployee() {
        Activity main = run.signIn();
        Activity manager = companyManager(run, main);
        AppRun.pause();
        manager.findViewById(R.id.company_manager_new_member).performClick();
        AppRun.settle();
        Activity list = run.follow();
        Steps.clickIn(list, "陈杰", R.id.item_new_eployee_parent);
        Activity detail = run.follow();
        detail.findViewById(R.id.newemployee_detail_reject).performClick();
        AppRun.settle();
        // Rejecting sets the same application, id 1, to REJECTED and must create no employees row
        // for the applicant.
        assertEquals("REJECTED", run.backend.state().byId("joinApplies", 1).get("status").getAsString());
        assertTrue(run.backend.state().findAll("employees", "userId", 4).isEmpty());
    }

    /**
     * The send button must not depend on the order of the choices. With the head count picked
     * first it stays disabled, and the department pick alone then enables it.
     */
    @Test
    public void inviteWithHeadCountChosenBeforeDepartment() {
        Activity main = run.signIn();
        Activity manager = companyManager(run, main);
        PopupWindow menu = departMenu(run, manager);
        AppRun.find(menu.getContentView(), manager.getString(R.string.invite_employee)).performClick();
        AppRun.settle();
        Activity invite = run.follow();
        AppRun.pause();
        invite.findViewById(R.id.invite_employee_chose_employee).performClick();
        AppRun.settle();
        AppRun.find(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView(), invite.getString(R.string.not_limited)).performClick();
        AppRun.settle();
        assertFalse(invite.findViewById(R.id.invite_employee_send).isEnabled()); // no department yet
        AppRun.pause();
        invite.findViewById(R.id.invite_employee_chose_depart).performClick();
        chooseDepartment(run, invite, "R&D");
        assertTrue(invite.findViewById(R.id.invite_employee_send).isEnabled());
    }
}
