/*
 * Wires the release fragment's seven form views from the given view by resource id and nulls them
 * all on unbind. Six of the views are DoubleCenterReleaseItemView and the detail input is
 * DoubleReleaseInputDetailView.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.DoubleCenterReleaseItemView;
import net.lanlemex.news.ui.widget.DoubleReleaseInputDetailView;

public class DoubleCenterSubReleaseFragment_ViewBinding implements Unbinder {
  private DoubleCenterSubReleaseFragment target;

  @UiThread
  public DoubleCenterSubReleaseFragment_ViewBinding(DoubleCenterSubReleaseFragment target, View source) {
    this.target = target;

    target.dcReleaseItemName = Utils.findRequiredViewAsType(source, R.id.dc_release_item_name, "field 'dcReleaseItemName'", DoubleCenterReleaseItemView.class);
    target.dcReleaseItemMoney = Utils.findRequiredViewAsType(source, R.id.dc_release_item_money, "field 'dcReleaseItemMoney'", DoubleCenterReleaseItemView.class);
    target.dcReleaseItemIndustry = Utils.findRequiredViewAsType(source, R.id.dc_release_item_industry, "field 'dcReleaseItemIndustry'", DoubleCenterReleaseItemView.class);
    target.dcReleaseItemLocal = Utils.findRequiredViewAsType(source, R.id.dc_release_item_local, "field 'dcReleaseItemLocal'", DoubleCenterReleaseItemView.class);
    target.dcReleaseItemPeople = Utils.findRequiredViewAsType(source, R.id.dc_release_item_people, "field 'dcReleaseItemPeople'", DoubleCenterReleaseItemView.class);
    target.dcReleaseItemContact = Utils.findRequiredViewAsType(source, R.id.dc_release_item_contact, "field 'dcReleaseItemContact'", DoubleCenterReleaseItemView.class);
    target.dcReleaseItemInputDetail = Utils.findRequiredViewAsType(source, R.id.dc_release_item_input_detail, "field 'dcReleaseItemInputDetail'", DoubleReleaseInputDetailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCenterSubReleaseFragment target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding the views after unbind; code that
    // uses them afterwards will find null.
    target.dcReleaseItemName = null;
    target.dcReleaseItemMoney = null;
    target.dcReleaseItemIndustry = null;
    target.dcReleaseItemLocal = null;
    target.dcReleaseItemPeople = null;
    target.dcReleaseItemContact = null;
    target.dcReleaseItemInputDetail = null;
  }
}
