/*
 * Drives the address book tab from end to end under Robolectric. Each test signs in through its
 * own AppRun, opens the contacts tab and walks from the search key screen to the result lists and
 * an employee card. The tests check rendered text, started intents and what the backend returns.
 * Screens must be reached in order, because run.follow() hands back the activity that the previous
 * click started, as each class assertion after it checks. Result screens are laid out with
 * Tabs.layout before their rows are counted or clicked.
 */
package portaltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.org.DepartmentEmployeeListActivity;
import com.galrenex.system.portal.ui.org.OrgSearchKeyActivity;
import com.galrenex.system.portal.ui.org.personDetail.EmployeeAddressDetailActivity;
import com.galrenex.system.portal.ui.org.searchResult.OrgSearchResultActivity;
import com.galrenex.system.portal.ui.org.searchResult.org.OrgSearchResultDepartFragment;
import com.cysator.riverchief.framework.bean.AddressOrgListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppRun;

/** The address book tab: org tree, staff list, search, the employee card. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppRun.
     */
    private final AppRun run = AppRun.start();

    /**
     * This runs after each test, whether it passed or failed, so the next test starts from a new
     * run.
     */
    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void treeStaffSearchAndTheEmployeeCard() {
        // signIn() without credentials returns the main activity, and this user sees both the
        // Organization and Staff tabs.
        Activity main = run.signIn();
        Tabs.click(main, "portal_main_contacts_bt");
        // Reading the pager's parent puts the tab titles and the current page into one string,
        // which the next two assertions search.
        String page = AppRun.text((View) Tabs.view(main, "portal_address_viewpager").getParent());
        assertTrue(page, page.contains("Organization\nStaff"));
        // Each department row shows its name and then its head count in parentheses: two for the
        // top department and one for its sub-department.
        assertTrue(page, page.contains("R&D\n(2)\nMobile Team\n(1)"));

        Tabs.click(main, "portal_address_search");
        Activity key = run.follow();
        assertEquals(OrgSearchKeyActivity.class, key.getClass());
        // an empty search is refused
        Tabs.search(key, "search_top_search", " ");
        assertEquals(key.getString(R.string.org_search_key_empty), ShadowToast.getTextOfLatestToast());
        assertNull(Tabs.started());

        Tabs.search(key, "search_top_search", "li");
        Activity result = run.follow();
        assertEquals(OrgSearchResultActivity.class, result.getClass());
        // Laying out the result screen gives its lists rows that can be counted and clicked.
        Tabs.layout(result);
        View staff = Tabs.view(result, "org_search_result_fragment_employee_list");
        // The ternary turns a hidden list into -1, so the assertion fails both when the staff list
        // is not shown and when it holds anything other than exactly one person.
        assertEquals(1, staff.getVisibility() == View.VISIBLE ? Tabs.count(result, "org_search_result_fragment_employee_list") : -1);
        Tabs.clickRow(staff, "Li Na");
        Activity card = run.follow();
        assertEquals(EmployeeAddressDetailActivity.class, card.getClass());
        String shown = AppRun.text(card);
        // The card's text opens with the detail title and a newline, then includes the person's
        // name, a code and a further name from the backend record.
        assertTrue(shown, shown.startsWith(card.getString(R.string.detail) + "\n") && shown.contains("Li Na")
                && shown.contains("XH0015") && shown.contains("Zhao Lei"));
        View letter = Tabs.view(card, "employee_address_detail_head_tv");
        // A shown letter view with equal width and height is what the test accepts as the round
        // avatar.
        assertTrue(letter.isShown() && letter.getWidth() == letter.getHeight()); // a round letter avatar
        assertTrue(shown, shown.contains("13900000001") && shown.contains("li.na@example.com"));

        // Each contact row hands off to another app through an implicit intent: phone uses
        // ACTION_DIAL with a tel: URI, message uses smsto: and email uses mailto:, and each intent
        // is read back with Tabs.started().
        Tabs.click(card, "employee_address_detail_phone");
        Intent call = Tabs.started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        Tabs.click(card, "employee_address_detail_msg");
        assertEquals("smsto:13900000001", Tabs.started().getDataString());
        Tabs.click(card, "employee_address_detail_email");
        assertEquals("mailto:li.na@example.com", Tabs.started().getDataString());
        // A long press on the shown number copies the bare number to the system clipboard, and
        // item 0 of the primary clip is compared.
        Tabs.view(card, "employee_address_detail_phone_show").performLongClick();
        ClipboardManager clip = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aSearchedDepartmentsStaffListAndACard() {
        Activity main = run.signIn();
        Tabs.click(main, "portal_main_contacts_bt");
        Tabs.click(main, "portal_address_search");
        Tabs.search(run.follow(), "search_top_search", "Human");
        Activity result = run.follow();
        Tabs.layout(result);
        // clickIn finds the row by its text and clicks the child view with the given id inside it,
        // here the department's employees entry.
        Tabs.clickIn(Tabs.view(result, "org_search_result_depart_fragment_list"), "Human Resources",
                "item_org_search_result_fragment_org_employees");
        Activity staff = run.follow();
        assertEquals(DepartmentEmployeeListActivity.class, staff.getClass());
        Tabs.layout(staff);
        // The staff list row opens the same card screen that the staff search result opens.
        Tabs.clickIn(Tabs.view(staff, "depart_employee_list"), "Wang Fang", "item_address_employee_parent");
        Activity card = run.follow();
        assertEquals(EmployeeAddressDetailActivity.class, card.getClass());
        String shown = AppRun.text(card);
        assertTrue(shown, shown.contains("Wang Fang") && shown.contains("XH0023"));
    }

    @Test
    public void aRecreatedResultScreenKeepsItsKeyAndDepartmentsMayHaveNoChildren() throws Exception {
        Activity main = run.signIn();
        Tabs.click(main, "portal_main_contacts_bt");
        Tabs.click(main, "portal_address_search");
        Tabs.search(run.follow(), "search_top_search", "Human");
        run.follow();
        // recreate() rebuilds the result activity as a configuration change would. The search key
        // must survive this, so the department list still holds its one match and the screen text
        // still contains the key.
        Activity result = run.recreate();
        Tabs.layout(result);
        assertEquals(1, Tabs.count(result, "org_search_result_depart_fragment_list"));
        ((androidx.viewpager.widget.ViewPager) Tabs.view(result, "org_search_result_viewpager")).setCurrentItem(1);
        AppRun.settle();
        assertEquals(0, Tabs.count(result, "org_search_result_fragment_employee_list"));
        assertTrue(AppRun.text(result), AppRun.text(result).contains("Human"));

        // a department without a children list, and a sub-department without one
        OrgSearchResultDepartFragment departments = trainingmain.Steps.fragment(result, OrgSearchResultDepartFragment.class);
        AddressOrgListBean found = new com.google.gson.Gson().fromJson("{\"data\":[{\"id\":\"9\",\"name\":\"Legal\"},"
                + "{\"id\":\"4\",\"name\":\"Human Resources\",\"children\":[{\"id\":\"7\",\"name\":\"Payroll\"}]}]}", AddressOrgListBean.class);
        departments.showDepartments(found.getData());
        assertEquals(2, Tabs.count(result, "org_search_result_depart_fragment_list"));
    }

    @Test
    public void aStaffOnlyUsersSearchOpensOnTheStaffResults() {
        // This account lacks the organization permission, so its search result opens on pager
        // index 1, the staff results.
        Activity main = run.signIn("13600000003", "Passw0rd!");
        Tabs.click(main, "portal_main_contacts_bt");
        Tabs.click(main, "portal_address_search");
        Tabs.search(run.follow(), "search_top_search", "Liu");
        Activity result = run.follow();
        assertEquals(OrgSearchResultActivity.class, result.getClass());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) Tabs.view(result, "org_search_result_viewpager")).getCurrentItem());
    }

    @Test
    public void withoutTheOrganizationPermissionOnlyStaffShows() {
        // For the same account, the contacts page shows only the staff list: a staff name appears
        // and the word Organization does not.
        Activity main = run.signIn("13600000003", "Passw0rd!");
        Tabs.click(main, "portal_main_contacts_bt");
        String page = AppRun.text((View) Tabs.view(main, "portal_address_viewpager").getParent());
        assertTrue(page, page.contains("Liu Yang") && !page.contains("Organization"));
    }
}
