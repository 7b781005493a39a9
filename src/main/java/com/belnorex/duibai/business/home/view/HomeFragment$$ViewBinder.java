/*
 * Connects the home fragment's six annotated view fields to views in the inflated layout and sends
 * clicks on three of them to the fragment's single onClick handler. The fragment calls
 * ButterKnife.bind from onCreateView, which runs bind, and ButterKnife.unbind from onDestroyView,
 * which runs unbind.
 */
package com.belnorex.duibai.business.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.guo.duoduo.library.RadarScanView;
import com.belnorex.duibai.R;

public class HomeFragment$$ViewBinder<T extends com.belnorex.duibai.business.home.view.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source layout, and the description text
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_home_help_tip, "field 'tvHomeHelpTip' and method 'onClick'");
    target.tvHomeHelpTip = finder.castView(view, R.id.tv_home_help_tip, "field 'tvHomeHelpTip'");
    // The debouncing listener ignores a click that arrives together with another, so a quick
    // double tap calls onClick once. target.onClick then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_weather_tip, "field 'tvHomeWeatherTip'");
    target.tvHomeWeatherTip = finder.castView(view, R.id.tv_home_weather_tip, "field 'tvHomeWeatherTip'");
    view = finder.findRequiredView(source, R.id.btn_home_search, "field 'btnHomeSearch' and method 'onClick'");
    target.btnHomeSearch = finder.castView(view, R.id.btn_home_search, "field 'btnHomeSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_search_tip, "field 'tvHomeSearchTip'");
    target.tvHomeSearchTip = finder.castView(view, R.id.tv_home_search_tip, "field 'tvHomeSearchTip'");
    view = finder.findRequiredView(source, R.id.radarScanView, "field 'RadarScanView'");
    target.RadarScanView = finder.castView(view, R.id.radarScanView, "field 'RadarScanView'");
    view = finder.findRequiredView(source, R.id.tv_fag_grey, "field 'tvFagGrey' and method 'onClick'");
    target.tvFagGrey = finder.castView(view, R.id.tv_fag_grey, "field 'tvFagGrey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each of the six fields that bind filled back to null, so the fragment holds no references
   * to these views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.tvHomeHelpTip = null;
    target.tvHomeWeatherTip = null;
    target.btnHomeSearch = null;
    target.tvHomeSearchTip = null;
    target.RadarScanView = null;
    target.tvFagGrey = null;
  }
}
