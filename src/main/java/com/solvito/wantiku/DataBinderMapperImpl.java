/*
 * Maps this module's 14 data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local id from 1 to 14 through INTERNAL_LAYOUT_ID_LOOKUP, then checks
 * the root view's tag before building the matching binding. getLayoutId goes the other way, from
 * tag string to resource id, through InnerLayoutIdLookup. Layouts outside the tables yield null or
 * 0, and collectDependencies returns the base adapters mapper as a dependency. The constants, both
 * tables and the switch cases must be changed together when a layout is added.
 */
package com.solvito.wantiku;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvito.wantiku.databinding.ActivityClassroomMaterialsBindingImpl;
import com.solvito.wantiku.databinding.ActivityCourseIntroductionBindingImpl;
import com.solvito.wantiku.databinding.ActivityCourseLearningBindingImpl;
import com.solvito.wantiku.databinding.ActivityCustomPdfLayoutBindingImpl;
import com.solvito.wantiku.databinding.AdapterClassroomMaterialsBindingImpl;
import com.solvito.wantiku.databinding.AdapterCourseIntroductionLayoutBindingImpl;
import com.solvito.wantiku.databinding.AdapterCourseLearningLayoutBindingImpl;
import com.solvito.wantiku.databinding.DialogAddWeixinLayoutBindingImpl;
import com.solvito.wantiku.databinding.DialogGrabCouponLayoutBindingImpl;
import com.solvito.wantiku.databinding.DialogMemberCenterPosterLayoutBindingImpl;
import com.solvito.wantiku.databinding.DialogPosterSuccessLayoutBindingImpl;
import com.solvito.wantiku.databinding.DialogWebLayoutBindingImpl;
import com.solvito.wantiku.databinding.FragmentCoursIntroductionBindingImpl;
import com.solvito.wantiku.databinding.ItemJpSanJieKeLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is free to
   * mean that the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYCLASSROOMMATERIALS = 1;

  private static final int LAYOUT_ACTIVITYCOURSEINTRODUCTION = 2;

  private static final int LAYOUT_ACTIVITYCOURSELEARNING = 3;

  private static final int LAYOUT_ACTIVITYCUSTOMPDFLAYOUT = 4;

  private static final int LAYOUT_ADAPTERCLASSROOMMATERIALS = 5;

  private static final int LAYOUT_ADAPTERCOURSEINTRODUCTIONLAYOUT = 6;

  private static final int LAYOUT_ADAPTERCOURSELEARNINGLAYOUT = 7;

  private static final int LAYOUT_DIALOGADDWEIXINLAYOUT = 8;

  private static final int LAYOUT_DIALOGGRABCOUPONLAYOUT = 9;

  private static final int LAYOUT_DIALOGMEMBERCENTERPOSTERLAYOUT = 10;

  private static final int LAYOUT_DIALOGPOSTERSUCCESSLAYOUT = 11;

  private static final int LAYOUT_DIALOGWEBLAYOUT = 12;

  private static final int LAYOUT_FRAGMENTCOURSINTRODUCTION = 13;

  private static final int LAYOUT_ITEMJPSANJIEKELAYOUT = 14;

  /**
   * Keys are R.layout ids and values the local constants above; the capacity of 14 equals the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_classroom_materials, LAYOUT_ACTIVITYCLASSROOMMATERIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_introduction, LAYOUT_ACTIVITYCOURSEINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_learning, LAYOUT_ACTIVITYCOURSELEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_pdf_layout, LAYOUT_ACTIVITYCUSTOMPDFLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_classroom_materials, LAYOUT_ADAPTERCLASSROOMMATERIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_course_introduction_layout, LAYOUT_ADAPTERCOURSEINTRODUCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_course_learning_layout, LAYOUT_ADAPTERCOURSELEARNINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_weixin_layout, LAYOUT_DIALOGADDWEIXINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_grab_coupon_layout, LAYOUT_DIALOGGRABCOUPONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_member_center_poster_layout, LAYOUT_DIALOGMEMBERCENTERPOSTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_poster_success_layout, LAYOUT_DIALOGPOSTERSUCCESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_web_layout, LAYOUT_DIALOGWEBLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cours_introduction, LAYOUT_FRAGMENTCOURSINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jp_san_jie_ke_layout, LAYOUT_ITEMJPSANJIEKELAYOUT);
  }

  /**
   * Single-root lookup: an unknown layout gives null, a known layout needs a tag naming it with
   * the _0 suffix, and any other tag throws rather than binding the wrong class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_web_layout yields 12, which selects the dialog_web_layout case;
    // a layout id not put above yields 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error, not a reason to return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLASSROOMMATERIALS: {
          // equals is called on the literal, so the tag may be any Object; a non-String tag never
          // matches and reaches the throw below.
          if("layout/activity_classroom_materials_0".equals(tag)) {
            return new ActivityClassroomMaterialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_classroom_materials is invalid. Received: " + tag);
        }
        // Every case follows this pattern: an exact tag match constructs the binding with the
        // given component and view, anything else throws IllegalArgumentException that quotes the
        // received tag.
        case  LAYOUT_ACTIVITYCOURSEINTRODUCTION: {
          if("layout/activity_course_introduction_0".equals(tag)) {
            return new ActivityCourseIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSELEARNING: {
          if("layout/activity_course_learning_0".equals(tag)) {
            return new ActivityCourseLearningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_learning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMPDFLAYOUT: {
          if("layout/activity_custom_pdf_layout_0".equals(tag)) {
            return new ActivityCustomPdfLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_pdf_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLASSROOMMATERIALS: {
          if("layout/adapter_classroom_materials_0".equals(tag)) {
            return new AdapterClassroomMaterialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_classroom_materials is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOURSEINTRODUCTIONLAYOUT: {
          if("layout/adapter_course_introduction_layout_0".equals(tag)) {
            return new AdapterCourseIntroductionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_course_introduction_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOURSELEARNINGLAYOUT: {
          if("layout/adapter_course_learning_layout_0".equals(tag)) {
            return new AdapterCourseLearningLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_course_learning_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDWEIXINLAYOUT: {
          if("layout/dialog_add_weixin_layout_0".equals(tag)) {
            return new DialogAddWeixinLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_weixin_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRABCOUPONLAYOUT: {
          if("layout/dialog_grab_coupon_layout_0".equals(tag)) {
            return new DialogGrabCouponLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_grab_coupon_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEMBERCENTERPOSTERLAYOUT: {
          if("layout/dialog_member_center_poster_layout_0".equals(tag)) {
            return new DialogMemberCenterPosterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_member_center_poster_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOSTERSUCCESSLAYOUT: {
          if("layout/dialog_poster_success_layout_0".equals(tag)) {
            return new DialogPosterSuccessLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_poster_success_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEBLAYOUT: {
          if("layout/dialog_web_layout_0".equals(tag)) {
            return new DialogWebLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSINTRODUCTION: {
          if("layout/fragment_cours_introduction_0".equals(tag)) {
            return new FragmentCoursIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cours_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJPSANJIEKELAYOUT: {
          if("layout/item_jp_san_jie_ke_layout_0".equals(tag)) {
            return new ItemJpSanJieKeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jp_san_jie_ke_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the 14 layouts has a case here, so a known id whose first view is tagged still
      // ends at return null, while an untagged one throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: "layout/dialog_web_layout_0" maps back to
   * R.layout.dialog_web_layout, while null or unlisted tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unlisted tag, and the check below turns that into 0 instead
    // of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is known and maps to "_all"; SparseArray.get returns null for any other id, and that
   * null is passed back as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new one-element list holding a fresh base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so its static block runs only when sKeys is first read, from
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so the table has one key.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys must be exactly the tag strings tested in getDataBinder; otherwise getLayoutId and
   * getDataBinder would disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key is "layout/", the layout's resource name and "_0", the same form the tag checks
      // expect; the value is that layout's resource id.
      sKeys.put("layout/activity_classroom_materials_0", R.layout.activity_classroom_materials);
      sKeys.put("layout/activity_course_introduction_0", R.layout.activity_course_introduction);
      sKeys.put("layout/activity_course_learning_0", R.layout.activity_course_learning);
      sKeys.put("layout/activity_custom_pdf_layout_0", R.layout.activity_custom_pdf_layout);
      sKeys.put("layout/adapter_classroom_materials_0", R.layout.adapter_classroom_materials);
      sKeys.put("layout/adapter_course_introduction_layout_0", R.layout.adapter_course_introduction_layout);
      sKeys.put("layout/adapter_course_learning_layout_0", R.layout.adapter_course_learning_layout);
      sKeys.put("layout/dialog_add_weixin_layout_0", R.layout.dialog_add_weixin_layout);
      sKeys.put("layout/dialog_grab_coupon_layout_0", R.layout.dialog_grab_coupon_layout);
      sKeys.put("layout/dialog_member_center_poster_layout_0", R.layout.dialog_member_center_poster_layout);
      sKeys.put("layout/dialog_poster_success_layout_0", R.layout.dialog_poster_success_layout);
      sKeys.put("layout/dialog_web_layout_0", R.layout.dialog_web_layout);
      sKeys.put("layout/fragment_cours_introduction_0", R.layout.fragment_cours_introduction);
      sKeys.put("layout/item_jp_san_jie_ke_layout_0", R.layout.item_jp_san_jie_ke_layout);
    }
  }
}
