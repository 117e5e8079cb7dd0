package com.uzmap.pkg.uzcore.refresh;

/**
 * The style that a page gives a pull-to-refresh header; each header reads its own kind.
 */
public abstract class RefreshData {
}
