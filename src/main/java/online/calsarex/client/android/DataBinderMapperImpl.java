/*
 * Maps Android layout resource ids to the binding objects that wrap an inflated view tree. A
 * static table turns each layout id into a local code from 1 to 11. getDataBinder looks up that
 * code, checks the root view's tag against the expected layout variant, and builds the matching
 * binding; for two layouts it picks a landscape class when the tag names the layout-land variant.
 * Many branches build the binding in place: they collect child views with
 * ViewDataBinding.mapBindings, clear their tags, link included child bindings to the parent, and
 * call invalidateAll so the first binding pass evaluates everything. collectDependencies hands the
 * base adapters mapper to the data binding library alongside this one.
 */
package online.calsarex.client.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import hyper.tube.R;

import java.util.ArrayList;
import java.util.List;

import online.calsarex.client.android.databinding.FragEmailConfirmBindingImpl;
import online.calsarex.client.android.databinding.FragEmailSubmitBindingImpl;
import online.calsarex.client.android.databinding.FragEmailSuccessBindingImpl;
import online.calsarex.client.android.databinding.FragLoginButtonBindingImpl;
import online.calsarex.client.android.databinding.FragMainBindingImpl;
import online.calsarex.client.android.databinding.FragMainBindingLandImpl;
import online.calsarex.client.android.databinding.FragSupportLinkBindingImpl;
import online.calsarex.client.android.databinding.FragSupportLinkBindingLandImpl;
import online.calsarex.client.android.databinding.FragUpdateRequiredBindingImpl;
import online.calsarex.client.android.databinding.IncludeClientInfoBinding;
import online.calsarex.client.android.databinding.IncludeClientInfoBindingImpl;
import online.calsarex.client.android.databinding.IncludeLoginButtonBindingImpl;
import online.calsarex.client.android.databinding.IncludeSupportBinding;
import online.calsarex.client.android.databinding.IncludeLogoBindingImpl;
import online.calsarex.client.android.databinding.IncludeSwitchButtonBinding;
import online.calsarex.client.android.databinding.IncludeSwitchButtonBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so the check against
   * 0 in getDataBinder relies on no layout ever having code 0.
   */
  private static final int LAYOUT_FRAGEMAILCONFIRM = 1;

  private static final int LAYOUT_FRAGEMAILSUBMIT = 2;

  private static final int LAYOUT_FRAGEMAILSUCCESS = 3;

  private static final int LAYOUT_FRAGLOGINBUTTON = 4;

  private static final int LAYOUT_FRAGMAIN = 5;

  private static final int LAYOUT_FRAGSUPPORTLINK = 6;

  private static final int LAYOUT_FRAGUPDATEREQUIRED = 7;

  private static final int LAYOUT_INCLUDECLIENTINFO = 8;

  private static final int LAYOUT_INCLUDELOGINBUTTON = 9;

  private static final int LAYOUT_INCLUDELOGO = 10;

  private static final int LAYOUT_INCLUDESWITCHBUTTON = 11;

  /**
   * Filled once by the static block when the class loads, with one entry per code. Adding a layout
   * needs a new constant, a put below and a case in getDataBinder, or the lookup yields 0 and the
   * layout gets a null binding.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_email_confirm, LAYOUT_FRAGEMAILCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_email_submit, LAYOUT_FRAGEMAILSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_email_success, LAYOUT_FRAGEMAILSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_login_button, LAYOUT_FRAGLOGINBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_main, LAYOUT_FRAGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_support_link, LAYOUT_FRAGSUPPORTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_update_required, LAYOUT_FRAGUPDATEREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_client_info, LAYOUT_INCLUDECLIENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_login_button, LAYOUT_INCLUDELOGINBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_logo, LAYOUT_INCLUDELOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_switch_button, LAYOUT_INCLUDESWITCHBUTTON);
  }

  /**
   * Builds a new one-element list on each call, holding only the base adapters mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not in the table, throws RuntimeException when the root has no
   * tag, and throws IllegalArgumentException when the tag names no known variant. For example,
   * R.layout.frag_main maps to code 5, and a root tagged "layout-land/frag_main_0" then takes the
   * landscape branch of that case.
   */
  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGEMAILCONFIRM: {
          // The tag string is compared with equals, so any other value, including a tag for a
          // different layout, falls through to the throw below.
          if ("layout/frag_email_confirm_0".equals(tag)) {
            // In this case the one-argument constructor gets only the root view and does the rest
            // of the setup itself.
            return new FragEmailConfirmBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for frag_email_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGEMAILSUBMIT: {
          if ("layout/frag_email_submit_0".equals(tag)) {
            return new FragEmailSubmitBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for frag_email_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGEMAILSUCCESS: {
          if ("layout/frag_email_success_0".equals(tag)) {
            // Two slots: index 0 is the root LinearLayout and index 1 is the Button. Null means no
            // included layouts, and the static id table lets views found by id fill their slots.
            Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, FragEmailSuccessBindingImpl.sViewsWithIds);
            FragEmailSuccessBindingImpl binding = new FragEmailSuccessBindingImpl(null, view, (Button) bindings[1]);
            // Mark every binding expression dirty so the first pass evaluates all of them
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // The plain layout tag was needed only to pick the variant, and it is cleared on the
            // mapped views. setRootTag then stores the binding on the root under the data binding
            // tag key.
            binding.setRootTag(view);
            // Schedules a rebind, so the binding values are applied to the views before they are
            // first shown.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for frag_email_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGLOGINBUTTON: {
          if ("layout/frag_login_button_0".equals(tag)) {
            return new FragLoginButtonBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for frag_login_button is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMAIN: {
          if ("layout/frag_main_0".equals(tag)) {
            // Seven slots. 0 is the root FrameLayout (vRoot), 1 is a LinearLayout, 2 is the
            // support view, 3 is the logo include, 4 is client info, 5 is the login button include
            // and 6 is the switch button include.
            Object[] bindings = ViewDataBinding.mapBindings(view, 7, FragMainBindingImpl.sIncludes, FragMainBindingImpl.sViewsWithIds);
            // The support view can be absent, and IncludeSupportBinding.bind is only called when it was
            // found.
            Object supportView = bindings[2];
            // The constructor takes its arguments in a different order from the slot indices, so a
            // change to the layout must keep both the casts and the indices in step.
            FragMainBindingImpl binding = new FragMainBindingImpl(null, view,
                (IncludeClientInfoBinding) bindings[4],
                (IncludeLoginButtonBindingImpl) bindings[5],
                supportView != null ? IncludeSupportBinding.bind((View) supportView) : null,
                (IncludeSwitchButtonBinding) bindings[6],
                (IncludeLogoBindingImpl) bindings[3],
                (FrameLayout) bindings[0]);
            binding.mDirtyFlags = -1L;
            // Attach the included layouts to this parent binding
            ViewDataBinding clientData = binding.clientData;
            // Each include is checked for null before it is linked, since a slot with no matching
            // view stays null. Linking sets mContainingBinding so each child binding refers back
            // to this parent.
            if (clientData != null) {
              clientData.mContainingBinding = binding;
            }
            ViewDataBinding loginButton = binding.loginButton;
            if (loginButton != null) {
              loginButton.mContainingBinding = binding;
            }
            ((LinearLayout) bindings[1]).setTag(null);
            ViewDataBinding switchButton = binding.switchButton;
            if (switchButton != null) {
              switchButton.mContainingBinding = binding;
            }
            ViewDataBinding vLogo = binding.vLogo;
            if (vLogo != null) {
              vLogo.mContainingBinding = binding;
            }
            // vRoot is the same FrameLayout passed from slot 0, so this clears the root's plain
            // layout tag before setRootTag stores the binding.
            binding.vRoot.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The landscape layout maps 8 views, not 7. An extra FrameLayout at index 2 shifts the
          // support view and the included bindings up by one compared with the portrait branch.
          if ("layout-land/frag_main_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(view, 8, FragMainBindingLandImpl.sIncludes, FragMainBindingLandImpl.sViewsWithIds);
            Object supportView = bindings[3];
            FragMainBindingLandImpl binding = new FragMainBindingLandImpl(null, view,
                (IncludeClientInfoBinding) bindings[5],
                (IncludeLoginButtonBindingImpl) bindings[6],
                supportView != null ? IncludeSupportBinding.bind((View) supportView) : null,
                (IncludeSwitchButtonBinding) bindings[7],
                (IncludeLogoBindingImpl) bindings[4],
                (FrameLayout) bindings[0]);
            binding.mDirtyFlags = -1L;
            // The same parent linking and tag clearing as in the portrait branch, but read from
            // the shifted slots.
            ViewDataBinding clientData = binding.clientData;
            if (clientData != null) {
              clientData.mContainingBinding = binding;
            }
            ViewDataBinding loginButton = binding.loginButton;
            if (loginButton != null) {
              loginButton.mContainingBinding = binding;
            }
            ((LinearLayout) bindings[1]).setTag(null);
            ((FrameLayout) bindings[2]).setTag(null);
            ViewDataBinding switchButton = binding.switchButton;
            if (switchButton != null) {
              switchButton.mContainingBinding = binding;
            }
            ViewDataBinding vLogo = binding.vLogo;
            if (vLogo != null) {
              vLogo.mContainingBinding = binding;
            }
            binding.vRoot.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached when the tag matches neither the portrait nor the landscape variant of
          // frag_main.
          throw new IllegalArgumentException("The tag for frag_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSUPPORTLINK: {
          if ("layout/frag_support_link_0".equals(tag)) {
            // Six slots. 0 is the root FrameLayout, 1 and 2 are Buttons, 3 is an ImageView, and 4
            // and 5 are TextViews. The constructor reads them in the order 5, 1, 4, 2, 3.
            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, FragSupportLinkBindingImpl.sViewsWithIds);
            FragSupportLinkBindingImpl binding = new FragSupportLinkBindingImpl(null, view,
                (TextView) bindings[5], (Button) bindings[1], (TextView) bindings[4],
                (Button) bindings[2], (ImageView) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          if ("layout-land/frag_support_link_0".equals(tag)) {
            // Same slot layout as the portrait branch, but it uses the landscape class's own id
            // table, so view ids are resolved for that variant.
            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, FragSupportLinkBindingLandImpl.sViewsWithIds);
            FragSupportLinkBindingLandImpl binding = new FragSupportLinkBindingLandImpl(null, view,
                (TextView) bindings[5], (Button) bindings[1], (TextView) bindings[4],
                (Button) bindings[2], (ImageView) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for frag_support_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGUPDATEREQUIRED: {
          if ("layout/frag_update_required_0".equals(tag)) {
            // Same shape as the frag_email_success branch, except that the root in slot 0 is a
            // FrameLayout.
            Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, FragUpdateRequiredBindingImpl.sViewsWithIds);
            FragUpdateRequiredBindingImpl binding = new FragUpdateRequiredBindingImpl(null, view, (Button) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for frag_update_required is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECLIENTINFO: {
          if ("layout/include_client_info_0".equals(tag)) {
            return new IncludeClientInfoBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for include_client_info is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELOGINBUTTON: {
          if ("layout/include_login_button_0".equals(tag)) {
            // One slot, with no includes and no id table, so only slot 0 is filled and it is cast
            // to FragmentContainerView.
            IncludeLoginButtonBindingImpl binding = new IncludeLoginButtonBindingImpl(null, view,
                (FragmentContainerView) ViewDataBinding.mapBindings(view, 1, null, null)[0]);
            binding.mDirtyFlags = -1L;
            // Unlike the other branches, the container gets a fixed string tag instead of null.
            binding.loginButton.setTag("includeLoginFragment");
            // The binding is stored directly under R.id.dataBinding rather than through
            // setRootTag.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for include_login_button is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELOGO: {
          if ("layout/include_logo_0".equals(tag)) {
            // Two slots with no id table: slot 0 is the root LinearLayout and slot 1 is the
            // TextView that becomes vVersion.
            Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, null);
            IncludeLogoBindingImpl binding = new IncludeLogoBindingImpl(null, view, (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // The version TextView had a tag as well, and it is cleared like the root's.
            binding.vVersion.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for include_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESWITCHBUTTON: {
          if ("layout/include_switch_button_0".equals(tag)) {
            return new IncludeSwitchButtonBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for include_switch_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below always exists.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws just as it does in the
      // single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check passes, this method returns null for every layout in the table, so no
    // binding is built from several root views here.
    return null;
  }
}
