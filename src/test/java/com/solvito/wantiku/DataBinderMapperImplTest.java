/*
 * Checks the generated data binding mapper against the app's layouts. For each listed layout it
 * derives the expected binding class from the resource name, inflates the layout, and expects
 * getDataBinder to return that class and getLayoutId to map the "layout/<name>_0" tag back to the
 * id. The second test covers an untagged view, a view passed with another layout's id, a layout
 * without a binding, null and unknown keys, BR name lookup and the single dependency mapper.
 */
package com.solvito.wantiku;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.*;
import com.solvito.wantiku.R.layout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
  Context c = RuntimeEnvironment.getApplication();
  DataBinderMapperImpl m = new DataBinderMapperImpl();

  @Test
  public void mapsEachLayoutToItsOwnBinding() {
    int[] ids = {layout.activity_classroom_materials, layout.activity_course_introduction, layout.activity_course_learning,
        layout.activity_custom_pdf_layout, layout.adapter_classroom_materials, layout.adapter_course_introduction_layout,
        layout.adapter_course_learning_layout, layout.dialog_add_weixin_layout, layout.dialog_grab_coupon_layout,
        layout.dialog_member_center_poster_layout, layout.dialog_poster_success_layout, layout.dialog_web_layout,
        layout.fragment_cours_introduction, layout.item_jp_san_jie_ke_layout};
    for (int id : ids) {
      String n = c.getResources().getResourceEntryName(id), k = "";
      // Turns the snake case name into camel case: dialog_web_layout becomes DialogWebLayout, so
      // the expected class is DialogWebLayoutBindingImpl.
      for (String w : n.split("_")) k += Character.toUpperCase(w.charAt(0)) + w.substring(1);
      // getDataBinder reads the tag on the inflated root, so the layout is really inflated rather
      // than a bare View being passed.
      View v = LayoutInflater.from(c).inflate(id, null);
      assertEquals("com.solvito.wantiku.databinding." + k + "BindingImpl", m.getDataBinder(null, v, id).getClass().getName());
      assertEquals(id, m.getLayoutId("layout/" + n + "_0"));
    }
  }

  @Test
  public void tagErrorsAndLookups() {
    View web = LayoutInflater.from(c).inflate(layout.dialog_web_layout, null);
    assertEquals("view must have a tag",
        assertThrows(RuntimeException.class, () -> m.getDataBinder(null, new View(c), layout.dialog_web_layout)).getMessage());
    // A view inflated from dialog_web_layout but passed with another layout id is rejected.
    assertThrows(IllegalArgumentException.class, () -> m.getDataBinder(null, web, layout.dialog_add_weixin_layout));
    // view_tribute has no binding, so the mapper returns null and its tag key maps to 0.
    assertNull(m.getDataBinder(null, web, layout.view_tribute));
    assertEquals(0, m.getLayoutId("layout/view_tribute_0"));
    assertEquals(0, m.getLayoutId(null));
    // BR id 0 is the "_all" entry, and an id with no entry gives null.
    assertEquals("_all", m.convertBrIdToString(0));
    assertNull(m.convertBrIdToString(1));
    assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class,
        m.collectDependencies().get(0).getClass());
    assertEquals(1, m.collectDependencies().size());
  }
}
