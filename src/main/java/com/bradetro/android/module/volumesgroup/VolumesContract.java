/*
 * Groups callback interfaces for menu clicks keyed by topic name and for order clicks keyed by
 * order id.
 */
package com.bradetro.android.module.volumesgroup;

public class VolumesContract {


  public interface BasePresenter {

  }

  public interface MenuListener {
    void onDoneClick(String topicName);
    void onSettingsClick(String topicName);
  }

  public interface openDetailListener {
   void onOrderClick(String orderId);
  }
}
