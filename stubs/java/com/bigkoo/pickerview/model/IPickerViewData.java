/*
 * Replacement for Android-PickerView 3.x's IPickerViewData, written for this app from its callers:
 * an options item that supplies its own wheel text (the app's area bean answers getPickerViewText).
 * Items that do not implement it are shown with toString().
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
