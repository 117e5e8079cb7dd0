/*
 * Empty marker interface that declares nothing; types implement it only to be tagged.
 */
package com.zallavo.presentation.view;

public interface EmptyMarker {
}
