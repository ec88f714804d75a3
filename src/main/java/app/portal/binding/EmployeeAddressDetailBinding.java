/*
 * Gives typed access to the views of the employee address detail layout. inflate builds the view
 * tree from the layout resource and hands it to bind. bind looks up twenty-eight child views by ID
 * in a fixed order and passes them, with the FrameLayout root, to the private constructor, which
 * stores them in final public fields. Every field is checked before construction, so a built
 * binding never holds a null view, and a layout lacking any required ID fails inside bind instead.
 * Nothing changes after construction, so the object only holds references into one tree.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each instance belongs to exactly one view tree: every field points at a view inside the root
 * returned by getRoot, so a second inflation needs a second binding.
 */
public final class EmployeeAddressDetailBinding {
  /**
   * Kept private and reached through getRoot; it is typed FrameLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView departDetail;

  @NonNull
  public final ImageView departDetailArrow;

  @NonNull
  public final TextView departJian;

  @NonNull
  public final ImageView departJianArrow;

  @NonNull
  public final LinearLayout departgroupDetail;

  @NonNull
  public final LinearLayout departgroupJian;

  /**
   * email, msg and phone hold LinearLayout containers rather than TextViews, so they take
   * listeners and visibility changes but offer no setText.
   */
  @NonNull
  public final LinearLayout email;

  /**
   * CircleImageView extends ImageView, so ImageView calls such as setImageResource work on it.
   */
  @NonNull
  public final CircleImageView head;

  @NonNull
  public final TextView headTv;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView job2;

  @NonNull
  public final TextView leader;

  @NonNull
  public final ImageView leaderArrow;

  @NonNull
  public final LinearLayout leaderGroup;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout msg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView officePhone;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView phoneShow;

  @NonNull
  public final TextView qq;

  @NonNull
  public final TextView staffNo;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final TextView waterbg;

  @NonNull
  public final TextView wechart;

  @NonNull
  public final TextView workEamil;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after all
   * twenty-eight lookups have returned non-null views.
   */
  private EmployeeAddressDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView departDetail,
      @NonNull ImageView departDetailArrow, @NonNull TextView departJian,
      @NonNull ImageView departJianArrow, @NonNull LinearLayout departgroupDetail,
      @NonNull LinearLayout departgroupJian, @NonNull LinearLayout email,
      @NonNull CircleImageView head, @NonNull TextView headTv, @NonNull TextView job,
      @NonNull TextView job2, @NonNull TextView leader, @NonNull ImageView leaderArrow,
      @NonNull LinearLayout leaderGroup, @NonNull TextView location, @NonNull LinearLayout msg,
      @NonNull TextView name, @NonNull TextView officePhone, @NonNull LinearLayout phone,
      @NonNull TextView phoneShow, @NonNull TextView qq, @NonNull TextView staffNo,
      @NonNull ImageView titleBarBack, @NonNull TextView titleBarText, @NonNull ImageView titleBg,
      @NonNull TextView waterbg, @NonNull TextView wechart, @NonNull TextView workEamil) {
    this.rootView = rootView;
    this.departDetail = departDetail;
    this.departDetailArrow = departDetailArrow;
    this.departJian = departJian;
    this.departJianArrow = departJianArrow;
    this.departgroupDetail = departgroupDetail;
    this.departgroupJian = departgroupJian;
    this.email = email;
    this.head = head;
    this.headTv = headTv;
    this.job = job;
    this.job2 = job2;
    this.leader = leader;
    this.leaderArrow = leaderArrow;
    this.leaderGroup = leaderGroup;
    this.location = location;
    this.msg = msg;
    this.name = name;
    this.officePhone = officePhone;
    this.phone = phone;
    this.phoneShow = phoneShow;
    this.qq = qq;
    this.staffNo = staffNo;
    this.titleBarBack = titleBarBack;
    this.titleBarText = titleBarText;
    this.titleBg = titleBg;
    this.waterbg = waterbg;
    this.wechart = wechart;
    this.workEamil = workEamil;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, ready for setContentView or for adding
   * to a container.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmployeeAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root element, so its layout_
    // attributes are dropped, and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmployeeAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, while a given parent still supplies matching layout params; bind needs that
    // root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_employee_address_detail, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout; the cast in the final return turns any
   * other root class into a ClassCastException, but only after all lookups pass.
   */
  @NonNull
  public static EmployeeAddressDetailBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labelled block with id still set to the ID just tried, skipping the
    // return and landing on the error path; for example, if the head view is absent, the seven
    // lookups before it succeed and the message names the employee_address_detail_head resource.
    missingId: {
      id = R.id.employee_address_detail_depart_detail;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // yields null when no view has the ID.
      TextView departDetail = ViewBindings.findChildViewById(rootView, id);
      if (departDetail == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_depart_detail_arrow;
      ImageView departDetailArrow = ViewBindings.findChildViewById(rootView, id);
      if (departDetailArrow == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_depart_jian;
      TextView departJian = ViewBindings.findChildViewById(rootView, id);
      if (departJian == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_depart_jian_arrow;
      ImageView departJianArrow = ViewBindings.findChildViewById(rootView, id);
      if (departJianArrow == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_departgroup_detail;
      LinearLayout departgroupDetail = ViewBindings.findChildViewById(rootView, id);
      if (departgroupDetail == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_departgroup_jian;
      LinearLayout departgroupJian = ViewBindings.findChildViewById(rootView, id);
      if (departgroupJian == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_email;
      LinearLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_head;
      // The declared type drives an unchecked cast, so a view with this ID that is not a
      // CircleImageView throws ClassCastException here rather than being reported as missing; the
      // same holds for every typed lookup.
      CircleImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_head_tv;
      TextView headTv = ViewBindings.findChildViewById(rootView, id);
      if (headTv == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_job2;
      TextView job2 = ViewBindings.findChildViewById(rootView, id);
      if (job2 == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_leader;
      TextView leader = ViewBindings.findChildViewById(rootView, id);
      if (leader == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_leader_arrow;
      ImageView leaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (leaderArrow == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_leader_group;
      LinearLayout leaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (leaderGroup == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_msg;
      LinearLayout msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_office_phone;
      TextView officePhone = ViewBindings.findChildViewById(rootView, id);
      if (officePhone == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_phone;
      LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_phone_show;
      TextView phoneShow = ViewBindings.findChildViewById(rootView, id);
      if (phoneShow == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_qq;
      TextView qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_staff_no;
      TextView staffNo = ViewBindings.findChildViewById(rootView, id);
      if (staffNo == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_title_bar_back;
      ImageView titleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBack == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_title_bg;
      ImageView titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_waterbg;
      TextView waterbg = ViewBindings.findChildViewById(rootView, id);
      if (waterbg == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_wechart;
      TextView wechart = ViewBindings.findChildViewById(rootView, id);
      if (wechart == null) {
        break missingId;
      }

      id = R.id.employee_address_detail_work_eamil;
      TextView workEamil = ViewBindings.findChildViewById(rootView, id);
      if (workEamil == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two views of the same
      // type, such as two TextViews, would still compile and silently exchange their fields.
      return new EmployeeAddressDetailBinding((FrameLayout) rootView, departDetail,
          departDetailArrow, departJian, departJianArrow, departgroupDetail, departgroupJian,
          email, head, headTv, job, job2, leader, leaderArrow, leaderGroup, location, msg, name,
          officePhone, phone, phoneShow, qq, staffNo, titleBarBack, titleBarText, titleBg, waterbg,
          wechart, workEamil);
    }
    // getResourceName gives the full package:type/entry form of the ID that failed, and throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate need no throws
    // clause or catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
