/*
 * Immutable value that pairs a TextView with its possibly-null Editable as a
 * TextViewAfterTextChangeEvent. It builds its string form, equality and hash from both fields.
 */
package com.jakewharton.rxbinding2.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.widget.TextView;

final class z extends TextViewAfterTextChangeEvent {

  private final TextView view;
  private final Editable editable;

  z(
      TextView view,
      @Nullable Editable editable) {
    // A null view is rejected here, so equals and hashCode can dereference view without checks.
    // Only editable may be null.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.editable = editable;
  }

  @NonNull
  @Override
  public TextView view() {
    return view;
  }

  @Nullable
  @Override
  public Editable editable() {
    return editable;
  }

  @Override
  public String toString() {
    return "TextViewAfterTextChangeEvent{"
        + "view=" + view + ", "
        + "editable=" + editable
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TextViewAfterTextChangeEvent) {
      TextViewAfterTextChangeEvent that = (TextViewAfterTextChangeEvent) o;
      // The other side is read through its accessors, so any TextViewAfterTextChangeEvent with an
      // equal view and editable matches, not only instances of this class.
      return (this.view.equals(that.view()))
           && (this.editable == null ? that.editable() == null : this.editable.equals(that.editable()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= view.hashCode();
    h$ *= 1000003;
    // A null editable contributes 0, so two events with null editables hash alike whenever their
    // views do.
    h$ ^= (editable == null) ? 0 : editable.hashCode();
    return h$;
  }

}
