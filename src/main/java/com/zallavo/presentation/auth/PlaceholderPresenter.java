/*
 * Holds one method that performs no work.
 */
package com.zallavo.presentation.auth;

public class PlaceholderPresenter {

  public void noop() {
    // no-op
  }
}
